/*
 * Stateless singleton Func1 that LocationProvider uses to map each Wi-Fi query response to a
 * Location.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.location.Location;

import com.brinedor.weather.api.model.ResponseWrapper;

import rx.functions.Func1;

final class WifiLocationExtractor implements Func1<ResponseWrapper, Location> {

    private static final WifiLocationExtractor INSTANCE = new WifiLocationExtractor();

    private WifiLocationExtractor() {
    }

    public static Func1<ResponseWrapper, Location> getInstance() {
        return INSTANCE;
    }

    @Override
    public Location call(final ResponseWrapper t) {
        // Runs after WifiResponseFilter in that chain, so it only sees non-null, successful
        // responses.
        return LocationProvider.extractWifiLocation(t);
    }

}
