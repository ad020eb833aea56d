/*
 * Presents the apiv2 bundle's current conditions, location and sun times as a WeatherModel. The
 * constructor keeps the bundle's current condition model, its local model and the sun entry from
 * the planets model, and copies the local time zone model into the inherited field. Each getter
 * reads one of these and falls back to 0, an empty string or a default when it is missing. Some
 * values are converted on the way out: humidity text is parsed, pressure is scaled, wind speed
 * goes through WeatherUtils, and the icon number is mapped through a table.
 */
package com.brinedor.weather.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.api.model.TimeZoneModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.apiv2.WeatherUtils;
import com.brinedor.weather.apiv2.model.CurrentConditionModel;
import com.brinedor.weather.apiv2.model.LocalModel;
import com.brinedor.weather.apiv2.model.PlanetsModel;
import com.brinedor.weather.apiv2.model.WeatherDataBundle;

import java.util.TimeZone;

/**
 *
 *
 *        当前天气API 二代集合包装器
 *
 */

public class WeatherModelProxy extends WeatherModel {

    private CurrentConditionModel currentConditionModel;
    private LocalModel localModel;
    private PlanetsModel.Planet sun;            //日出日落

    /**
     * 构造函数
     * @param weatherDataBundle 天气api二代 的模型 集合
     *
     * @return WeatherModel 天气模型对象
     *
     * */
    public static WeatherModel getInstance(WeatherDataBundle weatherDataBundle)
    {
        return new WeatherModelProxy(weatherDataBundle);   //真实天气数据
    }

    /**
     * A null bundle leaves all fields null, so the getters return their defaults; a bundle without
     * a planets model leaves sun null and both sun times at 0.
     */
    public WeatherModelProxy(WeatherDataBundle weatherDataBundle)
    {
        if(weatherDataBundle != null)
        {
            this.currentConditionModel = weatherDataBundle.getCurrentConditionModel();
            this.localModel = weatherDataBundle.getLocalModel();
            PlanetsModel planetsModel = weatherDataBundle.getPlanetsModel();
            if(planetsModel != null) {
               this.sun  = planetsModel.getSun();
            }

            if(localModel != null)
            {
                timeZoneModel = localModel.getTimeZoneModel();

            }

        }
    }

    /**
     * Formats the sun's rise time with a time-of-day pattern in the location zone, or with a null
     * zone when there is no time zone model; returns 0 when the bundle had no sun entry.
     */
    @Override
    public long getSunrise() {

       TimeZone timeZone = timeZoneModel != null ? timeZoneModel.getTimeZone() : null;
       return this.sun != null ? WeatherUtils.formatTime("hh:mm a",sun.getRise(),timeZone) : 0;
    }

    @Override
    public long getSunset() {
        TimeZone timeZone = timeZoneModel != null ? timeZoneModel.getTimeZone() : null;
        return this.sun != null ? WeatherUtils.formatTime("hh:mm a",sun.getSet(),timeZone) : 0;
    }

    /**
     * Reads the zone from localModel, not from the inherited timeZoneModel field, and falls back
     * to TimeZoneModel.getDefaultTimeZone only when there is no local model.
     */
    @Override
    public TimeZoneModel getTimeZoneModel() {
        return this.localModel != null ? this.localModel.getTimeZoneModel() : TimeZoneModel.getDefaultTimeZone();
    }

    @Override
    public float getCurrentTemp() {
        return this.currentConditionModel != null ? this.currentConditionModel.getTemperature() : 0;
    }

    @Override
    public float getRealFeelTemp() {
        return  this.currentConditionModel != null ? this.currentConditionModel.getRealfeelTemp() : 0;
    }

