// Stand-in for the XML weather forecast service: for the place of its data file nearest to the
// coordinates asked, it writes the forecast document that the app's apiv2 models read, with
// temperatures in the unit that the request's mode asks (1: °C, otherwise °F) and the days and
// hours counted from now in that place's time zone.
package com.brinedor.weather.standin;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ForecastService {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("MM/dd/yyyy hh a", Locale.US);

    private final List<String[]> places;

    ForecastService(List<String[]> places) {
        this.places = places;
    }

    String answer(Map<String, String> query) {
        double lat = Double.parseDouble(query.getOrDefault("lat", "0"));
        double lon = Double.parseDouble(query.getOrDefault("lon", "0"));
        boolean metric = "1".equals(query.get("mode"));
        String[] p = nearest(lat, lon);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(p[2]));

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<weather>\n");
        xml.append("<local>").append(el("city", p[0])).append(el("country", p[1])).append(el("timezone", p[2]))
                .append("</local>\n<currentconditions>")
                .append(el("temperature", temp(p[5], metric))).append(el("realfeel", temp(p[6], metric)))
                .append(el("humidity", p[7] + "%")).append(el("pressure", p[8])).append(el("uvindex", p[9]))
                .append(el("uvtext", p[10])).append(el("windspeed", p[11])).append(el("weathericon", p[12]))
                .append(el("weathertext", p[13])).append("</currentconditions>\n<planets><sun rise=\"")
                .append(p[14]).append("\" set=\"").append(p[15]).append("\"/></planets>\n<forecast>\n");
        String[] days = p[16].split(",");
        for (int i = 0; i < days.length; i++) {
            String[] d = days[i].split("/");
            xml.append("<day date=\"").append(DAY.format(now.plusDays(i))).append("\"><daytime>")
                    .append(el("hightemperature", temp(d[0], metric))).append(el("lowtemperature", temp(d[1], metric)))
                    .append(el("txtlong", d[2])).append("</daytime></day>\n");
        }
        xml.append("</forecast>\n<hourly>\n");
        String[] hours = p[17].split(",");
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < hours.length; i++) {
            String[] h = hours[i].split("/");
            xml.append("<hour time=\"").append(HOUR.format(hour.plusHours(i + 1))).append("\">")
                    .append(el("temperature", temp(h[0], metric))).append(el("realfeel", temp(h[1], metric)))
                    .append("</hour>\n");
        }
        return xml.append("</hourly>\n</weather>\n").toString();
    }

    /** The place with the shortest great-circle distance to lat / lon. */
    private String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestAngle = Double.MAX_VALUE;
        for (String[] p : places) {
            double pLat = Math.toRadians(Double.parseDouble(p[3]));
            double pLon = Math.toRadians(Double.parseDouble(p[4]));
            double cos = Math.sin(pLat) * Math.sin(Math.toRadians(lat))
                    + Math.cos(pLat) * Math.cos(Math.toRadians(lat)) * Math.cos(pLon - Math.toRadians(lon));
            double angle = Math.acos(Math.max(-1, Math.min(1, cos)));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = p;
            }
        }
        return best;
    }

    private static String temp(String celsius, boolean metric) {
        double c = Double.parseDouble(celsius);
        return String.valueOf(metric ? c : Math.round((c * 9 / 5 + 32) * 10) / 10.0);
    }

    private static String el(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
