package com.brinedor.weather.apiv2;

import com.brinedor.weather.apiv2.model.WeatherDataBundle;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The XML forecast of the second interface, at ApiUrls.ACCU_WEATHER_BASE_URL.
 */
public interface AccuWeatherApi {

    /**
     * @param lang the language of the texts
     * @param mode 1: metric units, otherwise imperial
     */
    @GET("forecast")
    Observable<WeatherDataBundle> getWeatherByCoord(@Query("lat") float lat,
                                                    @Query("lon") float lon,
                                                    @Query("lang") String lang,
                                                    @Query("mode") int mode);
}
