/*
 * Stateless singleton RxJava action that hands each emitted value, cast to Location, to
 * WeatherRepository.markAndroidSdkProvider; a value that is not a Location fails the cast.
 */
package com.brinedor.weather;

import android.location.Location;

import rx.functions.Action1;

final class AndroidSdkProviderAction implements Action1 {
  private static final AndroidSdkProviderAction INSTANCE = new AndroidSdkProviderAction();

  private AndroidSdkProviderAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    WeatherRepository.markAndroidSdkProvider((Location) o);
  }
}
