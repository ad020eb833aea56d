/*
 * Stateless singleton predicate that LocationProvider applies to cell-tower query responses before
 * mapping them.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import com.brinedor.weather.api.model.ResponseWrapper;

import rx.functions.Func1;

final class CellResponseFilter implements Func1<ResponseWrapper, Boolean> {

    private static final CellResponseFilter INSTANCE = new CellResponseFilter();

    private CellResponseFilter() {
    }

    public static Func1<ResponseWrapper, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(final ResponseWrapper o) {
        // True only for a non-null response whose isSuccess is true; a rejected response emits
        // nothing downstream.
        return LocationProvider.isCellResponseValid(o);
    }

}
