/*
 * Side-effect step at the end of getCurrentLocation: every location that passes the null filter is
 * persisted through saveLocation before subscribers receive it.
 */
package com.brinedor.weather;

import android.location.Location;

import rx.functions.Action1;

final class SaveLocationAction implements Action1 {
  private final WeatherRepository repository;

  private SaveLocationAction(WeatherRepository repository) {
    this.repository = repository;
  }

  public static Action1 of(WeatherRepository repository) {
    return new SaveLocationAction(repository);
  }

  @Override
  public void call(Object o) {
    repository.saveLocation((Location) o);
  }
}
