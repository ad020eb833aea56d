/*
 * Map step in getWeather that turns each WeatherDataBundle from a forecast request into a
 * WeatherSetModel, using the repository it was created with.
 */
package com.brinedor.weather;

import com.brinedor.weather.apiv2.model.WeatherDataBundle;

import rx.functions.Func1;

final class ConvertModelAction implements Func1 {
  private final WeatherRepository repository;

  private ConvertModelAction(WeatherRepository repository) {
    this.repository = repository;
  }

  public static Func1 of(WeatherRepository repository) {
    return new ConvertModelAction(repository);
  }

  @Override
  public Object call(Object o) {
    return repository.convertToWeatherSet((WeatherDataBundle) o);
  }
}
