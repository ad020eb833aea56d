/*
 * Holds a weather entry's description and icon code and moves them through Android Parcels,
 * writing the description and then the icon and reading them back in that order through CREATOR.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weather entry: its description and its icon code, such as "10d".
 */
public class WeatherBean implements Parcelable {
    private String description;
    private String icon;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; writeString and readString carry null through, so both
        // getters can return null after a round trip.
        dest.writeString(this.description);
        dest.writeString(this.icon);
    }

    protected WeatherBean(Parcel in) {
        this.description = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<WeatherBean> CREATOR = new Parcelable.Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel source) {
            return new WeatherBean(source);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            return new WeatherBean[size];
        }
    };
}
