package com.brinedor.weather.api.model;

import java.util.List;

/**
 * The cities found by WeatherApi.findCities.
 */
public class SearchResult {
    /**
     * Each found city is held as a WeatherModel.
     */
    private List<WeatherModel> list;
}
