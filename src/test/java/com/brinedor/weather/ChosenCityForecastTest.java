/*
 * Checks that a forecast fetched for a configured city is turned into a WeatherSetModel and also
 * stored. The same expected values are asserted both on the returned set and on the one reloaded
 * from the repository. setUp runs TestHost.start, which resets the repository singleton, so
 * getInstance builds a fresh repository for this test.
 */
package com.brinedor.weather;

import static org.junit.Assert.assertEquals;

import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChosenCityForecastTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    @Test
    public void chosenCityForecastIsConvertedSavedAndLoadedBack() {
        WeatherRepository repository = WeatherRepository.getInstance(TestHost.app());
        // Near Munich in the stand-in's places; the pager names the city.
        WeatherConfig config = new WeatherConfig(0, 1, new WeatherPager(1, 48.2f, 11.6f, "My Munich"));

        // toBlocking().single() waits for the observable and fails the test if it emits no set or
        // more than one.
        WeatherSetModel set = repository.getWeather(config).toBlocking().single();

        // loadWeather runs only after getWeather has completed, so it must return what getWeather
        // saved.
        for (WeatherSetModel read : new WeatherSetModel[]{set, repository.loadWeather()}) {
            WeatherModel model = read.getWeatherModel();
            assertEquals("My Munich", model.getCity());
            assertEquals(18f, model.getCurrentTemp(), 0.01f);
            // 64.4 equals 18 × 9/5 + 32, which follows from the 18 asserted above.
            assertEquals(64.4f, model.getCurrentTempFah(), 0.01f);
            assertEquals(70, model.getHumidity());
            assertEquals(1009f, model.getPressure(), 0.01f);
            assertEquals(6, model.getWeatherIconID());
            WeatherDailyModel.WeatherDailyInfo today = read.getDailyModel().getWeathers().get(0);
            assertEquals(19f, today.getTempMax(), 0.01f);
            assertEquals(9f, today.getTempMin(), 0.01f);
        }
    }
}
