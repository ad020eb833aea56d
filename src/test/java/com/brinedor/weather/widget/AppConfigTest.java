/*
 * Tests App's config handling in two ways. First, a config set on the running App must survive
 * into a second App instance that is built the way a new process would build it. Second, the
 * default config must take its temperature unit and language from the default Locale.
 */
package com.brinedor.weather.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void configIsKeptStoredAndReadBackByANewProcess() throws Exception {
        App.getInstance().setConfig(new WeatherConfig(1, 2, new WeatherPager(1, 35.6, 139.7, "Tokyo")));
        assertEquals("Tokyo", App.getInstance().getConfig().getWeatherPager().getCity());

        // A fresh App has no context, so the protected attachBaseContext is called by reflection
        // with the running app's base context before onCreate, as the system does.
        App restarted = new App();
        Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, RuntimeEnvironment.getApplication().getBaseContext());
        restarted.onCreate();
        WeatherConfig read = restarted.getConfig();
        assertEquals(1, read.getTemperatureUnit());
        assertEquals("Tokyo", read.getWeatherPager().getCity());
    }

    @Test
    public void defaultsFollowTheLocale() {
        Locale locale = Locale.getDefault();
        try {
            // Each row holds language, country, expected temperatureUnit and expected language;
            // for example, en-GB expects unit 0 and language 1.
            String[][] cases = {{"en", "US", "1", "1"}, {"en", "GB", "0", "1"}, {"ru", "RU", "0", "2"}, {"de", "DE", "0", "0"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0], c[1]));
                String json = new Gson().toJson(App.getInstance().defaultConfig());
                // The whole JSON string is compared, so the default config must serialize to
                // exactly these two fields, in this order.
                assertEquals(json, "{\"temperatureUnit\":" + c[2] + ",\"language\":" + c[3] + "}", json);
            }
        } finally {
            // Restores the original locale even when an assertion fails, so later tests in the
            // same JVM are not affected.
            Locale.setDefault(locale);
        }
    }
}
