/*
 * Exercises the widget side of the app against a simulated main app, with TestHost playing the
 * host. installMainApp registers the main package and its provider service, placeWidget adds a
 * widget, runStartedServices runs the pending service starts, and deliver hands system broadcasts
 * to manifest receivers. Each test begins with TestHost.start, which clears recorded service
 * starts and resets the singletons. The tests check four things: config and weather pushed by the
 * main app reach the widget; package add and remove broadcasts are followed; a periodic alarm
 * needs a placed widget and a network; and screen-on refreshes are limited to one per window.
 */
package com.brinedor.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.brinedor.weather.TestHost;
import com.brinedor.weather.appwidget.WeatherRemoteService;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.widget.activity.MainActivity;
import com.brinedor.weather.widget.service.WeatherClientService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The main weather app's part, and the system's broadcasts that the app follows. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    /**
     * Copied as literals: if the app's action strings change, these must change too, or the counts
     * and broadcasts below silently target another action.
     */
    private static final String CLICK_REFRESH = "com.brinedor.weather.widget.alpha.CLICK_REFRESH";
    private static final String PERIODIC_ALARM = "com.brinedor.weather.widget.alpha.receiver.action.widget.PERIODIC_ALARM";

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    private static String city(View widget) {
        return ((TextView) widget.findViewById(R.id.tv_city)).getText().toString();
    }

    private static String maxMin(View widget) {
        return ((TextView) widget.findViewById(R.id.tv_max_min)).getText().toString();
    }

    private static long broadcasts(String action) {
        // Counts every broadcast sent through the app so far with this action, including those the
        // test sent itself; the count is never reset within a test.
        return shadowOf(TestHost.app()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void weatherAndConfigChangesComeFromTheMainApp() throws Exception {
        WeatherRemoteService provider = TestHost.installMainApp();
        // Pushed before any widget exists, so the widget must pick it up once its services start.
        provider.changeConfig(new WeatherConfig(1, 1, new WeatherPager(1, 40.7, -74.0, "Manhattan")), 1);

        View widget = TestHost.widgetView(TestHost.placeWidget());
        TestHost.runStartedServices();
        // The fetch runs off the main thread, so the test polls with waitUntil for up to 10 s
        // instead of checking at once.
        assertTrue(TestHost.waitUntil(() -> "Manhattan".equals(city(widget))));
        assertEquals("86°/69°", maxMin(widget));
        assertEquals(1, App.getInstance().getConfig().getTemperatureUnit());
        assertEquals(1, App.getInstance().getMode());

        // Type 0: the config is kept and the cached set drawn again, without a new request.
        provider.changeConfig(new WeatherConfig(0, 1, new WeatherPager(1, 35.6, 139.7, "Tokyo")), 0);
        assertTrue(TestHost.waitUntil(() -> "30°/21°".equals(maxMin(widget))));
        // The city is still Manhattan, which shows that no request was made for Tokyo: only the
        // numbers were redrawn in the new unit.
        assertEquals("Manhattan", city(widget));
        assertEquals(0, App.getInstance().getConfig().getTemperatureUnit());

        // Type 2: the data is asked for again.
        provider.changeConfig(new WeatherConfig(0, 1, new WeatherPager(1, 35.6, 139.7, "Tokyo")), 2);
        assertTrue(TestHost.waitUntil(() -> "Tokyo".equals(city(widget))));
    }

    @Test
    public void installingOrRemovingTheMainAppIsFollowed() throws Exception {
        // MainActivity is created first so that its views can react to the package broadcasts
        // delivered below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.placeWidget();
        // Drops the services started by placing the widget, so that getNextStartedService later
        // sees only what the package broadcast started.
        shadowOf(TestHost.app()).clearStartedServices();

        // A package other than the main app must change nothing: the success text stays hidden and
        // no activity is started.
        TestHost.deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        assertEquals(View.GONE, main.findViewById(R.id.tv_sucess).getVisibility());
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());

        // The package is installed before its ADDED broadcast is delivered, as on a phone, so
        // checks made while handling the broadcast find the main app.
        TestHost.installMainApp();
        TestHost.deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse(WidgetUtils.PACKAGE_URI)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sucess).getVisibility());
        // With a widget placed, the install both launches the main app's launcher activity and
        // starts a data request.
        assertEquals(TestHost.MAIN_APP_LAUNCHER, shadowOf(TestHost.app()).getNextStartedActivity().getComponent());
        assertEquals(WeatherClientService.REQUEST_DATA_ACTION, shadowOf(TestHost.app()).getNextStartedService().getAction());

        TestHost.deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse(WidgetUtils.PACKAGE_URI)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_down).getVisibility());
    }

    @Test
    public void periodicAlarmRequestsDataWhileAWidgetIsPlacedAndTheNetworkIsUp() throws Exception {
        // With neither the main app nor a widget present, the alarm broadcast must start no
        // service.
        TestHost.app().sendBroadcast(new Intent(PERIODIC_ALARM));
        TestHost.idle();
        assertNull(shadowOf(TestHost.app()).getNextStartedService());

        TestHost.installMainApp();
        TestHost.placeWidget();
        TestHost.runStartedServices();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE));
        // The refresh alarm is the one whose PendingIntent targets a service; alarms that target
        // broadcasts are skipped.
        ShadowAlarmManager.ScheduledAlarm refresh = alarms.getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).isServiceIntent()).findFirst().get();
        // Cleared so that indexes 0 and 1 below refer only to what firing the alarm started.
        TestHost.startedActions.clear();
        alarms.fireAlarm(refresh);
        TestHost.runStartedServices();
        // Order matters: the alarm's own service start comes first, and the data request follows
        // it.
        assertEquals(PERIODIC_ALARM, TestHost.startedActions.get(0));
        assertEquals(WeatherClientService.REQUEST_DATA_ACTION, TestHost.startedActions.get(1));

        ConnectivityManager connectivity = (ConnectivityManager) TestHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same alarm broadcast must now start no service.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestHost.app().sendBroadcast(new Intent(PERIODIC_ALARM));
        TestHost.idle();
        assertNull(shadowOf(TestHost.app()).getNextStartedService());
    }

    @Test
    public void screenOnRefreshesAtMostOnceInTenMinutes() throws Exception {
        TestHost.placeWidget();
        TestHost.runStartedServices();

        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Two screen-on broadcasts in a row produce only one refresh broadcast, because the second
        // one falls inside the limiting window.
        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestHost.idle();
        assertEquals(1, broadcasts(CLICK_REFRESH));

        // Ten minutes on, with the main app: the refresh alarm is scheduled again.
        PreferenceManager.getDefaultSharedPreferences(TestHost.app()).edit().clear().commit();
        // Clearing the preferences above drops what the window was measured from, and the main app
        // is now installed for the next screen-on.
        TestHost.installMainApp();
        shadowOf(TestHost.app()).clearStartedServices();
        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestHost.idle();
        // The count is cumulative and stays at 1: with the main app installed, screen-on starts
        // the data request service instead of sending another refresh broadcast.
        assertEquals(1, broadcasts(CLICK_REFRESH));
        assertEquals(WeatherClientService.REQUEST_DATA_ACTION, shadowOf(TestHost.app()).getNextStartedService().getAction());
    }
}
