/*
 * Drives the home-screen weather widget. Broadcasts reaching onReceive are routed to a refresh, a
 * weather redraw, a clock redraw, event logging or a launch of the main app, while onUpdate,
 * onEnabled and onDisabled start or stop the periodic refresh alarm and the client service.
 * Weather flows from a WeatherSetModel, either passed in a broadcast or loaded from
 * WeatherRepository, into updateWeather. That method builds one RemoteViews, pushes it as the only
 * full update, attaches click targets through bindClickActions and then calls updateTime. Every
 * other change reaches the widget as a partial update to all placed instances through
 * partiallyUpdateWidgets, so the clock, spinner and store links can be redrawn without wiping the
 * rest.
 */
package com.brinedor.weather.widget.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.IntentKeys;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.WidgetActions;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.common.AppInstallChecker;
import com.brinedor.weather.widget.common.EventLogger;
import com.brinedor.weather.widget.common.FontCache;
import com.brinedor.weather.widget.common.TextBitmapRenderer;
import com.brinedor.weather.widget.service.WeatherClientService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WidgetProvider extends AppWidgetProvider
{

    /**
     * Sends an implicit broadcast carrying only the given action; any exception from sendBroadcast
     * is printed and swallowed, so callers never see a failure.
     */
    public static void broadcastAction(final Context context, String action)
    {
        try
        {
            context.sendBroadcast(new Intent(action));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Merges the view into every placed instance; what it leaves unset stays as the widget shows it.
     */
    private static void partiallyUpdateWidgets(Context context, RemoteViews view)
    {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The instance ids are looked up on each call, so instances placed since the last push are
        // included too.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), view);
    }
    /**
     * Set by updateWeather once a model with a non-null WeatherModel is drawn; onUpdate skips
     * reloading from the repository while it is true.
     */
    private boolean dataShown = false; //标识桩，是否显示数据

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled,
        // onDeleted and onDisabled before the custom actions below are checked.
        super.onReceive(context, intent);
        String action = intent.getAction();
        try
        {
            // With no instance placed, every custom action is ignored, including clicks and
            // weather pushes; an exception while querying the manager also ends handling.
            if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class)).length == 0)
            {
                return;
            }
            // A switch on a null String throws NullPointerException, so a missing action returns
            // here first.
            if (action == null)
                return;
        }
        catch (Exception e)
        {
            return;
        }


        // Actions not listed below fall through with no effect.
        switch (action)
        {
            case WidgetActions.ACTION_CLICK_REFRESH: //接收到刷新请求
                refreshWidget(context);
                break;
            case WidgetActions.ACTION_UPDATE_WEATHER: //接收到天气数据变更广播
                // A missing extra yields null, and updateWeather then returns without drawing;
                // updateWeather does not read the id, so -1 still redraws every instance.
                WeatherSetModel weatherSetModel = intent.getParcelableExtra(IntentKeys.DATA_KEY);
                updateWeather(context, -1, weatherSetModel);
                break;
            case WidgetActions.ACTION_UPTIME:    //接收到调整时间的广播
                updateTime(context);
                break;
            case WidgetActions.ACTION_REMOVE_MAINAPP:
                EventLogger.logEvent("卸载天气app");
                break;
            case WidgetActions.ACTION_INSTALLED_MAINAPP:
                EventLogger.logEvent("成功下载天气app");
                break;
            case WidgetActions.ACTION_CLICK_WIDGET:
                try
                {
                    // When the main app is not installed the launch intent is null, addFlags
                    // throws, and the catch turns the click into a no-op.
                    Intent runintent = context.getPackageManager().getLaunchIntentForPackage(WidgetUtils.APP_PACKAGE);
                    // NEW_TASK is required because startActivity is called from a receiver context
                    // rather than an activity; CLEAR_TOP with SINGLE_TOP reuses an existing
                    // instance of the launch activity.
                    runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(runintent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Rescheduled on every update, so the periodic refresh is set up again whenever the system
        // asks for a redraw.
        PeriodicRefreshReceiver.scheduleRefreshAlarm(context); //周期性刷新天气

        // Before anything has been drawn, the last stored weather is loaded so the widget shows it
        // right away; a null result leaves the layout as inflated.
        if(!dataShown)
        {
            WeatherRepository repository = WeatherRepository.getInstance(context); //天气存储仓库
            WeatherSetModel weatherSetModel = repository.loadWeather(); //加载桌面小部件天气数据
            if (weatherSetModel != null)
            {
                updateWeather(context, 0, weatherSetModel);	//更新天气
                Log.d("CCC", "data____"+weatherSetModel);
            }
        }
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
        EventLogger.logEvent("添加桌面小部件");

        // Starts the periodic refresh when the first instance is placed; onUpdate schedules it
        // again later.
        PeriodicRefreshReceiver.scheduleRefreshAlarm(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context)
    {
        // Runs when the last instance is removed: the client service is stopped and the refresh
        // alarm cancelled, so no background work continues for a widget that is no longer shown.
        EventLogger.logEvent("移除桌面小部件");

        WeatherClientService.stop(context);
        PeriodicRefreshReceiver.cancelRefreshAlarm(context);
        super.onDisabled(context);
    }

    private void refreshWidget(final Context context) //刷新桌面小部件
    {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        // The spinner is a timed indicator only: the timer below hides it after 5000 ms whether or
        // not new weather has arrived, and updateWeather does not touch it.
        view.setViewVisibility(R.id.iv_refresh, View.GONE);
        view.setViewVisibility(R.id.progressbar, View.VISIBLE);
        // No weather is fetched here directly; the refresh alarm is rescheduled, and the widget is
        // redrawn when an ACTION_UPDATE_WEATHER broadcast or onUpdate delivers data.
        PeriodicRefreshReceiver.scheduleRefreshAlarm(context);

        //5秒后恢复刷新按钮
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
                view.setViewVisibility(R.id.iv_refresh, View.VISIBLE);
                view.setViewVisibility(R.id.progressbar, View.GONE);
                partiallyUpdateWidgets(context, view);
                // A java.util.Timer thread is not a daemon, so without cancel it would stay alive
                // after its single task.
                timer.cancel();
            }
        };
        // Each refresh starts its own Timer, so rapid clicks queue several restores; each one
        // shows the refresh button and hides the progress bar 5000 ms later, then ends its Timer.
        timer.schedule(timerTask, 5000);
        // The progress state is pushed after the timer is scheduled; both are partial updates of
        // every placed instance, so the weather shown stays and each instance shows the same state.
        partiallyUpdateWidgets(context, view);
    }

    /**
     * Draws a full weather snapshot. When the set or its WeatherModel is null it returns early,
     * leaving the widget and dataShown untouched; the appWidgetId argument is not read.
     */
    public void updateWeather(Context context, int appWidgetId, WeatherSetModel weatherSetModel)	//更新天气
    {
        if (weatherSetModel == null) return;

        WeatherModel weatherModel = weatherSetModel.getWeatherModel();

        if (weatherModel == null) return;

        dataShown = true;

        WeatherConfig weatherConfig = App.getInstance().getConfig();
        ComponentName componentName = new ComponentName(context, WidgetProvider.class);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        // These visibility flags must be on this view, because the full update below replaces the
        // whole widget and would otherwise show the layout's defaults.
        view.setViewVisibility(R.id.relativeLayout, View.VISIBLE);
        view.setViewVisibility(R.id.iv_icon, View.VISIBLE);
        view.setViewVisibility(R.id.iv_bookstack, View.VISIBLE);
        view.setViewVisibility(R.id.relativeLayout_setting, View.VISIBLE);
        view.setViewVisibility(R.id.relativeLayout_refresh, View.VISIBLE);
        view.setViewVisibility(R.id.loading_error, View.GONE);

        String city = weatherModel.getCity();

        view.setTextViewText(R.id.tv_city, city);

        // The clock is redrawn below and kept ticking by the uptime alarm, so the time fields are
        // current whenever weather data first arrives.
        PeriodicRefreshReceiver.scheduleUptimeAlarm(context);
        int tempTextSize = context.getResources().getDimensionPixelSize(R.dimen.widget_sp);

        view.setImageViewResource(R.id.iv_backgroud, getWeatherBackground(weatherModel.getWeatherIconID()));
        view.setImageViewResource(R.id.iv_icon, getWeatherIcon(weatherModel.getWeatherIconID()));

        // The temperature is drawn into a bitmap so the FontCache typeface can be used. Unit 0
        // reads getCurrentTemp and any other value reads getCurrentTempFah; the int cast truncates
        // toward zero, so 21.7 shows as 21° and -3.6 as -3°.
        if( weatherConfig.getTemperatureUnit() == 0 )
            view.setImageViewBitmap(R.id.iv_temp, TextBitmapRenderer.renderText(context, String.format(Locale.ENGLISH,"%d°", (int)weatherModel.getCurrentTemp()), FontCache.getHelveticaUltraLight(), tempTextSize,Color.WHITE));
        else
            view.setImageViewBitmap(R.id.iv_temp, TextBitmapRenderer.renderText(context, String.format(Locale.ENGLISH,"%d°", (int)weatherModel.getCurrentTempFah()), FontCache.getHelveticaUltraLight(), tempTextSize, Color.WHITE));


        // This full update replaces what the widget showed. Click targets depend on whether the
        // main app is installed; when it is not, separate store-link updates are pushed on top of
        // it, and the rest of this view and the clock follow as partial updates.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, view);
        bindClickActions(context, view);


        WeatherDailyModel dailyModel = weatherSetModel.getDailyModel();
        // With no daily data tv_max_min is never set, and because the full update already replaced
        // the widget, it shows the layout's default text.
        if (dailyModel != null)
        {
            List<WeatherDailyModel.WeatherDailyInfo> lstSlice;
            if (dailyModel.getWeathers() != null)
            {
                // Only the first six entries are kept; subList returns a view of the original list
                // rather than a copy.
                if (dailyModel.getWeathers().size() > 6)
                {
                    lstSlice = dailyModel.getWeathers().subList(0, 6);
                }
                else
                    lstSlice = dailyModel.getWeathers();

                for (int i = 0; i < lstSlice.size(); i++)
                {
                    WeatherDailyModel.WeatherDailyInfo todayForecast = lstSlice.get(i);
                    String tempFormat = "%d°/%d°";

                    // Only index 0 is written, into tv_max_min with the same unit rule as above;
                    // for example a max of 24.8 and a min of 15.2 give "24°/15°".
                    if (i == 0)
                    {
                        if( weatherConfig.getTemperatureUnit() == 0 )
                            view.setTextViewText(R.id.tv_max_min, String.format(Locale.ENGLISH,tempFormat, (int) todayForecast.getTempMax(), (int) todayForecast.getTempMin()));
                        else
                            view.setTextViewText(R.id.tv_max_min, String.format(Locale.ENGLISH,tempFormat, (int) todayForecast.getTempMaxFah(), (int) todayForecast.getTempMinFah()));

                    }
                }
            }
        }
        // Pushes what was set on the view after the full update, namely the click targets and the
        // max/min text, to every instance.
        partiallyUpdateWidgets(context, view);
        // The clock goes out in its own partial update, so the uptime broadcast can redraw it
        // alone through the same method.
        updateTime(context);
    }


    /**
     * Redraws only the clock and day bitmaps on every placed instance, leaving weather fields as
     * they are.
     */
    public void updateTime(Context context)		//更新时间
    {
        int clockTextSize = context.getResources().getDimensionPixelSize(R.dimen.fonts_size);
        int dayTextSize = context.getResources().getDimensionPixelSize(R.dimen.week_size);
        String hour;
        // Follows the system 12/24-hour setting; if it is unset (null) or anything but "24", hh:mm
        // is used, so 15:05 shows as 03:05 with no AM/PM marker.
        String system = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if ("24".equals(system)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            hour = format.format(new Date());

        } else {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm");
            hour = format.format(new Date());
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String date = format.format(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value becomes a
        // three-letter English name; a Wednesday gives 4 and then "WED".
        String week = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) week = "SUN";
        else if ("2".equals(week)) week = "MON";
        else if ("3".equals(week)) week = "TUE";
        else if ("4".equals(week)) week = "WED";
        else if ("5".equals(week)) week = "THU";
        else if ("6".equals(week)) week = "FRI";
        else if ("7".equals(week)) week = "SAT";
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.weather_widget);

        view.setImageViewBitmap(R.id.tv_hour, TextBitmapRenderer.renderText(context, hour, FontCache.getDigitalFont(), clockTextSize, Color.WHITE));
        // iv_clock always gets a fixed gray "88:88" in the same font and size, while tv_hour gets
        // the current time in white.
        view.setImageViewBitmap(R.id.iv_clock, TextBitmapRenderer.renderText(context, "88:88", FontCache.getDigitalFont(), clockTextSize, context.getResources().getColor(R.color.clock_gray)));
        view.setImageViewBitmap(R.id.tv_day, TextBitmapRenderer.renderText(context, week+" "+ date, FontCache.getDigitalFont(), dayTextSize, Color.WHITE));
        partiallyUpdateWidgets(context, view);
    }

    /**
     * Maps codes 0 to 19 to an icon resource, several codes sharing one; any other code, negative
     * or above 19, falls back to R.mipmap.clear, the same as code 0.
     */
    public int getWeatherIcon(int iconCode)
    {
        int iconResId = R.mipmap.clear;

        if (iconCode == 0)

            iconResId = R.mipmap.clear;
        else if (iconCode == 1)
            iconResId = R.mipmap.nt_clear;
        else if (iconCode == 2)
            iconResId = R.mipmap.fewclouds;
        else if (iconCode == 3)
            iconResId = R.mipmap.nt_fewclouds;
        else if (iconCode == 4)
            iconResId = R.mipmap.scatteredclouds;
        else if (iconCode == 5)
            iconResId = R.mipmap.nt_scatteredclouds;
        else if (iconCode == 6)
            iconResId = R.mipmap.brokenclouds;
        else if (iconCode == 7)
            iconResId = R.mipmap.brokenclouds;
        else if (iconCode == 8)
            iconResId = R.mipmap.fog;
        else if (iconCode == 9)
            iconResId = R.mipmap.fog;
        else if (iconCode == 10)
            iconResId = R.mipmap.hazy;
        else if (iconCode == 11)
            iconResId = R.mipmap.rain;
        else if (iconCode == 12)
            iconResId = R.mipmap.rain;
        else if (iconCode == 13)
            iconResId = R.mipmap.rain;
        else if (iconCode == 14)
            iconResId = R.mipmap.rain;
        else if (iconCode == 15)
            iconResId = R.mipmap.snow;
        else if (iconCode == 16)
            iconResId = R.mipmap.tstorms;
        else if (iconCode == 17)
            iconResId = R.mipmap.snow;
        else if (iconCode == 18)
            iconResId = R.mipmap.snow;
        else if (iconCode == 19)
            iconResId = R.mipmap.rain;

        return iconResId;
    }

    /**
     * Uses the same code range as getWeatherIcon, and codes paired there, such as 6 and 7 or 8 and
     * 9, are paired here too; codes outside 0 to 19 get the background of code 0.
     */
    public int getWeatherBackground(int iconCode)
    {
        int iconResId = R.mipmap.bg_clear_fewclouds_scatteredclouds;

        if (iconCode == 0)
            iconResId = R.mipmap.bg_clear_fewclouds_scatteredclouds;
        else if (iconCode == 1)
            iconResId = R.mipmap.bg_nt_clear_fewclouds_nt_scatteredclouds;
        else if (iconCode == 2)
            iconResId = R.mipmap.bg_clear_fewclouds_scatteredclouds;
        else if (iconCode == 3)
            iconResId = R.mipmap.bg_nt_clear_fewclouds_nt_scatteredclouds;
        else if (iconCode == 4)
            iconResId = R.mipmap.bg_clear_fewclouds_scatteredclouds;
        else if (iconCode == 5)
            iconResId = R.mipmap.bg_nt_clear_fewclouds_nt_scatteredclouds;
        else if (iconCode == 6)
            iconResId = R.mipmap.bg_brokenclouds;
        else if (iconCode == 7)
            iconResId = R.mipmap.bg_brokenclouds;
        else if (iconCode == 8)
            iconResId = R.mipmap.bg_fog;
        else if (iconCode == 9)
            iconResId = R.mipmap.bg_fog;
        else if (iconCode == 10)
            iconResId = R.mipmap.bg_hazy;
        else if (iconCode == 11)
            iconResId = R.mipmap.bg_rain;
        else if (iconCode == 12)
            iconResId = R.mipmap.bg_rain;
        else if (iconCode == 13)
            iconResId = R.mipmap.bg_rain;
        else if (iconCode == 14)
            iconResId = R.mipmap.bg_rain;
        else if (iconCode == 15)
            iconResId = R.mipmap.bg_snow;
        else if (iconCode == 16)
            iconResId = R.mipmap.bg_tstorms;
        else if (iconCode == 17)
            iconResId = R.mipmap.bg_snow;
        else if (iconCode == 18)
            iconResId = R.mipmap.bg_snow;
        else if (iconCode == 19)
            iconResId = R.mipmap.bg_rain;

        return iconResId;
    }

    //显示安装入口
    public void showInstallPrompt(Context context)
    {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.weather_widget);

        view.setViewVisibility(R.id.iv_weatherIcon, View.VISIBLE);
        view.setViewVisibility(R.id.iv_setting, View.GONE);

        try
        {
            //注册intent至RemoteViews中
            EventLogger.logEvent("下载天气app");
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brinedor.temperature.weather");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Request code 0 with FLAG_UPDATE_CURRENT: PendingIntents with the same request code
            // and an equal intent share one token, and its extras are replaced by the newest.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.iv_weatherIcon, pendingIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //更新AppWidget
        partiallyUpdateWidgets(context, view);
    }


    /**
     * Makes a tap anywhere on relativeLayout open the same URL as showInstallPrompt, in a separate
     * partial update, and logs the same event.
     */
    public void showStoreLink(Context context)
    {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.weather_widget);


        try
        {
            //注册intent至RemoteViews中
            EventLogger.logEvent("下载天气app");
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brinedor.temperature.weather");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.relativeLayout, pendingIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //更新AppWidget
        partiallyUpdateWidgets(context, view);
    }

    //绑定点击事件
    private void bindClickActions(Context context, RemoteViews view)
    {

        PackageManager packageManager = context.getPackageManager();

        // When the main app is missing, showInstallPrompt pushes its own partial update at once,
        // independent of the view being built here.
        if (!AppInstallChecker.isMainAppInstalled(context))
        {
            showInstallPrompt(context);
        }
        else
        {
            //点击打开weather的桌面配置界面
            try
            {
                Intent settingIntent = new Intent();
                settingIntent.setAction("com.brinedor.weather.view.acitivity.OtherSettingActivity");
                // An explicit component in the main app's package; the action string set above
                // repeats the class name.
                settingIntent.setComponent(new ComponentName(WidgetUtils.APP_PACKAGE, "com.brinedor.weather.view.acitivity.OtherSettingActivity"));

                // Request code 0 is shared with the other activity PendingIntents in this class;
                // they stay distinct because their intents differ in component or data.
                view.setOnClickPendingIntent(R.id.relativeLayout_setting, PendingIntent.getActivity(context, 0, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        //点击打开天气主app
        if (!AppInstallChecker.isMainAppInstalled(context))
        {
            // Without the main app, relativeLayout opens the URL through its own partial update
            // instead of launching the app.
            showStoreLink(context);
        }
        else
        {
            // Uses the same flags as the ACTION_CLICK_WIDGET path in onReceive, so tapping the
            // widget body and that broadcast open the app the same way.
            Intent runintent = packageManager.getLaunchIntentForPackage(WidgetUtils.APP_PACKAGE);
            runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            view.setOnClickPendingIntent(R.id.relativeLayout, PendingIntent.getActivity(context, 0, runintent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // The refresh button targets WeatherClientService directly, not this receiver, so
        // refreshWidget runs here only when ACTION_CLICK_REFRESH arrives as a broadcast.
        Intent intent = new Intent(context,
                WeatherClientService.class);
        intent.setAction(WidgetActions.ACTION_CLICK_REFRESH);

        view.setOnClickPendingIntent(R.id.iv_refresh, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

    }
}
