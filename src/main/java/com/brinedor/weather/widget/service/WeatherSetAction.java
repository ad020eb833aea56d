/*
 * Rx subscriber action for repository results: each emitted item is cast to WeatherSetModel and
 * passed to the service's broadcastWeatherFromAction, which caches and broadcasts it; an item of
 * another type throws ClassCastException.
 */
package com.brinedor.weather.widget.service;

import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.functions.Action1;

final class WeatherSetAction implements Action1 {

    private final WeatherClientService service;

    private WeatherSetAction(WeatherClientService service) {
        this.service = service;
    }

    public static Action1 create(WeatherClientService service) {
        return new WeatherSetAction(service);
    }

    private static Action1 wrap(WeatherClientService service) {
        return new WeatherSetAction(service);
    }

    @Override
    public void call(Object o) {
        service.broadcastWeatherFromAction((WeatherSetModel) o);
    }
}
