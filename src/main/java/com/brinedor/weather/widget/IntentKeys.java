/*
 * Holds a single shared string constant, DATA_KEY.
 */
package com.brinedor.weather.widget;

public class IntentKeys {
    public static final String DATA_KEY = "INTENT_KEY_DATA";
}
