/*
 * Map step in getWeather: each converted WeatherSetModel, with the flag and pager fixed at
 * creation, goes through WeatherRepository.applyCityName, whose result is returned.
 */
package com.brinedor.weather;

import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.functions.Func1;

final class CityNameAction implements Func1 {
  private final boolean useCity;
  private final WeatherPager pager;

  private CityNameAction(boolean useCity, WeatherPager pager) {
    this.useCity = useCity;
    this.pager = pager;
  }

  public static Func1 of(boolean useCity, WeatherPager pager) {
    return new CityNameAction(useCity, pager);
  }

  @Override
  public Object call(Object o) {
    return WeatherRepository.applyCityName(useCity, pager, (WeatherSetModel) o);
  }
}
