package com.brinedor.weather;

import com.brinedor.weather.com.brinedor.rxkit.subscribe.LocationProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The host's part for the tests: one server on 127.0.0.1 for the whole run, with ApiUrls pointed
 * at it, and the app's singletons dropped between tests, as a new process would start.
 */
public final class TestHost {
    public static volatile String forecastXml = "";
    public static volatile String lastQuery;

    public static synchronized void startServer() throws IOException {
        if (System.getProperty("ACCU_WEATHER_BASE_URL") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/forecast", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            byte[] body = forecastXml.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("ACCU_WEATHER_BASE_URL", url);
        System.setProperty("MYLNIKOV_BASE_URL", url);
        System.setProperty("OPEN_WEATHER_BASE_URL", url);
    }

    public static void resetSingletons() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{WeatherRepository.class, LocationProvider.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
