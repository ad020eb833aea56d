/*
 * Adapts the apiv2 bundle's daily forecasts to WeatherDailyModel. The constructor keeps the
 * bundle's daily list and, when there is one, the location's time zone model. getWeathers then
 * wraps each daily entry in a WeatherDailyInfoProxy that shares that time zone model and reads
 * date, description, temperatures and UV index from the entry's daylight part. Missing pieces give
 * null, 0 or an empty string. Both classes are Parcelable and write their wrapped models after the
 * parent's state.
 */
package com.brinedor.weather.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.model.TimeZoneModel;
import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.apiv2.WeatherUtils;
import com.brinedor.weather.apiv2.model.DailyWeatherModel;
import com.brinedor.weather.apiv2.model.LocalModel;
import com.brinedor.weather.apiv2.model.WeatherDataBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WeatherDaiyModelProxy extends WeatherDailyModel {


    /**
     * Daily entries taken straight from the bundle; null when the bundle is null, which
     * getWeathers reports by returning null rather than an empty list.
     */
    private List<DailyWeatherModel> dailyWeatherList;


    /**
     * 构造函数
     * @param weatherDataBundle 天气api二代 的模型 集合
     *
     * @return WeatherDailyModel 每日天气模型对象
     *
     * */
    public static WeatherDailyModel getInstance(WeatherDataBundle weatherDataBundle)
    {
        return new WeatherDaiyModelProxy(weatherDataBundle);   //真实天气数据
    }

    /**
     * 包装构造函数
     * @param weatherDataBundle 天气api二代 的模型 集合
     *
     * */
    public WeatherDaiyModelProxy(WeatherDataBundle weatherDataBundle)
    {
        // A null bundle leaves the list and the inherited timeZoneModel unset, so the getters fall
        // back to null, 0 or an empty string.
        if(weatherDataBundle != null) {
            this.dailyWeatherList = weatherDataBundle.getDailyWeatherModels();
            LocalModel localModel = weatherDataBundle.getLocalModel();
            if(localModel != null)
            {
                // Sets the inherited field; every WeatherDailyInfoProxy built by getWeathers
                // receives this same instance.
                timeZoneModel = localModel.getTimeZoneModel();

            }

        }
    }


    /**
     * Builds new wrappers on every call, one per daily entry in list order; an empty daily list
     * gives an empty list, not null.
     */
    @Override
    public List<WeatherDailyInfo> getWeathers() {
        if (this.dailyWeatherList == null) {
            return null;
        }
        List<WeatherDailyInfo> list = new ArrayList<>();
        for (DailyWeatherModel dailyWeatherModel : this.dailyWeatherList) {
            list.add(new WeatherDailyInfoProxy(dailyWeatherModel,timeZoneModel));
        }
        return list;
    }

    /**
     * Per-day view of one DailyWeatherModel; each getter checks for a null entry and a null
     * daylight part before reading, and returns 0 or an empty string if either is missing.
     */
    public static class WeatherDailyInfoProxy extends WeatherDailyModel.WeatherDailyInfo{

        private DailyWeatherModel dailyWeatherModel;

        public WeatherDailyInfoProxy(DailyWeatherModel dailyWeatherModel,TimeZoneModel timeZoneModel) {
            this.dailyWeatherModel = dailyWeatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        /**
         * Hands WeatherUtils.formatTime the date pattern, the entry's time and the zone from
         * timeZoneModel; the zone passed is null when there is no time zone model, and the result
         * is 0 when there is no entry.
         */
        @Override
        public long getDt() {
            TimeZone timeZone = timeZoneModel != null ? timeZoneModel.getTimeZone() : null;
            return dailyWeatherModel != null ? WeatherUtils.formatTime("MM/dd/yyyy",dailyWeatherModel.getTime(),timeZone) : 0;
        }

        @Override
        public String getWeatherDesc() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null ?
                    dailyWeatherModel.getDayLightWeather().getDescLong() : "";
        }

        @Override
        public float getTempMax() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null ?
                    dailyWeatherModel.getDayLightWeather().getMaxTemp() : 0;
        }

        @Override
        public float getTempMin() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null ?
                    dailyWeatherModel.getDayLightWeather().getMinTemp() : 0;
        }

        @Override
        public float getMaxUvIndex() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null ?
                    dailyWeatherModel.getDayLightWeather().getMaxUv() : 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the parent's state, then the daily entry, then the time zone model; the Parcel
         * constructor below reads them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.dailyWeatherModel, flags);
            dest.writeParcelable(this.timeZoneModel, flags);
        }

        protected WeatherDailyInfoProxy(Parcel in) {
            super(in);
            this.dailyWeatherModel = in.readParcelable(DailyWeatherModel.class.getClassLoader());
            this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds a wrapper from a
         * Parcel.
         */
        public  static final Parcelable.Creator<WeatherDailyInfoProxy> CREATOR = new Parcelable.Creator<WeatherDailyInfoProxy>() {
            @Override
            public WeatherDailyInfoProxy createFromParcel(Parcel in) {
                return new WeatherDailyInfoProxy(in);
            }

            @Override
            public WeatherDailyInfoProxy[] newArray(int size) {
                return new WeatherDailyInfoProxy[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's state, then the time zone model, then the daily list as typed entries;
     * the Parcel constructor must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
        dest.writeTypedList(this.dailyWeatherList);
    }


    protected WeatherDaiyModelProxy(Parcel in) {
        super(in);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        // Pairs with writeTypedList and uses DailyWeatherModel.CREATOR to rebuild each entry.
        this.dailyWeatherList = in.createTypedArrayList(DailyWeatherModel.CREATOR);
    }

    public static final Parcelable.Creator<WeatherDaiyModelProxy> CREATOR = new Parcelable.Creator<WeatherDaiyModelProxy>() {
        @Override
        public WeatherDaiyModelProxy createFromParcel(Parcel in) {
            return new WeatherDaiyModelProxy(in);
        }

        @Override
        public WeatherDaiyModelProxy[] newArray(int size) {
            return new WeatherDaiyModelProxy[size];
        }
    };
}
