/*
 * Holds package and class name constants and checks whether any WidgetProvider widget is currently
 * placed, by asking AppWidgetManager for its ids.
 */
package com.brinedor.weather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;

import com.brinedor.weather.widget.receiver.WidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class WidgetUtils {
    public static final int DEFAULT_FLAGS = 0;
    public static final String REMOTE_SERVICE_CLASS = "com.brinedor.weather.appwidget.WeatherRemoteService";
    public static final String APP_PACKAGE = "com.brinedor.temperature.weather";
    /**
     * The text "package:" followed by the APP_PACKAGE value.
     */
    public static final String PACKAGE_URI = "package:com.brinedor.temperature.weather";
    public static final String API_KEY = "YOUR_API_KEY";
    public static boolean hasWidgetInstalled() {
        List<Class<? extends AppWidgetProvider>> providers = new ArrayList<>();
        providers.add(WidgetProvider.class);

        // Returns true as soon as one provider has ids and false if none do; it also returns true
        // if the lookup throws.
        try {
            for (Class<? extends AppWidgetProvider> provider : providers) {
                if (hasWidgetIds(provider)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return true;
        }
    }

    private static boolean hasWidgetIds(Class<? extends AppWidgetProvider> providerClass) {
        // Uses App.getInstance() as the context, which is null outside the main process;
        // hasWidgetInstalled turns any exception from here into true.
        return AppWidgetManager.getInstance(App.getInstance()).getAppWidgetIds(new ComponentName(App.getInstance(), providerClass)).length > 0;
    }
}
