package com.brinedor.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.brinedor.weather.appwidget.WeatherRemoteService;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.LocationProvider;
import com.brinedor.weather.ipc.service.IWeatherProviderService;
import com.brinedor.weather.standin.StandInServer;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.common.AppInstallChecker;
import com.brinedor.weather.widget.receiver.WidgetProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests, as Android would play it: the stand-in servers for the whole run
 * with ApiUrls pointed at them, the app's singletons dropped between tests as a new process would
 * start, started services run, and a widget placed on the home screen.
 */
public final class TestHost {
    /**
     * Keyed by service class name: one controller per class within a test, so a second start
     * reaches the same instance.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Never reset, so every startCommand in the run gets a new, higher start id.
     */
    private static int startId;
    public static final ComponentName MAIN_APP_LAUNCHER =
            new ComponentName(WidgetUtils.APP_PACKAGE, WidgetUtils.APP_PACKAGE + ".Launcher");
    /** The actions of the service starts run so far in this test. */
    public static final List<String> startedActions = new ArrayList<>();

    public static synchronized void start() throws IOException, ReflectiveOperationException {
        // The server starts once per JVM; later calls find the property set and keep its URL for
        // all three services.
        if (System.getProperty("ACCU_WEATHER_BASE_URL") == null) {
            String url = StandInServer.start();
            System.setProperty("ACCU_WEATHER_BASE_URL", url);
            System.setProperty("MYLNIKOV_BASE_URL", url);
            System.setProperty("OPEN_WEATHER_BASE_URL", url);
        }
        services.clear();
        startedActions.clear();
        // Each static field whose type is the class itself is set to null, so the next getInstance
        // builds afresh as in a new process; a field of any other type is left as it is.
        for (Class<?> type : new Class<?>[]{WeatherRepository.class, LocationProvider.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    // Needed for private fields; a static final field still throws
                    // IllegalAccessException here.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the services started so far, one instance of each class, created once. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Idles before each fetch, so services started by main-looper work, including work from
        // the previous start, are run too.
        for (idle(); (intent = shadowOf(app()).getNextStartedService()) != null; idle()) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // Checked before the first instance is created, so even a bind from its onCreate
                // is refused.
                if (!AppInstallChecker.isMainAppInstalled(app())) {
                    // A phone without the main app refuses the bind to its provider service.
                    shadowOf(app()).declareComponentUnbindable(
                            new ComponentName(WidgetUtils.APP_PACKAGE, WidgetUtils.REMOTE_SERVICE_CLASS));
                }
                // Only create() runs here; each intent is then started on the one instance, with
                // its action recorded first.
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
                services.put(name, service);
            }
            startedActions.add(intent.getAction());
            // Flags 0 and a fresh start id for every intent.
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * Installs the main weather app: its package, launcher activity and provider service, whose
     * stand-in's binder answers the widget's bind.
     */
    public static WeatherRemoteService installMainApp() {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        PackageInfo mainApp = new PackageInfo();
        mainApp.packageName = WidgetUtils.APP_PACKAGE;
        // From here on, isMainAppInstalled is true, so runStartedServices no longer makes the
        // provider service unbindable.
        packages.installPackage(mainApp);
        packages.addActivityIfNotPresent(MAIN_APP_LAUNCHER);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(MAIN_APP_LAUNCHER, launcher);
        ComponentName providerName = new ComponentName(WidgetUtils.APP_PACKAGE, WidgetUtils.REMOTE_SERVICE_CLASS);
        packages.addServiceIfNotPresent(providerName);
        // Created but never started; only its binder is used, handed to a bind with the intent
        // below.
        WeatherRemoteService provider = Robolectric.buildService(WeatherRemoteService.class).create().get();
        // The bind is matched on this action and component, so the widget must bind with both to
        // reach the provider.
        Intent bind = new Intent(IWeatherProviderService.class.getName()).setComponent(providerName);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, providerName, provider.onBind(bind));
        return provider;
    }

    /**
     * Delivers a system broadcast to the manifest receivers whose filters match it, data included,
     * which Robolectric's own delivery leaves out.
     */
    public static void deliver(Intent intent) throws ReflectiveOperationException {
        // Only manifest receivers whose filter matches, data scheme included; each gets a new
        // instance, as a manifest receiver would.
        for (ResolveInfo receiver : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app(), intent);
        }
        // Runs what the receivers posted to the main looper before returning.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the background work run until the condition holds (10 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep: about 10 s, plus the time spent idling and checking.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep gives threads outside the main looper time to progress.
            Thread.sleep(20);
        }
        return false;
    }

    public static int placeWidget() {
        return shadowOf(AppWidgetManager.getInstance(app())).createWidget(WidgetProvider.class, R.layout.weather_widget);
    }

    public static View widgetView(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widgetId);
    }

    /** The widget as the home screen draws it again from what it keeps, as after the phone turns. */
    public static View redrawnWidgetView(int widgetId) {
        // Builds the view afresh from the RemoteViews kept for the widget, into which
        // HostAppWidgetManager merges partial updates.
        shadowOf(AppWidgetManager.getInstance(app())).reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
        return widgetView(widgetId);
    }
}
