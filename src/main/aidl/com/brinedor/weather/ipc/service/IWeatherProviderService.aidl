package com.brinedor.weather.ipc.service;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.service.IWeatherDataListener;

// The main app's weather provider service, which the widget binds.
interface IWeatherProviderService {
    WeatherConfig requestWeatherConfig();
    int getSupportMiniVersion();
    void join(IBinder client, String packageName, int flags);
    void leave(IBinder client);
    void registerWeatherDataListener(IBinder client, IWeatherDataListener listener);
    void unregisterWeatherDataListener(IBinder client, IWeatherDataListener listener);
    void requestData(IBinder client);
}
