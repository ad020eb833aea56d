/*
 * Binds the local element of the forecast XML: city, country and a time zone id, each optional.
 * getTimeZoneModel wraps the id in a new TimeZoneModel on every call, and the three strings cross
 * Parcels in declaration order.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.model.TimeZoneModel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The place of a forecast document and its time zone id, such as "Europe/Berlin".
 */
@Root(name = "local", strict = false)
public class LocalModel implements Parcelable {

    @Element(name = "city", required = false)
    private String city;

    @Element(name = "country", required = false)
    private String country;

    /**
     * Stored as the raw id text, e.g. "Europe/Berlin", and only wrapped on request.
     */
    @Element(name = "timezone", required = false)
    private String timeZone;

    public LocalModel() {
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public TimeZoneModel getTimeZoneModel() {
        // Builds a fresh object on each call, so callers never share one instance; a missing
        // timezone element passes null to TimeZoneModel.
        return new TimeZoneModel(timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.timeZone);
    }

    protected LocalModel(Parcel in) {
        this.city = in.readString();
        this.country = in.readString();
        this.timeZone = in.readString();
    }

    public static final Parcelable.Creator<LocalModel> CREATOR = new Parcelable.Creator<LocalModel>() {
        @Override
        public LocalModel createFromParcel(Parcel source) {
            return new LocalModel(source);
        }

        @Override
        public LocalModel[] newArray(int size) {
            return new LocalModel[size];
        }
    };
}
