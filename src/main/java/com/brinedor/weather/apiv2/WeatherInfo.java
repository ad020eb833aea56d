package com.brinedor.weather.apiv2;

/**
 * What a weather model of either interface version offers.
 */
public interface WeatherInfo {

    boolean hasTimeZone();

    /**
     * The interface version the model comes from, so callers can choose fields.
     */
    int getVersion();

    boolean canRealFeeling();

    boolean hasNightData();
}
