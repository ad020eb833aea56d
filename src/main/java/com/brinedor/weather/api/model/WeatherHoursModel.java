/*
 * Hourly-forecast response holding a city, a separate coordinate, a status code, a count and a
 * list of WeatherModel entries read from the JSON key list. Like the daily model, it keeps a
 * time-zone record outside the parcel and pushes it into every entry each time getHourWeatherList
 * runs, so the zone must be set first. Location getters read through city and fall back to an
 * empty string or 0.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.base.BaseModel;
import com.brinedor.weather.apiv2.WeatherInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherHoursModel extends BaseModel implements Parcelable,WeatherInfo {

    private CityBean city;
    private CoordBean coord;
    private int cod;
    private int cnt;
    @SerializedName("list")
    private List<WeatherModel> weathers;
    protected TimeZoneModel timeZoneModel;

    public TimeZoneModel getModel() {
        return timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    /**
     * Overwrites each entry's zone in place on every call; returns null when the list was absent.
     */
    public List<WeatherModel> getHourWeatherList() {

        if (weathers != null) {
            for (WeatherModel weatherModel : weathers) {
                weatherModel.setTimeZoneModel(timeZoneModel);
            }
        }

        return weathers;
    }

    /**
     * Same constant WeatherInfo answers as the daily model: no zone of its own, version 1, no
     * real-feel data and no night data.
     */
    @Override
    public boolean hasTimeZone() {
        return false;
    }

    public String getCountry() {
        return city !=null ? city.getCountry():"";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean canRealFeeling() {
        return false;
    }

    @Override
    public boolean hasNightData() {
        return false;
    }

    public float getLat() {
        return city !=null ? city.getLat():0;
    }

    public float getLon() {
        return city !=null ? city.getLon():0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order city, coord, cod, cnt, weathers matches WeatherHoursModel(Parcel);
        // timeZoneModel is not written, so a restored model starts with no zone.
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.coord, flags);
        dest.writeInt(this.cod);
        dest.writeInt(this.cnt);
        dest.writeTypedList(this.weathers);
    }

    public WeatherHoursModel() {
    }

    protected WeatherHoursModel(Parcel in) {
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.coord = in.readParcelable(CoordBean.class.getClassLoader());
        this.cod = in.readInt();
        this.cnt = in.readInt();
        this.weathers = in.createTypedArrayList(WeatherModel.CREATOR);
    }

    public static final Parcelable.Creator<WeatherHoursModel> CREATOR = new Parcelable.Creator<WeatherHoursModel>() {
        @Override
        public WeatherHoursModel createFromParcel(Parcel source) {
            return new WeatherHoursModel(source);
        }

        @Override
        public WeatherHoursModel[] newArray(int size) {
            return new WeatherHoursModel[size];
        }
    };
}
