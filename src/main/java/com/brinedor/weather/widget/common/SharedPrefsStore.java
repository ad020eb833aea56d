/*
 * Static helpers over the app's default SharedPreferences for string and long values. Each call
 * looks the preferences up again, reads return the caller's default when the key is absent, and
 * writes use apply, which updates memory at once and writes to disk asynchronously.
 */
package com.brinedor.weather.widget.common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's preferences.
 */
public class SharedPrefsStore {

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        // A key stored with another type makes this read throw ClassCastException rather than
        // return the default.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
