/*
 * Carries the weather settings as one Parcelable: temperature unit, language and the WeatherPager
 * place. The pager is written with writeParcelable, which records its class, and read back with
 * WeatherPager's class loader so the nested object can be rebuilt.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The weather settings: temperature unit (0: °C, otherwise °F), language, and the place shown.
 */
public class WeatherConfig implements Parcelable {
    private int temperatureUnit;
    private int language;
    private WeatherPager pager;

    public WeatherConfig(int temperatureUnit, int language, WeatherPager pager) {
        this.temperatureUnit = temperatureUnit;
        this.language = language;
        this.pager = pager;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public WeatherPager getWeatherPager() {
        return pager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is unit, language, pager; the Parcel constructor reads in the same order.
        dest.writeInt(this.temperatureUnit);
        dest.writeInt(this.language);
        // writeParcelable accepts null and readParcelable then returns null, so a config without a
        // place survives a round trip.
        dest.writeParcelable(this.pager, flags);
    }

    protected WeatherConfig(Parcel in) {
        this.temperatureUnit = in.readInt();
        this.language = in.readInt();
        this.pager = in.readParcelable(WeatherPager.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherConfig> CREATOR = new Parcelable.Creator<WeatherConfig>() {
        @Override
        public WeatherConfig createFromParcel(Parcel source) {
            return new WeatherConfig(source);
        }

        @Override
        public WeatherConfig[] newArray(int size) {
            return new WeatherConfig[size];
        }
    };
}
