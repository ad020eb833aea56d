// Stand-in for the weather forecast service and the geolocation service, which cannot be reached
// here: one HTTP server on 127.0.0.1, on a free port, answering both from the data files in stubs/.
package com.brinedor.weather.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    private StandInServer() {
    }

    /**
     * Starts the server; the data files are stubs/forecast-places.txt and
     * stubs/geolocation-points.txt unless the system properties standin.forecast.data and
     * standin.geolocation.data name others.
     *
     * @return the base URL of both services
     */
    public static String start() throws IOException {
        ForecastService forecast = new ForecastService(
                readData(System.getProperty("standin.forecast.data", "stubs/forecast-places.txt")));
        GeolocationService geolocation = new GeolocationService(
                readData(System.getProperty("standin.geolocation.data", "stubs/geolocation-points.txt")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/forecast", exchange -> reply(exchange, "text/xml", forecast.answer(query(exchange))));
        server.createContext("/geolocation/", exchange -> reply(exchange, "application/json",
                geolocation.answer(exchange.getRequestURI().getPath(), query(exchange))));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The data lines split by ";", without comments and blank lines. */
    static List<String[]> readData(String path) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(";"));
            }
        }
        return rows;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
