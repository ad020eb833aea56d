/*
 * Side-effect step at the end of getWeather: each finished WeatherSetModel, already carrying any
 * city name override, is written through saveWeather before subscribers see it.
 */
package com.brinedor.weather;

import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.functions.Action1;

final class WeatherSaveAction implements Action1 {
  private final WeatherRepository repository;

  private WeatherSaveAction(WeatherRepository repository) {
    this.repository = repository;
  }

  public static Action1 of(WeatherRepository repository) {
    return new WeatherSaveAction(repository);
  }

  @Override
  public void call(Object o) {
    repository.saveWeather((WeatherSetModel) o);
  }
}
