/*
 * Holds a latitude and longitude that are set once in the constructor and only read afterwards;
 * the values are stored without any range check.
 */
package com.brinedor.weather.location;

/**
 * A latitude and longitude in degrees.
 */
public class Coordinates {
    private double latitude;
    private double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
