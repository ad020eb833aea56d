package com.brinedor.weather.widget.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brinedor.weather.core.util.NetworkUtils;
import com.brinedor.weather.widget.WidgetUtils;

/**
 * Checks on the main weather app, its provider service, the network and the placed widgets.
 */
public class AppInstallChecker {

    public static boolean isNetworkAvailable(Context context) {
        // Network type 0 counts as no network; any other type counts as available.
        return NetworkUtils.getNetworkType(context) != 0;
    }

    public static boolean isMainAppInstalled(Context context) {
        try {
            // Flags 0, since only whether the package is known matters; absence is reported only
            // by NameNotFoundException.
            context.getPackageManager().getPackageInfo(WidgetUtils.APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The main app's provider service resolves. */
    public static boolean isProviderInstalled(Context context) {
        Intent intent = new Intent().setClassName(WidgetUtils.APP_PACKAGE, WidgetUtils.REMOTE_SERVICE_CLASS);
        // The service is resolved by explicit class name, so null means the main app is missing or
        // does not declare it.
        return context.getPackageManager().resolveService(intent, 0) != null;
    }

    /** The main app is launched after its install only while a widget is placed. */
    public static boolean shouldAutoLaunch(Context context) {
        return WidgetUtils.hasWidgetInstalled();
    }

    public static boolean shouldScheduleRefresh(Context context) {
        return isNetworkAvailable(context);
    }
}
