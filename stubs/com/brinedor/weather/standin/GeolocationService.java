// Stand-in for the geolocation service: answers a Wi-Fi query (bssid) or a cell query (mcc, mnc,
// lac, cellid) from its data file with result 200, the coordinates and the range, or with result
// 404 for an access point or cell it does not hold.
package com.brinedor.weather.standin;

import java.util.List;
import java.util.Map;

final class GeolocationService {
    private final List<String[]> points;

    GeolocationService(List<String[]> points) {
        this.points = points;
    }

    String answer(String path, Map<String, String> query) {
        String[] key = path.endsWith("/wifi")
                ? new String[]{"wifi", query.getOrDefault("bssid", "").toLowerCase()}
                : new String[]{"cell", query.get("mcc"), query.get("mnc"), query.get("lac"), query.get("cellid")};
        for (String[] p : points) {
            if (matches(p, key)) {
                int at = key.length;
                return "{\"result\":200,\"data\":{\"lat\":" + p[at] + ",\"lon\":" + p[at + 1]
                        + ",\"range\":" + p[at + 2] + "}}";
            }
        }
        return "{\"result\":404,\"message\":\"not found\"}";
    }

    private static boolean matches(String[] point, String[] key) {
        if (point.length < key.length + 3) {
            return false;
        }
        for (int i = 0; i < key.length; i++) {
            if (!point[i].equalsIgnoreCase(key[i])) {
                return false;
            }
        }
        return true;
    }
}
