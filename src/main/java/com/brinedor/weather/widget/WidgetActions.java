/*
 * Defines action strings, each formed by appending a suffix to one package-name prefix;
 * ACTION_CLICK_REFRESH, for example, is "com.brinedor.weather.widget.alpha.CLICK_REFRESH".
 */
package com.brinedor.weather.widget;

public class WidgetActions {
    /**
     * Same text as BuildConfig.APPLICATION_ID, but written out here rather than read from it.
     */
    private static final String PACKAGE_NAME="com.brinedor.weather.widget.alpha";
    public static final String ACTION_UPTIME = PACKAGE_NAME+".UPTIME";
    public static final String ACTION_CLICK_WIDGET = PACKAGE_NAME+".CLICK_WIDGET";
    public static final String ACTION_CLICK_REFRESH = PACKAGE_NAME+".CLICK_REFRESH";
    public static final String ACTION_UPDATE_WEATHER = PACKAGE_NAME+".ACTION_UPDATE_WEATHER";
    public static final String ACTION_REMOVE_MAINAPP = PACKAGE_NAME+".REMOVE_MAINAPP";
    public static final String ACTION_INSTALLED_MAINAPP = PACKAGE_NAME+".INSTALLED_MAINAPP";
}
