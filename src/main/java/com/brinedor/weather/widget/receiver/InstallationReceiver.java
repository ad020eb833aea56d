/*
 * Watches package install and removal broadcasts and acts only on the main app's package. An
 * install is relayed as ACTION_INSTALLED_MAINAPP and, when AppInstallChecker allows auto-launch,
 * also opens the main app and starts the refresh alarm. A removal is relayed as
 * ACTION_REMOVE_MAINAPP.
 */
package com.brinedor.weather.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brinedor.weather.widget.WidgetActions;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.common.AppInstallChecker;

public class InstallationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String action = intent.getAction();
        // For package broadcasts the data URI has the form package:<name>, so the scheme-specific
        // part is the package name.
        String data = intent.getData().getSchemeSpecificPart();

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                if (WidgetUtils.APP_PACKAGE.equals(data)) {
                    WidgetProvider.broadcastAction(context, WidgetActions.ACTION_INSTALLED_MAINAPP);
                    if (AppInstallChecker.shouldAutoLaunch(context)) {
                        PackageManager packageManager = context.getPackageManager();
                        try {
                            Intent mainAppIntent = packageManager.getLaunchIntentForPackage(WidgetUtils.APP_PACKAGE);
                            // NEW_TASK is required to start an activity from a receiver's context;
                            // CLEAR_TOP with SINGLE_TOP reuses an existing launcher activity
                            // instead of stacking another on top.
                            mainAppIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mainAppIntent);
                        } catch (Exception ignore) {}
                        // Sits outside the try, so the refresh alarm is still scheduled when
                        // launching fails, for example when the package has no launch intent.
                        PeriodicRefreshReceiver.scheduleRefreshAlarm(context);
                    }
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                if (WidgetUtils.APP_PACKAGE.equals(data)) {
                    WidgetProvider.broadcastAction(context, WidgetActions.ACTION_REMOVE_MAINAPP);
                }
                break;
        }
    }
}
