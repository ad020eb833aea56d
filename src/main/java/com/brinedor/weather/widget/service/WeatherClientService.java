/*
 * Runs as a started, foreground service that gets weather data for the widget and re-broadcasts
 * it; clients cannot bind to it. On create it binds the remote provider service over AIDL. Once
 * connected, it stores the provider's config, joins under the app-wide client binder, registers
 * dataListener and requests data. Listener callbacks are handed to ClientHandler on the service's
 * looper, which caches each weather set and broadcasts it. Start intents carry an action that
 * decides the next step: a data request goes to the provider when it is connected, otherwise to
 * the local repository through an Rx subscription.
 */
package com.brinedor.weather.widget.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.com.brinedor.rxkit.RxHelper;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.IWeatherDataListener;
import com.brinedor.weather.ipc.service.IWeatherProviderService;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.IntentKeys;
import com.brinedor.weather.widget.WidgetActions;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.common.AppInstallChecker;
import com.brinedor.weather.widget.receiver.PeriodicRefreshReceiver;
import com.brinedor.weather.widget.receiver.ScreenListenerReceiver;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WeatherClientService extends Service {

    private static final String TAG = "WeatherClientService";

    /**
     * Message codes for ClientHandler; each listener callback posts one of them, with the payload
     * in obj and any int in arg1.
     */
    private static final int MSG_LOAD_DATA = 0;
    private static final int MSG_CONFIG_CHANGED = 1;
    private static final int MSG_REQUEST_ERROR = 2;
    private static final int MSG_LOAD_PAGER = 3;

    /**
     * Action handled by dispatchAction: asks for a fresh weather set, from the provider when it is
     * ready and from the repository otherwise.
     */
    public static final String REQUEST_DATA_ACTION = "com.brinedor.weather.widget.alphaservice.REQUEST_WEATHER_DAT";
    public static final String ALPHA_ACTION = "com.brinedor.weather.widget.alpha";

    /**
     * Remote provider interface, set in onServiceConnected and set back to null on disconnect;
     * callers check it for null before making remote calls.
     */
    private IWeatherProviderService provider;
    /**
     * Binder from App that identifies this client to the provider in join, requestData, listener
     * registration and leave; it is read in onCreate, before binding.
     */
    private IBinder clientBinder;

    /**
     * Last weather set broadcast; lets a type 0 config change re-send data without a provider
     * round trip.
     */
    private WeatherSetModel cachedWeatherSet;
    private BroadcastReceiver screenReceiver;

    private static final int NOTIFICATION_ID = 0x2;


    /**
     * Starts the service with an action for dispatchAction; any exception from startService is
     * printed and not rethrown.
     */
    public static void startWithAction(Context context, String action) {
        try {
            Intent i = new Intent(context, WeatherClientService.class);
            i.setAction(action);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the service without an action, which onStartCommand accepts and dispatchAction
     * ignores.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, WeatherClientService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the service; failures are ignored.
     */
    public static void stop(Context context) {
        try {
            context.stopService(new Intent(context, WeatherClientService.class));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before bindProvider, because the connection callback passes clientBinder to
        // the provider.
        clientBinder = App.getInstance().getBinder();
        // From API 18 the foreground state goes through ForegroundService; older versions call
        // startForeground with an empty Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForegroundCompat();
        } else {
            startForeground(NOTIFICATION_ID, new Notification());
        }
        bindProvider();
        registerScreenReceiver();
    }

    private void broadcastWeather(WeatherSetModel weatherSet) {
        // Null sets are dropped, so the cache is never replaced by null.
        if (weatherSet == null) return;
        this.cachedWeatherSet = weatherSet;
        Intent intent = new Intent();
        intent.setAction(WidgetActions.ACTION_UPDATE_WEATHER);
        // FLAG_RECEIVER_FOREGROUND lets receivers run at foreground priority instead of waiting in
        // the background broadcast queue.
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra(IntentKeys.DATA_KEY, weatherSet);
        sendBroadcast(intent);
    }

    private void onPagerLoaded(WeatherPager pager) {
    }

    private void handleError(int errorCode) {
    }

    /**
     * Handles a weather setting change reported by the provider.
     */
    private void handleConfigChange(WeatherConfig config, int type) throws RemoteException {
        switch (type) {
            case 0:
                // Stored before anything is sent, so a later repository load reads this config
                // from App.
                App.getInstance().setConfig(config);
                // Setting type 0 only stores the config, then re-sends the cached set. The
                // provider is asked only when nothing has been received yet. Type 2 always asks
                // the provider again; other types are ignored. A provider that has disconnected
                // is not asked: the system binds it again, and the new connection requests data.
                if (cachedWeatherSet == null) {
                    if (provider != null) provider.requestData(clientBinder);
                } else {
                    broadcastWeather(cachedWeatherSet);
                }
                break;
            case 2:
                if (provider != null) provider.requestData(clientBinder);
                break;
        }
    }

    private void registerScreenReceiver() {
        // The null check keeps a second call from registering another receiver.
        if (screenReceiver == null) {
            IntentFilter filterInfo = new IntentFilter();
            filterInfo.setPriority(1000);
            // Screen on and off broadcasts reach only receivers registered in code, so this
            // receiver lives as long as the service and onDestroy unregisters it.
            filterInfo.addAction(Intent.ACTION_SCREEN_ON);
            filterInfo.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenListenerReceiver();
            // 注册广播接收者
            registerReceiver(screenReceiver, filterInfo);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service after it was killed; the
        // service starts itself again with an explicit intent that has no action.
        if (intent == null) {
            start(this);
            // The base implementation ignores the flags argument and returns a sticky start mode,
            // which is what lets the system restart the service with a null intent.
            return super.onStartCommand(intent, 1, startId);
        }
        try {
            dispatchAction(intent);
        } catch (RemoteException ignored) {

        }

        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Dispatches the action of the start intent.
     */
    private void dispatchAction(Intent intent) throws RemoteException {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case REQUEST_DATA_ACTION:
                    // Uses the local repository when the provider app is missing or not yet
                    // connected; for example, when the app is installed but onServiceConnected has
                    // not run yet, isProviderReady is false and the repository is used.
                    if (!AppInstallChecker.isProviderInstalled(this) || !isProviderReady()) loadWeatherData();
                    else
                        requestWeatherData();
                    break;
                case WidgetActions.ACTION_CLICK_REFRESH:
                    // click refresh event forward
                    Intent refreshIntent = new Intent(WidgetActions.ACTION_CLICK_REFRESH);
                    sendBroadcast(refreshIntent);
                    break;
                case PeriodicRefreshReceiver.ACTION_PERIODIC_ALARM:
                    // time out forward
                    Intent alarm = new Intent(PeriodicRefreshReceiver.ACTION_PERIODIC_ALARM);
                    sendBroadcast(alarm);
                    break;
                default:

                    break;
            }
        }
    }

    private void requestWeatherData() {
        try {
            if (provider != null) {
                if (isProviderReady()) provider.requestData(clientBinder);
            } else {
                // not connected yet: retry after a delay
                new Handler(ServiceMessageCallback.create(this)).sendEmptyMessageDelayed(0, 3 * 1000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the delayed retry: it requests data when the provider is connected and binds again
     * otherwise. Exceptions are printed and swallowed. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    boolean handleRefreshMessage(Message message) {
        try {
            if (isProviderReady()) {
                if (provider != null) provider.requestData(clientBinder);
            } else bindProvider();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the weather data through the repository and broadcasts it.
     */
    private void loadWeatherData() {
        // Uses the config App holds at this moment. The result goes through WeatherSetAction to
        // broadcastWeatherFromAction, and the subscription is kept so that onDestroy can cancel
        // it.
        addSubscription(WeatherRepository.getInstance(this)
                .getWeather(App.getInstance().getConfig())
                .compose(RxHelper.applySchedulers())
                .subscribe(WeatherSetAction.create(this)));
    }


    @Override
    public void onDestroy() {
        // The listener is unregistered before leave, while clientBinder still identifies this
        // client to the provider. A failing remote call, as from a provider that has died, does
        // not skip unbinding, unregistering and unsubscribing.
        super.onDestroy();
        try {
            if (provider != null) {
                provider.unregisterWeatherDataListener(clientBinder, dataListener);
                provider.leave(clientBinder);
            }
        } catch (Exception ignore) {

        }
        try {
            unbindProvider();
            unregisterReceiver(screenReceiver);
            subscriptions.unsubscribe();
        } catch (Exception ignore) {

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startForegroundCompat() {
        try {
            // Hands this service to ForegroundService before starting it; any exception is
            // printed, not rethrown.
            ForegroundService.attach(this);
            startService(new Intent(this, ForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the repository subscriptions; unsubscribing in onDestroy stops results from being
     * delivered to a destroyed service.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private void unbindProvider() {
        // The bound flag keeps unbindService from being called without a binding, since it throws
        // for a connection it does not know.
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    /**
     * Set by bindProvider and cleared by unbindProvider; together with provider it decides
     * isProviderReady.
     */
    private boolean bound = false;
    private boolean serviceStarted = false;

    /**
     * Handles the provider callbacks on the service's looper.
     */
    private ClientHandler handler = new ClientHandler(Looper.myLooper());

    /**
     * AIDL callbacks arrive on binder threads, so each one only posts a message to handler, and
     * the work runs on the service's looper.
     */
    private IWeatherDataListener dataListener = new IWeatherDataListener.Stub() {
        @Override
        public void onWeatherConfigSettingChanged(WeatherConfig config, int type) throws RemoteException {
            // The setting type goes in arg1 and the config in obj, which is what ClientHandler
            // reads.
            handler.obtainMessage(MSG_CONFIG_CHANGED, type, 0, config).sendToTarget();
        }

        @Override
        public void onLoadWeatherPager(WeatherPager pager) throws RemoteException {
            Log.e(TAG, "onLoadWeatherPager: " + pager);
        }

        @Override
        public void onLoadWeatherData(WeatherSetModel weatherSet) throws RemoteException {
            Log.e(TAG, "onLoadWeatherData: ");
            handler.obtainMessage(MSG_LOAD_DATA, 0, 0, weatherSet).sendToTarget();
        }

        @Override
        public void onLoadedData(int i, String s) throws RemoteException {

        }

        @Override
        public void onRequestError(int errorCode) throws RemoteException {
            Log.e(TAG, "onRequestError: " + errorCode);
            handler.obtainMessage(MSG_REQUEST_ERROR, errorCode).sendToTarget();
        }
    };

    /**
     * Dispatches listener messages by what on the looper given at construction, so state changes
     * from provider callbacks happen on a single thread.
     */
    private final class ClientHandler extends Handler {

        public ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONFIG_CHANGED:
                    try {
                        // A RemoteException from the provider request in handleConfigChange is
                        // printed, and the message is dropped.
                        handleConfigChange((WeatherConfig) msg.obj, msg.arg1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_LOAD_DATA:
                    broadcastWeather((WeatherSetModel) msg.obj);
                    break;
                case MSG_LOAD_PAGER:
                    onPagerLoaded((WeatherPager) msg.obj);
                    break;
                case MSG_REQUEST_ERROR:
                    handleError(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "onServiceConnected: ");
            provider = IWeatherProviderService.Stub.asInterface(service);
            try {
                WeatherConfig config = provider.requestWeatherConfig();
                App.getInstance().setConfig(config);
                App.getInstance().setMode(provider.getSupportMiniVersion());
                registerWithProvider();
                provider.requestData(clientBinder);
            } catch (RemoteException e) {
                Log.e(TAG, "onServiceConnected: error:" +e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // leave is still attempted, and its failure is printed. Clearing provider makes
            // isProviderReady false, while bound stays true, so onDestroy still unbinds.
            if (provider != null)
                try {
                    provider.leave(clientBinder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            provider = null;

            Log.e(TAG, "onServiceDisconnected: ");
        }
    };

    /**
     * Explicit intent: the action is the AIDL interface name, and the component is fixed by the
     * package and class constants. BIND_AUTO_CREATE creates the provider service if it is not
     * running.
     */
    private void bindProvider() {
        Log.d(TAG, "bindService: ");
        Intent intent = new Intent(IWeatherProviderService.class.getName());
        intent.setClassName(WidgetUtils.APP_PACKAGE, WidgetUtils.REMOTE_SERVICE_CLASS);
        bindService(intent, connection, BIND_AUTO_CREATE);
        bound = true;
    }

    /**
     * Precondition: provider is non-null, since this is called from onServiceConnected after it is
     * assigned. onDestroy undoes these two calls in reverse order.
     */
    private void registerWithProvider() throws RemoteException {
        provider.join(clientBinder, getPackageName(), 0);
        provider.registerWeatherDataListener(clientBinder, dataListener);
    }

    protected boolean isProviderReady() {
        // Both a binding and a live interface are needed; for example, after
        // onServiceDisconnected, bound is still true but provider is null, so this returns false.
        return bound && provider != null;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }


    /**
     * Invoked from the subscription action.
     */
    void broadcastWeatherFromAction(WeatherSetModel weatherSet) {
        // Package-private bridge that lets WeatherSetAction reach the private broadcastWeather,
        // which drops null sets.
        broadcastWeather(weatherSet);
    }
}
