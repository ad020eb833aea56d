// Stand-in for the main weather app's provider service (com.brinedor.weather.appwidget.WeatherRemoteService
// of the package com.brinedor.temperature.weather), which is another program: it keeps the clients that
// join and the listeners they register, answers with its config and version, and loads the weather
// through the app's WeatherRepository (against the stand-in servers) for the registered listeners.
package com.brinedor.weather.appwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.IWeatherDataListener;
import com.brinedor.weather.ipc.service.IWeatherProviderService;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.schedulers.Schedulers;

public class WeatherRemoteService extends Service {

    private static final int VERSION = 1;

    private final Map<IBinder, String> clients = new ConcurrentHashMap<>();
    private final Map<IBinder, IWeatherDataListener> listeners = new ConcurrentHashMap<>();
    private volatile WeatherConfig config = new WeatherConfig(0, 1, null);

    private final IWeatherProviderService.Stub binder = new IWeatherProviderService.Stub() {
        @Override
        public WeatherConfig requestWeatherConfig() {
            return config;
        }

        @Override
        public int getSupportMiniVersion() {
            return VERSION;
        }

        @Override
        public void join(IBinder client, String packageName, int flags) {
            clients.put(client, packageName);
        }

        @Override
        public void leave(IBinder client) {
            clients.remove(client);
            listeners.remove(client);
        }

        @Override
        public void registerWeatherDataListener(IBinder client, IWeatherDataListener listener) {
            listeners.put(client, listener);
        }

        @Override
        public void unregisterWeatherDataListener(IBinder client, IWeatherDataListener listener) {
            listeners.remove(client, listener);
        }

        @Override
        public void requestData(IBinder client) {
            WeatherRepository.getInstance(WeatherRemoteService.this).getWeather(config)
                    .subscribeOn(Schedulers.io())
                    .subscribe(WeatherRemoteService.this::deliver, Throwable::printStackTrace);
        }
    };

    /** The user changed a weather setting in the main app: the clients hear of it. */
    public void changeConfig(WeatherConfig config, int type) throws RemoteException {
        this.config = config;
        for (IWeatherDataListener listener : new ArrayList<>(listeners.values())) {
            listener.onWeatherConfigSettingChanged(config, type);
        }
    }

    private void deliver(WeatherSetModel weatherSet) {
        for (IWeatherDataListener listener : new ArrayList<>(listeners.values())) {
            try {
                listener.onLoadWeatherData(weatherSet);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
