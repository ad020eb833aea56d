/*
 * Static helpers that turn an event name, optionally with one key and value, into an Answers
 * CustomEvent and send it.
 */
package com.brinedor.weather.widget.common;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

/**
 * Sends custom events through Crashlytics Answers; every call does nothing when Fabric.isInitialized() is
 * false.
 */
public class EventLogger {

	/**
	 * 统计自定义事件
	 */
	public static void logCustomEvent(String type, String key, Object value) {

		// Any exception from building or sending the event is swallowed, so an analytics failure
		// does not reach the caller.
		try {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key, String.valueOf(value));

			if (Fabric.isInitialized()) {
				CustomEvent myEvent = new CustomEvent(type);

				// The attribute is added only when both key and value are non-null, and the value
				// is sent as its string form; for example 42 becomes "42".
				if (key != null && value != null) {
					myEvent.putCustomAttribute(key, (value + ""));
				}

				Answers.getInstance().logCustom(myEvent);
			}
		} catch (Exception e) {
		}

	}


	/**
	 * 统计自定义事件
	 */
	public static void logEvent(String type) {

		// Unlike logCustomEvent there is no try/catch here, so an exception from Answers reaches
		// the caller.
		if (Fabric.isInitialized()) {
			CustomEvent myEvent = new CustomEvent(type);

			Answers.getInstance().logCustom(myEvent);
		}

	}
    public static void startSession(Context context) {
    }

    public static void endSession(Context context) {
    }

    public static void resetEvent(String event) {
    }

    public static void putAttribute(String event, String key, Object value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, String.valueOf(value));
    }

    public static void clearEvent(String event) {
    }

    public static void putAttributeSafely(String event, String key, Object value) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(key, String.valueOf(value));
        } catch (Exception e) {
        }
    }

}
