package com.brinedor.weather.core.util;

public class LocationUtils {

    /** Latitude within ±90 and longitude within ±180 degrees. */
    public static boolean isValid(double latitude, double longitude) {
        // Bounds are inclusive; NaN fails every comparison, so it is invalid.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }
}
