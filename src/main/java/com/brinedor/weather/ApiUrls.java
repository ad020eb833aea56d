package com.brinedor.weather;

public class ApiUrls {

    public static final String OPEN_WEATHER_BASE_URL = "http://api.openweathermap.org/";
    public static final String ACCU_WEATHER_BASE_URL = "http://accuwxturbo.accu-weather.com/widget/htc2/";
    public static final String MYLNIKOV_BASE_URL = "https://api.mylnikov.org/";
}
