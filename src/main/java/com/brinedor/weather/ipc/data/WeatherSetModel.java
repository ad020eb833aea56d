/*
 * Bundles one current-conditions model, one hourly model and one daily model so the set can cross
 * a process boundary as a Parcelable. writeToParcel writes the version int and then the three
 * models, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order. Changing the order on one side and not the other misreads every later field. A null
 * model goes through writeParcelable and readParcelable as null, so each getter may return null
 * after a round trip.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.api.model.WeatherHoursModel;
import com.brinedor.weather.api.model.WeatherModel;

/**
 * The current, hourly and daily weather of one place. Version 2: built from the second
 * interface.
 */
public class WeatherSetModel implements Parcelable {
    /**
     * Starts at 2 for sets built here; a set read from a parcel takes the version the writer sent,
     * so getVersion reports the sender's value.
     */
    private int version = 2;
    private WeatherModel weatherModel;
    private WeatherHoursModel hoursModel;
    private WeatherDailyModel dailyModel;

    public WeatherSetModel() {
    }

    public int getVersion() {
        return version;
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    public WeatherHoursModel getHoursModel() {
        return hoursModel;
    }

    public void setHoursModel(WeatherHoursModel hoursModel) {
        this.hoursModel = hoursModel;
    }

    public WeatherDailyModel getDailyModel() {
        return dailyModel;
    }

    public void setDailyModel(WeatherDailyModel dailyModel) {
        this.dailyModel = dailyModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeParcelable(this.weatherModel, flags);
        dest.writeParcelable(this.hoursModel, flags);
        dest.writeParcelable(this.dailyModel, flags);
    }

    protected WeatherSetModel(Parcel in) {
        // Must mirror writeToParcel: version first, then current, hourly, daily. Each model is
        // read with its own class's loader so the concrete class resolves on the receiving side.
        this.version = in.readInt();
        this.weatherModel = in.readParcelable(WeatherModel.class.getClassLoader());
        this.hoursModel = in.readParcelable(WeatherHoursModel.class.getClassLoader());
        this.dailyModel = in.readParcelable(WeatherDailyModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherSetModel> CREATOR = new Parcelable.Creator<WeatherSetModel>() {
        @Override
        public WeatherSetModel createFromParcel(Parcel source) {
            return new WeatherSetModel(source);
        }

        @Override
        public WeatherSetModel[] newArray(int size) {
            return new WeatherSetModel[size];
        }
    };
}
