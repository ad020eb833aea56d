/*
 * Time-zone record for a location: offsets, zone ID, sunrise, sunset and time strings, country and
 * coordinates, all parcelled field by field. It is filled by field-level deserialisation, by the
 * ID-only constructor, by a parcel, or from the device zone through getDefaultTimeZone. The
 * weather models hand one instance to each of their entries. getTimeZone turns the stored ID back
 * into a java.util.TimeZone, falling back to the device default.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.api.base.BaseModel;

import java.util.TimeZone;

public class TimeZoneModel extends BaseModel implements Parcelable {

    private String sunrise;
    private double lng;
    private String countryCode;
    private int gmtOffset;
    private int rawOffset;
    private String sunset;
    private String timezoneId;
    private int dstOffset;
    private String countryName;
    private String time;
    private float lat;

    public static TimeZoneModel getDefaultTimeZone() {

        // Only rawOffset, gmtOffset and timezoneId are filled; the string fields stay null and the
        // numeric ones stay 0.
        TimeZoneModel timeZoneModel = new TimeZoneModel();

        TimeZone timeZone = TimeZone.getDefault();

        // getRawOffset is in milliseconds and excludes daylight saving; a UTC+8 device gives
        // 28800000 for both fields, and dstOffset stays 0 whether or not DST is in effect now.
        timeZoneModel.rawOffset = timeZone.getRawOffset();

        timeZoneModel.gmtOffset = timeZone.getRawOffset();

        timeZoneModel.timezoneId = timeZone.getID();


        return timeZoneModel;

    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }


    public double getLng() {
        return lng;
    }


    public String getCountryCode() {
        return countryCode;
    }


    public int getGmtOffset() {
        return gmtOffset;
    }


    public int getRawOffset() {
        return rawOffset;
    }


    public String getSunset() {
        return sunset;
    }


    /**
     * Maps a null ID to an empty string so callers need no null check; getTimeZone reads the field
     * directly and treats null and empty alike.
     */
    public String getTimezoneId() {
        return timezoneId == null ? "" : timezoneId;
    }


    public int getDstOffset() {
        return dstOffset;
    }


    public String getCountryName() {
        return countryName;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
        // Write order must match TimeZoneModel(Parcel): sunrise, lng, countryCode, gmtOffset,
        // rawOffset, sunset, timezoneId, dstOffset, countryName, time, lat. Because lng is a
        // double and lat a float, each needs its own matching read call.
        dest.writeString(this.sunrise);
        dest.writeDouble(this.lng);
        dest.writeString(this.countryCode);
        dest.writeInt(this.gmtOffset);
        dest.writeInt(this.rawOffset);
        dest.writeString(this.sunset);
        dest.writeString(this.timezoneId);
        dest.writeInt(this.dstOffset);
        dest.writeString(this.countryName);
        dest.writeString(this.time);
        dest.writeFloat(this.lat);
    }


    public TimeZoneModel() {
    }

    public TimeZone getTimeZone() {
        // A null or empty ID yields the device default; a non-empty ID that TimeZone.getTimeZone
        // does not recognise comes back as GMT.
        return TextUtils.isEmpty(timezoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timezoneId);
    }

    public TimeZoneModel(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    protected TimeZoneModel(Parcel in) {
        this.sunrise = in.readString();
        this.lng = in.readDouble();
        this.countryCode = in.readString();
        this.gmtOffset = in.readInt();
        this.rawOffset = in.readInt();
        this.sunset = in.readString();
        this.timezoneId = in.readString();
        this.dstOffset = in.readInt();
        this.countryName = in.readString();
        this.time = in.readString();
        this.lat = in.readFloat();
    }

    public static final Creator<TimeZoneModel> CREATOR = new Creator<TimeZoneModel>() {
        @Override
        public TimeZoneModel createFromParcel(Parcel source) {
            return new TimeZoneModel(source);
        }

        @Override
        public TimeZoneModel[] newArray(int size) {
            return new TimeZoneModel[size];
        }
    };

    @Override
    public String toString() {
        return "TimeZoneModel{" +
                "sunrise='" + sunrise + '\'' +
                ", lng=" + lng +
                ", countryCode='" + countryCode + '\'' +
                ", gmtOffset=" + gmtOffset +
                ", rawOffset=" + rawOffset +
                ", sunset='" + sunset + '\'' +
                ", timezoneId='" + timezoneId + '\'' +
                ", dstOffset=" + dstOffset +
                ", countryName='" + countryName + '\'' +
                ", time='" + time + '\'' +
                ", lat=" + lat +
                '}';
    }
}
