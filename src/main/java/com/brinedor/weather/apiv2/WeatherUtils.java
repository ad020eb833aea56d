package com.brinedor.weather.apiv2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherUtils {

    /**
     * Parses a local time of the document in the given zone (the default one when null).
     *
     * @return the time in ms, 0 when the text does not parse
     */
    public static long formatTime(String pattern, String text, TimeZone timeZone) {
        if (text == null) {
            return 0;
        }
        // A new format per call, since SimpleDateFormat is not thread-safe; Locale.US keeps "AM"
        // and "PM" parsing under any device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone != null ? timeZone : TimeZone.getDefault());
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The document's km/h to the m/s of the first interface. */
    public static float convertWindSpeed(float kmPerHour) {
        // 1 m/s is 3.6 km/h: 36 km/h gives 10 m/s.
        return kmPerHour / 3.6f;
    }
}
