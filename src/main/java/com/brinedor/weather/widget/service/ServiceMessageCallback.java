/*
 * Routes a Handler message to WeatherClientService.handleRefreshMessage, so the delayed retry the
 * service posts either asks the provider for data again or binds it again. The private constructor
 * leaves create as the way to build one.
 */
package com.brinedor.weather.widget.service;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageCallback implements Handler.Callback {

    private final WeatherClientService service;

    private ServiceMessageCallback(WeatherClientService service) {
        this.service = service;
    }

    public static Handler.Callback create(WeatherClientService service) {
        return new ServiceMessageCallback(service);
    }

    private static Handler.Callback wrap(WeatherClientService service) {
        return new ServiceMessageCallback(service);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return service.handleRefreshMessage(msg);
    }
}
