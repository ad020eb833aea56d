/*
 * Binds one hour element of the hourly forecast: a time attribute kept as text and optional
 * temperature and real-feel elements, which read as 0 when absent. It crosses Parcels as time,
 * temperature and real-feel, written and read back in that order.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One forecast hour: its time, "MM/dd/yyyy hh a", its temperature and real-feel in °C.
 */
@Root(name = "hour", strict = false)
public class HourlyWeatherModel implements Parcelable {

    /**
     * Kept as "MM/dd/yyyy hh a" text; the 12-hour clock needs its AM/PM marker to tell morning
     * from evening when parsed.
     */
    @Attribute(name = "time", required = false)
    private String time;

    @Element(name = "temperature", required = false)
    private float temperature;

    @Element(name = "realfeel", required = false)
    private float realTemp;

    public HourlyWeatherModel() {
    }

    public String getTime() {
        return time;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getRealTemp() {
        return realTemp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeFloat(this.temperature);
        dest.writeFloat(this.realTemp);
    }

    protected HourlyWeatherModel(Parcel in) {
        // Read-back order must mirror writeToParcel: time, then temperature, then real-feel.
        this.time = in.readString();
        this.temperature = in.readFloat();
        this.realTemp = in.readFloat();
    }

    public static final Parcelable.Creator<HourlyWeatherModel> CREATOR = new Parcelable.Creator<HourlyWeatherModel>() {
        @Override
        public HourlyWeatherModel createFromParcel(Parcel source) {
            return new HourlyWeatherModel(source);
        }

        @Override
        public HourlyWeatherModel[] newArray(int size) {
            return new HourlyWeatherModel[size];
        }
    };
}