    /**
     * Removes every percent sign before parsing, so "65%" becomes 65; null or empty text gives 0,
     * and text that is still not an integer, such as "65.5%", throws inside the try and also ends
     * at 0.
     */
    @Override
    public int getHumidity() {
        if(this.currentConditionModel != null)
        {
            String humidity = currentConditionModel.getHumidity();
            try {
                return !TextUtils.isEmpty(humidity) ? Integer.valueOf(humidity.replace("%","")) : 0;

            }catch (Exception e){}
        }

        return 0;
    }

    @Override
    public float getPressure() {
        // A pressure value of 101.3 becomes 1013; the result is 0 when there are no current
        // conditions.
        return  this.currentConditionModel != null ? this.currentConditionModel.getPressureValue() * 10: 0;        //气压 转换单位 hpa

    }

    @Override
    public float getUvIndexValue() {
        return  this.currentConditionModel != null ? this.currentConditionModel.getUvindexValue() : 0;

    }

    @Override
    public String getUvIndexDesc() {
        return  this.currentConditionModel != null ? this.currentConditionModel.getUvindexDesc() : "";
    }

    @Override
    public String getWindDegrees() {

        return "";
    }

    /**
     * The model's wind speed is passed through WeatherUtils.convertWindSpeed rather than returned
     * as is; the result is 0 without current conditions.
     */
    @Override
    public float getWindSpeed() {
        return this.currentConditionModel != null ? WeatherUtils.convertWindSpeed(currentConditionModel.getWindSpeed()) : 0;
    }

    @Override
    public String getWeatherDesc() {
        return  this.currentConditionModel != null ? this.currentConditionModel.getWeatherDesc() : "";
    }

    /** The widget's weather code (0 to 19) of each of the document's icon numbers (1 to 44). */
    private static final int[] ICON_CODES = {0, 0, 0, 2, 4, 10, 6, 6, 6, 6, 6, 8, 11, 11, 11, 16, 16, 16, 12, 15,
            15, 15, 15, 15, 17, 18, 13, 13, 13, 19, 0, 0, 0, 1, 1, 3, 5, 10, 7, 14, 14, 16, 16, 15, 15};

    /**
     * Uses the condition model's icon number as an index into ICON_CODES, so icon 5 reads
     * ICON_CODES[5], which is 10; 0, negative numbers, numbers past the end of the table and a
     * missing condition model all give 0.
     */
    @Override
    public int getWeatherIconID() {
        int icon = this.currentConditionModel != null ? this.currentConditionModel.getWeatherIcon() : 0;
        return icon > 0 && icon < ICON_CODES.length ? ICON_CODES[icon] : 0;
    }

    /**
     * When super.getCity() is null, falls back to the local model's city, and to an empty string
     * when there is no local model.
     */
    @Override
    public String getCity() {
        // A city name set on the model (the pager's city) wins over the document's.
        return super.getCity() != null ? super.getCity() : this.localModel != null ? localModel.getCity() : "";
    }

    @Override
    public String getCountry() {
        return this.localModel != null ?localModel.getCountry() : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four models follow the parent's state in the order the Parcel constructor reads them:
     * conditions, local model, sun, time zone model.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.currentConditionModel, flags);
        dest.writeParcelable(this.localModel, flags);
        dest.writeParcelable(this.sun, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    protected WeatherModelProxy(Parcel in) {
        super(in);
        this.currentConditionModel = in.readParcelable(CurrentConditionModel.class.getClassLoader());
        this.localModel = in.readParcelable(LocalModel.class.getClassLoader());
        this.sun = in.readParcelable(PlanetsModel.Planet.class.getClassLoader());
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    /**
     * Rebuilds through the protected Parcel constructor, so the read order there decides which
     * value each field receives.
     */
    public static final Parcelable.Creator<WeatherModelProxy> CREATOR = new Parcelable.Creator<WeatherModelProxy>() {
        @Override
        public WeatherModelProxy createFromParcel(Parcel in) {
            return new WeatherModelProxy(in);
        }

        @Override
        public WeatherModelProxy[] newArray(int size) {
            return new WeatherModelProxy[size];
        }
    };
}
