package com.brinedor.weather.api.model;

import android.location.Location;

/**
 * A position found by the geolocation service; range is its accuracy in metres.
 */
public class LocationFix {
    private double lat;
    private double lon;
    private float range;

    public Location toLocation() {
        // A new Location on each call; only position and accuracy, in metres, are set.
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(range);
        return location;
    }
}
