/*
 * Manages the widget's AlarmManager alarms: a 30-minute inexact repeating alarm that starts
 * WeatherClientService with ACTION_PERIODIC_ALARM, a one-second alarm that broadcasts
 * ACTION_UPTIME to WidgetProvider, and cancellation of the refresh alarm. When this receiver
 * itself gets ACTION_PERIODIC_ALARM, it asks WeatherClientService for data. It does so only while
 * a widget is installed and AppInstallChecker.shouldScheduleRefresh returns true.
 */
package com.brinedor.weather.widget.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.brinedor.weather.widget.WidgetActions;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.common.AppInstallChecker;
import com.brinedor.weather.widget.service.WeatherClientService;

public class PeriodicRefreshReceiver extends BroadcastReceiver {

    public static final String ACTION_PERIODIC_ALARM = "com.brinedor.weather.widget.alpha.receiver.action.widget.PERIODIC_ALARM";

    public static final long LARGE_INTERVAL_MILLIS = 1000000L;

    /**
     * SECOND_MILLIS, MINUTE_MILLIS and HOUR_MILLIS are 1,000, 60,000 and 3,600,000 ms, all well
     * within int range.
     */
    public static final int SECOND_MILLIS = 1000;
    public static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both gates are checked before the intent is read, so no data is requested without a
        // widget or when shouldScheduleRefresh returns false.
        if (!WidgetUtils.hasWidgetInstalled() || !AppInstallChecker.shouldScheduleRefresh(context)) {
            return;
        }
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_PERIODIC_ALARM:
                        WeatherClientService.startWithAction(context, WeatherClientService.REQUEST_DATA_ACTION);
                        break;
                }
            }
        }
    }

    public static void scheduleRefreshAlarm(Context context) {
        if (!WidgetUtils.hasWidgetInstalled()) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Requests data right away, because the first alarm fires only after a full 30 minutes.
        WeatherClientService.startWithAction(context, WeatherClientService.REQUEST_DATA_ACTION);

        // Request code 0 with the same component and action makes this PendingIntent match the one
        // cancelRefreshAlarm builds, which is how that method finds the alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, WeatherClientService.class).setAction(ACTION_PERIODIC_ALARM),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Clears any alarm set by an earlier call, so each call restarts the cycle from now.
        alarmManager.cancel(pendingIntent);
        // 30 * 60,000 = 1,800,000 ms. ELAPSED_REALTIME_WAKEUP counts time since boot, including
        // sleep, and wakes the device; inexact repeating lets the system shift deliveries to batch
        // alarms.
        long triggerTime = SystemClock.elapsedRealtime() + 30 * MINUTE_MILLIS;
        long periodMillis = 30 * MINUTE_MILLIS;

        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime,
                periodMillis,
                pendingIntent);

    }

    /**
     * Targets a broadcast to WidgetProvider, so it stays separate from the service-targeted
     * refresh alarm even though both use request code 0.
     */
    public static void scheduleUptimeAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, WidgetProvider.class).setAction(WidgetActions.ACTION_UPTIME),
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);
        // One second interval
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + SECOND_MILLIS,
                SECOND_MILLIS,
                pendingIntent);
    }

    public static void cancelRefreshAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before returning a new
        // one; the alarm cancel below then removes alarms whose intent matches.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                new Intent(context, WeatherClientService.class).setAction(ACTION_PERIODIC_ALARM),
                PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pendingIntent);
    }
}
