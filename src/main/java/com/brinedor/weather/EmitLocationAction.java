/*
 * Subscription logic for the cached-location source of getCurrentLocation: each subscriber is
 * handed to the repository's emitLocation, which emits any stored location and then completes.
 */
package com.brinedor.weather;

import rx.Observable;
import rx.Subscriber;

final class EmitLocationAction implements Observable.OnSubscribe {
  private final WeatherRepository repository;

  private EmitLocationAction(WeatherRepository repository) {
    this.repository = repository;
  }

  public static Observable.OnSubscribe of(WeatherRepository repository) {
    return new EmitLocationAction(repository);
  }

  @Override
  public void call(Object o) {
    repository.emitLocation((Subscriber) o);
  }
}
