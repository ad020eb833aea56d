/*
 * Current weather for one city as read from the first interface's JSON, with nested Main, Wind and
 * Sys groups that may be absent. Getters flatten those groups, return 0 or an empty string when a
 * group is null, turn Unix seconds into milliseconds and map the first weather entry's icon code
 * to the widget's code. Parceling writes every group, with empty defaults standing in for null
 * ones, and the Parcel constructor creates all three groups. The time zone is not parceled and is
 * set separately through setTimeZoneModel.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Current weather of the first interface (OpenWeatherMap JSON). Temperatures are in Celsius and
 * times in Unix seconds.
 */
public class WeatherModel extends BaseModel implements Parcelable {

    private String name;
    private long dt;
    private List<WeatherBean> weather;
    private Main main;
    private Wind wind;
    private Sys sys;

    /**
     * Not written to or read from the Parcel, so a copy rebuilt through CREATOR has it null until
     * setTimeZoneModel is called.
     */
    protected TimeZoneModel timeZoneModel;

    static class Main {
        float temp;
        /**
         * Maps the JSON key feels_like onto this camel-case field for Gson.
         */
        @SerializedName("feels_like")
        float feelsLike;
        float pressure;
        int humidity;
    }

    static class Wind {
        float speed;
        float deg;
    }

    static class Sys {
        String country;
        long sunrise;
        long sunset;
    }

    public WeatherModel() {
    }

    public TimeZoneModel getTimeZoneModel() {
        return timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    public String getCity() {
        return name;
    }

    public void setCityName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return sys != null ? sys.country : "";
    }

    /** Celsius */
    public float getCurrentTemp() {
        return main != null ? main.temp : 0;
    }

    public float getCurrentTempFah() {
        // Converts through WeatherDailyModel's helper; with no Main group the value converted is
        // the 0 fallback.
        return WeatherDailyModel.WeatherDailyInfo.celsiusToFahrenheit(getCurrentTemp());
    }

    public float getRealFeelTemp() {
        return main != null ? main.feelsLike : 0;
    }

    public int getHumidity() {
        return main != null ? main.humidity : 0;
    }

    public float getPressure() {
        return main != null ? main.pressure : 0;
    }

    /** The first interface reports no UV index. */
    public float getUvIndexValue() {
        return 0;
    }

    public String getUvIndexDesc() {
        return "";
    }

    public String getWindDegrees() {
        return wind != null ? String.valueOf(wind.deg) : "";
    }

    public float getWindSpeed() {
        return wind != null ? wind.speed : 0;
    }

    private WeatherBean firstWeather() {
        // Only the first entry counts; a null or empty list gives null, which callers turn into an
        // empty description or icon code 0.
        return weather != null && !weather.isEmpty() ? weather.get(0) : null;
    }

    public String getWeatherDesc() {
        return firstWeather() != null ? firstWeather().getDescription() : "";
    }

    public long getSunrise() {
        // Unix seconds to milliseconds, e.g. 1600000000 s gives 1600000000000 ms; 0 stands for a
        // missing Sys group.
        return sys != null ? sys.sunrise * 1000L : 0;
    }

    public long getSunset() {
        return sys != null ? sys.sunset * 1000L : 0;
    }

    public long getDt() {
        return dt * 1000L;
    }

    /**
     * The widget's weather code (0 to 19) of the icon code, such as "10d": clear, few, scattered
     * clouds by day and night from 0 to 5, broken clouds 6 and 7, mist 8, rain 11 and 12,
     * snow 15, thunderstorm 16; anything else is clear.
     */
    public int getWeatherIconID() {
        String icon = firstWeather() != null ? firstWeather().getIcon() : null;
        // Needs two digits plus the day/night letter; a missing, null or shorter code falls back
        // to clear day, 0.
        if (icon == null || icon.length() < 3) {
            return 0;
        }
        // Only 'n' as the third character marks night; any other letter counts as day, e.g. "04n"
        // gives 7 and "04d" gives 6.
        boolean night = icon.charAt(2) == 'n';
        switch (icon.substring(0, 2)) {
            case "01":
                return night ? 1 : 0;
            case "02":
                return night ? 3 : 2;
            case "03":
                return night ? 5 : 4;
            case "04":
                return night ? 7 : 6;
            // Rain, thunderstorm, snow and mist codes ignore the night flag.
            case "09":
                return 11;
            case "10":
                return 12;
            case "11":
                return 16;
            case "13":
                return 15;
            case "50":
                return 8;
            default:
                return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null groups are replaced by fresh defaults (zeros and a null country) so the fixed write
        // order always has values to write.
        Main m = main != null ? main : new Main();
        Wind w = wind != null ? wind : new Wind();
        Sys s = sys != null ? sys : new Sys();
        dest.writeString(this.name);
        dest.writeLong(this.dt);
        // A null list is written as such, and createTypedArrayList in the constructor reads it
        // back as null.
        dest.writeTypedList(this.weather);
        dest.writeFloat(m.temp);
        dest.writeFloat(m.feelsLike);
        dest.writeFloat(m.pressure);
        dest.writeInt(m.humidity);
        dest.writeFloat(w.speed);
        dest.writeFloat(w.deg);
        dest.writeString(s.country);
        dest.writeLong(s.sunrise);
        dest.writeLong(s.sunset);
    }

    /**
     * Reads in exactly the write order above; because all three groups are created here, getters
     * on a rebuilt copy return parceled values, not the null fallbacks.
     */
    protected WeatherModel(Parcel in) {
        this.name = in.readString();
        this.dt = in.readLong();
        this.weather = in.createTypedArrayList(WeatherBean.CREATOR);
        this.main = new Main();
        this.main.temp = in.readFloat();
        this.main.feelsLike = in.readFloat();
        this.main.pressure = in.readFloat();
        this.main.humidity = in.readInt();
        this.wind = new Wind();
        this.wind.speed = in.readFloat();
        this.wind.deg = in.readFloat();
        this.sys = new Sys();
        this.sys.country = in.readString();
        this.sys.sunrise = in.readLong();
        this.sys.sunset = in.readLong();
    }

    public static final Parcelable.Creator<WeatherModel> CREATOR = new Parcelable.Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(Parcel source) {
            return new WeatherModel(source);
        }

        @Override
        public WeatherModel[] newArray(int size) {
            return new WeatherModel[size];
        }
    };
}
