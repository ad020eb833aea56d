/*
 * Parcelable longitude and latitude pair; CityBean builds one in its (lon, lat) constructor, and
 * WeatherHoursModel also holds one directly.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoordBean implements Parcelable {
    private float lon;
    private float lat;

    public float getLon() {
        return lon;
    }


    public float getLat() {
        return lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lon is written before lat and CoordBean(Parcel) reads them in the same order; the
        // constructor also takes lon first, so passing (lat, lon) swaps them silently.
        dest.writeFloat(this.lon);
        dest.writeFloat(this.lat);
    }

    public CoordBean(float lon, float lat) {
        this.lon = lon;
        this.lat = lat;
    }

    protected CoordBean(Parcel in) {
        this.lon = in.readFloat();
        this.lat = in.readFloat();
    }

    public static final Parcelable.Creator<CoordBean> CREATOR = new Parcelable.Creator<CoordBean>() {
        @Override
        public CoordBean createFromParcel(Parcel source) {
            return new CoordBean(source);
        }

        @Override
        public CoordBean[] newArray(int size) {
            return new CoordBean[size];
        }
    };

    @Override
    public String toString() {
        return "CoordBean{" +
                "lon=" + lon +
                ", lat=" + lat +
                '}';
    }
}
