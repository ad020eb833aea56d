/*
 * Adapts the apiv2 bundle's hourly forecasts to WeatherHoursModel. The constructor keeps the
 * bundle's hourly list and the location's time zone model. getHourWeatherList wraps each hourly
 * entry in a WeatherHourlyModelProxy, which carries the same time zone model and reports
 * temperature, felt temperature and a time value built from the entry's time. Missing data gives
 * null for the list or 0 for the values. The outer class is Parcelable and writes the hourly list
 * before the time zone model.
 */
package com.brinedor.weather.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.model.TimeZoneModel;
import com.brinedor.weather.api.model.WeatherHoursModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.apiv2.WeatherUtils;
import com.brinedor.weather.apiv2.model.HourlyWeatherModel;
import com.brinedor.weather.apiv2.model.LocalModel;
import com.brinedor.weather.apiv2.model.WeatherDataBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 *
 *           天气api二代 的 小时天气 包装器
 */

public class WeatherHoursModelProxy extends WeatherHoursModel {

    /**
     * Hourly entries from the bundle; null when the bundle is null, in which case
     * getHourWeatherList returns null.
     */
    private List<HourlyWeatherModel> hourlyWeatherModels;


    /**
     * 构造函数
     * @param weatherDataBundle 天气api二代 的模型 集合
     *
     * @return WeatherHoursModel 小时天气模型对象
     *
     * */
    public static WeatherHoursModel getInstance(WeatherDataBundle weatherDataBundle)
    {
        return new WeatherHoursModelProxy(weatherDataBundle);   //真实天气数据
    }

    /**
     * 包装构造函数
     * @param weatherDataBundle 天气api二代 的模型 集合
     *
     * */
    public WeatherHoursModelProxy(WeatherDataBundle weatherDataBundle)
    {
        if(weatherDataBundle != null) {
            this.hourlyWeatherModels = weatherDataBundle.getHourlyWeatherModels();
            LocalModel localModel = weatherDataBundle.getLocalModel();
            if(localModel != null)
            {
                // Sets the inherited timeZoneModel, which each hourly wrapper is later given.
                timeZoneModel = localModel.getTimeZoneModel();

            }

        }
    }


    /**
     * Creates new wrappers on each call, in list order, typed as WeatherModel; an empty hourly
     * list gives an empty list.
     */
    @Override
    public List<WeatherModel> getHourWeatherList() {
        if (this.hourlyWeatherModels == null) {
            return null;
        }
        List<WeatherModel> list = new ArrayList<>();
        for (HourlyWeatherModel hourlyWeatherModel : this.hourlyWeatherModels) {
            list.add(new WeatherHourlyModelProxy(hourlyWeatherModel,timeZoneModel));
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Here the hourly list goes before the time zone model, the reverse of the daily wrapper; the
     * Parcel constructor reads them in this same order, and changing only one side would hand each
     * field the other's data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.hourlyWeatherModels);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    protected WeatherHoursModelProxy(Parcel in) {
        super(in);
        this.hourlyWeatherModels = in.createTypedArrayList(HourlyWeatherModel.CREATOR);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherHoursModelProxy> CREATOR = new Parcelable.Creator<WeatherHoursModelProxy>() {
        @Override
        public WeatherHoursModelProxy createFromParcel(Parcel in) {
            return new WeatherHoursModelProxy(in);
        }

        @Override
        public WeatherHoursModelProxy[] newArray(int size) {
            return new WeatherHoursModelProxy[size];
        }
    };

    /**
     * Exposes one HourlyWeatherModel through the WeatherModel type, with its own copy of the
     * location's time zone model.
     */
    public static class WeatherHourlyModelProxy extends WeatherModel{

        private HourlyWeatherModel hourlyWeatherModel;

        public WeatherHourlyModelProxy(HourlyWeatherModel hourlyWeatherModel,TimeZoneModel timeZoneModel) {
            this.hourlyWeatherModel = hourlyWeatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        /**
         * Returns the model given to the constructor, which is null when the bundle had no local
         * model.
         */
        @Override
        public TimeZoneModel getTimeZoneModel() {
            return this.timeZoneModel;
        }

        @Override
        public float getCurrentTemp() {

            // 0 when the wrapper was built without an hourly entry; the same guard is used in the
            // next two getters.
            return this.hourlyWeatherModel != null ? this.hourlyWeatherModel.getTemperature() : 0;

        }

        @Override
        public float getRealFeelTemp() {
            return this.hourlyWeatherModel != null ? this.hourlyWeatherModel.getRealTemp() : 0;

        }

        /**
         * Like the daily getDt, hands formatTime a pattern, the entry's time and the location
         * zone, or a null zone; returns 0 when there is no hourly entry.
         */
        @Override
        public long getDt() {
            TimeZone timeZone = timeZoneModel != null ? timeZoneModel.getTimeZone() : null;
            return this.hourlyWeatherModel != null ? WeatherUtils.formatTime("MM/dd/yyyy hh a",hourlyWeatherModel.getTime(),timeZone) : 0;
        }
    }


}
