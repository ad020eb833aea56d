/*
 * Throttles work on screen-on. At most once per 10 minutes of wall-clock time, it either
 * reschedules the refresh alarm, when the main app is installed, or asks WidgetProvider to refresh
 * through ACTION_CLICK_REFRESH.
 */
package com.brinedor.weather.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.weather.widget.WidgetActions;
import com.brinedor.weather.widget.common.AppInstallChecker;
import com.brinedor.weather.widget.common.SharedPrefsStore;

public class ScreenListenerReceiver extends BroadcastReceiver {
    /**
     * 10 * 60,000 = 600,000 ms.
     */
    private static final long SCREEN_ON_INTERVAL_MILLIS = 10 * PeriodicRefreshReceiver.MINUTE_MILLIS;
    private static final String LOG_TAG = "ScreenListenerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent == null ? null : intent.getAction();
        if(action == null) {
            return;
        }

        switch(action) {
            case Intent.ACTION_SCREEN_ON:
                handleScreenOn(context);
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
        }
    }

    private void handleScreenOn(Context context) {
        // The stored time defaults to 0, so the first screen-on always passes. A screen-on 4
        // minutes after the stored time gives 240,000 ms and is skipped, while one 12 minutes
        // after gives 720,000 ms and runs. If the clock moves back, elapsed is negative and
        // nothing runs until the stored time plus 10 minutes is passed again.
        long lastChecked = SharedPrefsStore.getLong(context, "screen_on", 0L);
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastChecked;

        if (elapsed >= SCREEN_ON_INTERVAL_MILLIS) {
            // Saved before branching, so both paths share the same 10-minute throttle.
            SharedPrefsStore.putLong(context, "screen_on", currentTime);
            if(AppInstallChecker.isMainAppInstalled(context)){
                PeriodicRefreshReceiver.scheduleRefreshAlarm(context);
            }else {
                WidgetProvider.broadcastAction(context, WidgetActions.ACTION_CLICK_REFRESH);
            }
        }
    }
}
