package com.brinedor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChosenCityForecastTest {

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        TestHost.resetSingletons();
        TestHost.forecastXml = "<weather><local><city>Mitte</city><country>DE</country>"
                + "<timezone>Europe/Berlin</timezone></local><currentconditions>"
                + "<temperature>21.5</temperature><humidity>65%</humidity><pressure>101.3</pressure>"
                + "<weathericon>12</weathericon></currentconditions><forecast><day date=\"12/12/2026\">"
                + "<daytime><hightemperature>25</hightemperature><lowtemperature>14</lowtemperature>"
                + "</daytime></day></forecast></weather>";
    }

    @Test
    public void chosenCityForecastIsConvertedSavedAndLoadedBack() {
        WeatherRepository repository = WeatherRepository.getInstance(RuntimeEnvironment.getApplication());
        WeatherConfig config = new WeatherConfig(0, 1, new WeatherPager(1, 52.5f, 13.25f, "Berlin"));

        WeatherSetModel set = repository.getWeather(config).toBlocking().single();

        assertTrue(TestHost.lastQuery, TestHost.lastQuery.contains("lat=52.5&lon=13.25"));
        for (WeatherSetModel read : new WeatherSetModel[]{set, repository.loadWeather()}) {
            WeatherModel model = read.getWeatherModel();
            assertEquals("Berlin", model.getCity());
            assertEquals(21.5f, model.getCurrentTemp(), 0.01f);
            assertEquals(70.7f, model.getCurrentTempFah(), 0.01f);
            assertEquals(65, model.getHumidity());
            assertEquals(1013f, model.getPressure(), 0.01f);
            assertEquals(11, model.getWeatherIconID());
            WeatherDailyModel.WeatherDailyInfo today = read.getDailyModel().getWeathers().get(0);
            assertEquals(25f, today.getTempMax(), 0.01f);
            assertEquals(14f, today.getTempMin(), 0.01f);
        }
    }
}
