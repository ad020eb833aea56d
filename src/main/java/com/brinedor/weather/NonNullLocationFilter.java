/*
 * Filter predicate for the merged stream in getCurrentLocation that keeps only non-null locations
 * by delegating to WeatherRepository.isLocationPresent.
 */
package com.brinedor.weather;

import android.location.Location;

import rx.functions.Func1;

final class NonNullLocationFilter implements Func1 {
  private static final NonNullLocationFilter INSTANCE = new NonNullLocationFilter();

  private NonNullLocationFilter() {
  }

  public static Func1 instance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return WeatherRepository.isLocationPresent((Location) o);
  }
}
