/*
 * Filter predicate in getWeather that drops null forecast bundles, so ConvertModelAction never
 * gets null; it delegates to WeatherRepository.isModelPresent.
 */
package com.brinedor.weather;

import com.brinedor.weather.apiv2.model.WeatherDataBundle;

import rx.functions.Func1;

final class NonNullModelFilter implements Func1 {
  private static final NonNullModelFilter INSTANCE = new NonNullModelFilter();

  private NonNullModelFilter() {
  }

  public static Func1 instance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return WeatherRepository.isModelPresent((WeatherDataBundle) o);
  }
}
