package com.brinedor.weather.ipc.service;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

// The widget's callbacks from the main app's provider service.
interface IWeatherDataListener {
    void onWeatherConfigSettingChanged(in WeatherConfig config, int type);
    void onLoadWeatherPager(in WeatherPager pager);
    void onLoadWeatherData(in WeatherSetModel weatherSet);
    void onLoadedData(int code, String message);
    void onRequestError(int code);
}
