/*
 * Shared, stateless callback for the Baidu location stream: each emitted Location goes to
 * WeatherRepository.markBaiduProvider, which tags it with a provider name.
 */
package com.brinedor.weather;

import android.location.Location;

import rx.functions.Action1;

final class BaiduProviderAction implements Action1 {
  private static final BaiduProviderAction INSTANCE = new BaiduProviderAction();

  private BaiduProviderAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    WeatherRepository.markBaiduProvider((Location) o);
  }
}
