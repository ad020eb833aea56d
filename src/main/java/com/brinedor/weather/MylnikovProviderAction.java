/*
 * Shared, stateless callback for the mylnikov location stream: each emitted Location goes to
 * WeatherRepository.markMylnikovProvider, which sets its provider name.
 */
package com.brinedor.weather;

import android.location.Location;

import rx.functions.Action1;

final class MylnikovProviderAction implements Action1 {
  private static final MylnikovProviderAction INSTANCE = new MylnikovProviderAction();

  private MylnikovProviderAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    WeatherRepository.markMylnikovProvider((Location) o);
  }
}
