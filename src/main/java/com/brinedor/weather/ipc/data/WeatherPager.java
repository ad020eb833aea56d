/*
 * Describes one place to show weather for as a type, coordinates and a city name, and carries them
 * through Parcels in that order. Only the type tells the current location apart from a chosen
 * city; lat, lon and city describe the chosen city.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place the weather is shown for. Type 0 is the current location; any other type is a chosen
 * city at lat / lon.
 */
public class WeatherPager implements Parcelable {
    private int type;
    /**
     * Degrees as doubles, stored unchecked; LocationUtils.isValid tests the ±90 and ±180 bounds.
     */
    private double lat;
    private double lon;
    private String city;

    public WeatherPager(int type, double lat, double lon, String city) {
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.city = city;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // Doubles keep full precision across the Parcel; the constructor's reads must follow type,
        // lat, lon, city exactly.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.city);
    }

    protected WeatherPager(Parcel in) {
        this.type = in.readInt();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.city = in.readString();
    }

    public static final Parcelable.Creator<WeatherPager> CREATOR = new Parcelable.Creator<WeatherPager>() {
        @Override
        public WeatherPager createFromParcel(Parcel source) {
            return new WeatherPager(source);
        }

        @Override
        public WeatherPager[] newArray(int size) {
            return new WeatherPager[size];
        }
    };
}
