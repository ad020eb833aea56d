/*
 * Root of the forecast XML that AccuWeatherApi returns, with strict = false so unknown elements
 * are skipped. Every part is optional, so each getter can return null, both lists included.
 */
package com.brinedor.weather.apiv2.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The forecast document of the second interface: the place, its current conditions, the sun,
 * and the daily and hourly forecasts.
 */
@Root(name = "weather", strict = false)
public class WeatherDataBundle {

    @Element(name = "local", required = false)
    private LocalModel localModel;

    @Element(name = "currentconditions", required = false)
    private CurrentConditionModel currentConditionModel;

    @Element(name = "planets", required = false)
    private PlanetsModel planetsModel;

    /**
     * The forecast wrapper element holds day entries, each bound to DailyWeatherModel; a missing
     * wrapper leaves the list null rather than empty.
     */
    @ElementList(name = "forecast", entry = "day", required = false)
    private List<DailyWeatherModel> dailyWeatherModels;

    /**
     * Same shape for hourly: a wrapper of hour entries bound to HourlyWeatherModel.
     */
    @ElementList(name = "hourly", entry = "hour", required = false)
    private List<HourlyWeatherModel> hourlyWeatherModels;

    public LocalModel getLocalModel() {
        return localModel;
    }

    public CurrentConditionModel getCurrentConditionModel() {
        return currentConditionModel;
    }

    public PlanetsModel getPlanetsModel() {
        return planetsModel;
    }

    public List<DailyWeatherModel> getDailyWeatherModels() {
        return dailyWeatherModels;
    }

    public List<HourlyWeatherModel> getHourlyWeatherModels() {
        return hourlyWeatherModels;
    }
}
