/*
 * Stateless singleton predicate that LocationProvider applies to Wi-Fi query responses before
 * mapping them.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import com.brinedor.weather.api.model.ResponseWrapper;

import rx.functions.Func1;

final class WifiResponseFilter implements Func1<ResponseWrapper, Boolean> {

    private static final WifiResponseFilter INSTANCE = new WifiResponseFilter();

    private WifiResponseFilter() {
    }

    public static Func1<ResponseWrapper, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(final ResponseWrapper t) {
        // True only for a non-null response whose isSuccess is true; a rejected response emits
        // nothing downstream.
        return LocationProvider.isWifiResponseValid(t);
    }


}
