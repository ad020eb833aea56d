/*
 * Robolectric tests for the home-screen widget, driven through TestHost. They cover drawing the
 * weather for the device's location when no main app is present and drawing stored weather. They
 * also cover the refresh button's progress state, a widget click that opens the installed main
 * app, and cleanup when the widget is disabled. setUp starts TestHost and grants fine location
 * before each test. The helpers text, imageRes and visibility read one view of a widget view, and
 * ClockTest also uses text.
 */
package com.brinedor.weather.widget.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.TestHost;
import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.service.WeatherClientService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    static int imageRes(View widget, int id) {
        // This is the resource id that Robolectric records for the drawable, so icons and
        // backgrounds can be compared with R.mipmap ids.
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int visibility(View widget, int id) {
        return widget.findViewById(id).getVisibility();
    }

    @Test
    public void refreshWithoutMainAppDrawsNearestPlacesWeather() throws Exception {
        // The config carries no place, so the widget has to use the device's location.
        App.getInstance().setConfig(new WeatherConfig(0, 1, null));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.48);
        here.setLongitude(13.3);
        LocationManager locationManager = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix at 52.48, 13.3 must yield weather for Berlin.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        int widgetId = TestHost.placeWidget();
        TestHost.runStartedServices();
        View widget = TestHost.widgetView(widgetId);
        // The city is awaited by polling rather than read once, since the test does not assume
        // when the load finishes.
        assertTrue(TestHost.waitUntil(() -> "Berlin".equals(text(widget, R.id.tv_city))));
        assertEquals("25°/14°", text(widget, R.id.tv_max_min));
        assertEquals(R.mipmap.rain, imageRes(widget, R.id.iv_icon));
        assertEquals(R.mipmap.bg_rain, imageRes(widget, R.id.iv_backgroud));
        Bitmap temperature = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.iv_temp)).getDrawable()).getBitmap();
        assertEquals("21°".length(), temperature.getWidth());

        // Changing the config's first value from 0 to 1 turns the same forecast into Fahrenheit:
        // 25 becomes 77 and 14 becomes 57.2, drawn as 57.
        App.getInstance().setConfig(new WeatherConfig(1, 1, null));
        WeatherClientService.startWithAction(TestHost.app(), WeatherClientService.REQUEST_DATA_ACTION);
        TestHost.runStartedServices();
        assertTrue(TestHost.waitUntil(() -> "77°/57°".equals(text(widget, R.id.tv_max_min))));
    }

    @Test
    public void storedWeatherIsDrawnOnUpdate() {
        // toBlocking().single() waits until this weather is stored, so placing the widget
        // afterwards draws it.
        WeatherRepository.getInstance(TestHost.app())
                .getWeather(new WeatherConfig(0, 1, new WeatherPager(1, 35.6f, 139.7f, "Stored City")))
                .toBlocking().single();

        int widgetId = TestHost.placeWidget();
        View widget = TestHost.widgetView(widgetId);

        assertEquals("Stored City", text(widget, R.id.tv_city));
        assertEquals(R.mipmap.snow, imageRes(widget, R.id.iv_icon));

        // Drawn again, it still has the clock and, with no main app, the store links.
        View redrawn = TestHost.redrawnWidgetView(widgetId);
        assertEquals("Stored City", text(redrawn, R.id.tv_city));
        assertNotEquals(R.mipmap.clock, imageRes(redrawn, R.id.tv_hour));
        assertEquals(View.VISIBLE, visibility(redrawn, R.id.iv_weatherIcon));
        // No main app is installed, so the click must open the main app's store page.
        redrawn.findViewById(R.id.relativeLayout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brinedor.temperature.weather",
                shadowOf(TestHost.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void refreshButtonShowsProgressThenComesBackAfterFiveSeconds() throws Exception {
        WeatherRepository.getInstance(TestHost.app())
                .getWeather(new WeatherConfig(0, 1, new WeatherPager(1, 35.6f, 139.7f, "Tokyo")))
                .toBlocking().single();
        int widgetId = TestHost.placeWidget();
        View widget = TestHost.widgetView(widgetId);
        TestHost.runStartedServices();

        // The list is cleared so the contains check below sees only actions started by the refresh
        // click.
        TestHost.startedActions.clear();
        widget.findViewById(R.id.iv_refresh).performClick();
        TestHost.runStartedServices();
        assertEquals(View.VISIBLE, visibility(widget, R.id.progressbar));
        assertEquals(View.GONE, visibility(widget, R.id.iv_refresh));
        assertTrue(TestHost.startedActions.contains(WeatherClientService.REQUEST_DATA_ACTION));

        // This waits 5200 ms of real time, 200 ms past the five seconds, before idle runs whatever
        // is then due.
        Thread.sleep(5200);
        TestHost.idle();
        assertEquals(View.VISIBLE, visibility(widget, R.id.iv_refresh));
        assertEquals(View.GONE, visibility(widget, R.id.progressbar));
        assertEquals("Tokyo", text(TestHost.redrawnWidgetView(widgetId), R.id.tv_city));
    }

    @Test
    public void widgetClickOpensTheInstalledMainApp() {
        TestHost.installMainApp();
        // The installed main app's launcher component is what the CLICK_WIDGET broadcast must
        // start.
        TestHost.placeWidget();

        TestHost.app().sendBroadcast(new Intent("com.brinedor.weather.widget.alpha.CLICK_WIDGET"));
        TestHost.idle();

        assertEquals(TestHost.MAIN_APP_LAUNCHER, shadowOf(TestHost.app()).getNextStartedActivity().getComponent());
    }

    @Test
    public void removingTheLastWidgetStopsTheServiceAndTheRefreshAlarm() throws Exception {
        int widgetId = TestHost.placeWidget();
        TestHost.runStartedServices();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) TestHost.app().getSystemService(Context.ALARM_SERVICE));
        // Placing the widget must have scheduled at least one alarm whose PendingIntent targets a
        // service.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> shadowOf(a.operation).isServiceIntent()));

        WidgetProvider provider = (WidgetProvider) shadowOf(AppWidgetManager.getInstance(TestHost.app()))
                .getAppWidgetProviderFor(widgetId);
        // Sending ACTION_APPWIDGET_DISABLED straight to the provider acts as the removal of the
        // last widget. Afterwards WeatherClientService must be stopped and no service alarm may
        // remain.
        provider.onReceive(TestHost.app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));

        assertEquals(WeatherClientService.class.getName(),
                shadowOf(TestHost.app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(alarms.getScheduledAlarms().stream().noneMatch(a -> shadowOf(a.operation).isServiceIntent()));
    }
}
