/*
 * Binds one day element of the forecast list: its date attribute and its optional daytime child,
 * mapped to the nested DayLightWeather. Parceling writes the date, then a 1 or 0 flag for whether
 * daytime exists, then the four daylight values only when it does. The Parcel constructor reads
 * the flag to decide whether to rebuild DayLightWeather, so a missing daytime stays null across a
 * parcel.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One forecast day: its date, "MM/dd/yyyy", and its daylight weather.
 */
@Root(name = "day", strict = false)
public class DailyWeatherModel implements Parcelable {

    /**
     * Left as text in the "MM/dd/yyyy" form; turning it into milliseconds is up to callers.
     */
    @Attribute(name = "date", required = false)
    private String time;

    @Element(name = "daytime", required = false)
    private DayLightWeather dayLightWeather;

    public DailyWeatherModel() {
    }

    public String getTime() {
        return time;
    }

    public DayLightWeather getDayLightWeather() {
        return dayLightWeather;
    }

    /** The daylight part of a day, temperatures in °C. */
    @Root(strict = false)
    public static class DayLightWeather {

        /**
         * Each daytime child is optional; an absent temperature or UV value reads as 0 and an
         * absent description as null.
         */
        @Element(name = "txtlong", required = false)
        private String descLong;

        @Element(name = "hightemperature", required = false)
        private float maxTemp;

        @Element(name = "lowtemperature", required = false)
        private float minTemp;

        @Element(name = "maxuv", required = false)
        private float maxUv;

        public String getDescLong() {
            return descLong;
        }

        public float getMaxTemp() {
            return maxTemp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public float getMaxUv() {
            return maxUv;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        // The presence flag comes first so the reader knows whether four daylight values follow;
        // without it a null daytime could not be told apart.
        dest.writeInt(this.dayLightWeather != null ? 1 : 0);
        if (this.dayLightWeather != null) {
            dest.writeString(this.dayLightWeather.descLong);
            dest.writeFloat(this.dayLightWeather.maxTemp);
            dest.writeFloat(this.dayLightWeather.minTemp);
            dest.writeFloat(this.dayLightWeather.maxUv);
        }
    }

    protected DailyWeatherModel(Parcel in) {
        this.time = in.readString();
        // Any flag other than 1 leaves dayLightWeather null and reads nothing more, matching the 0
        // written for a missing daytime.
        if (in.readInt() == 1) {
            this.dayLightWeather = new DayLightWeather();
            this.dayLightWeather.descLong = in.readString();
            this.dayLightWeather.maxTemp = in.readFloat();
            this.dayLightWeather.minTemp = in.readFloat();
            this.dayLightWeather.maxUv = in.readFloat();
        }
    }

    public static final Parcelable.Creator<DailyWeatherModel> CREATOR = new Parcelable.Creator<DailyWeatherModel>() {
        @Override
        public DailyWeatherModel createFromParcel(Parcel source) {
            return new DailyWeatherModel(source);
        }

        @Override
        public DailyWeatherModel[] newArray(int size) {
            return new DailyWeatherModel[size];
        }
    };
}
