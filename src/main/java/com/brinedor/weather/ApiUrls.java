package com.brinedor.weather;

/**
 * Values are read once, when the class loads; setting a property after that has no effect.
 */
public class ApiUrls {

    // Each base URL can be pointed elsewhere by the Java system property of the same name.
    public static final String OPEN_WEATHER_BASE_URL = System.getProperty("OPEN_WEATHER_BASE_URL", "http://api.openweathermap.org/");
    public static final String ACCU_WEATHER_BASE_URL = System.getProperty("ACCU_WEATHER_BASE_URL", "http://accuwxturbo.accu-weather.com/widget/htc2/");
    public static final String MYLNIKOV_BASE_URL = System.getProperty("MYLNIKOV_BASE_URL", "https://api.mylnikov.org/");
}
