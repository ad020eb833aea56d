/*
 * Daily-forecast response: city, count, status fields and a list of per-day entries, plus a
 * time-zone record that is not part of the parcel. getWeathers copies the model's time zone into
 * every entry on each call, so setTimeZoneModel must run first for entries to see a zone. Each
 * entry treats its stored temperatures as Celsius and converts them to Fahrenheit on demand. It
 * reports real-feel values as the plain max and min, and returns fixed zeros or empty strings for
 * data it does not carry, such as gusts, sunrise and precipitation amounts.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.base.BaseModel;
import com.brinedor.weather.apiv2.WeatherInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherDailyModel extends BaseModel implements Parcelable,WeatherInfo{

    private String cod;
    private double message;
    private CityBean city;
    private int cnt;
    private List<WeatherDailyInfo> list;
    /**
     * Not parcelled: writeToParcel skips it, so a model restored from a parcel has a null zone
     * until setTimeZoneModel is called again.
     */
    protected TimeZoneModel timeZoneModel;

    public TimeZoneModel getTimeZoneModel() {
        return timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    public String getCod() {
        return cod;
    }

    public double getMessage() {
        return message;
    }


    public CityBean getCity() {
        return city;
    }

    /**
     * Returns an empty string, not null, when there is no city; getLat and getLon likewise fall
     * back to 0, and CityBean adds its own 0 fallback when the city has no coordinate.
     */
    public String getCountry() {
        return city !=null ? city.getCountry():"";
    }

    public int getCnt() {
        return cnt;
    }

    public float getLat() {
        return city !=null ? city.getLat():0;
    }

    public float getLon() {
        return city !=null ? city.getLon():0;
    }

    /**
     * Changes each entry in place on every call and overwrites any zone an entry already held; a
     * null list comes back as null, and a null timeZoneModel is pushed down as null.
     */
    public List<WeatherDailyInfo> getWeathers() {

        if (list != null) {
            for (WeatherDailyInfo weatherModel : list) {
                weatherModel.setTimeZoneModel(timeZoneModel);
            }
        }

        return list;
    }

    /**
     * These four WeatherInfo answers are constants: no time zone of its own, format version 1, no
     * real-feel data and no night data; each entry below gives the same answers.
     */
    @Override
    public boolean hasTimeZone() {
        return false;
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


    /**
     * One forecast day; its timeZoneModel is set from outside by the enclosing model's
     * getWeathers, not by parsing or by a parcel.
     */
    public static class WeatherDailyInfo implements Parcelable,WeatherInfo {

        private long dt;
        @SerializedName("temp")
        private TempBean tempBean;
        private float pressure;
        private int humidity;
        private float speed;
        @SerializedName("deg")
        private float degrees;
        private int clouds;
        private float rain;
        @SerializedName("weather")
        private List<WeatherBean> weather;
        private float uv;
        private int force;

        protected TimeZoneModel timeZoneModel;

        public TimeZoneModel getTimeZoneModel() {
            return timeZoneModel;
        }

        public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
            this.timeZoneModel = timeZoneModel;
        }

        /**
         * dt is stored in seconds and returned in milliseconds, so 60 becomes 60000; the raw
         * seconds value is what gets parcelled.
         */
        public long getDt() {
            return dt * 1000L;
        }



        public float getPressure() {
            return pressure;
        }



        public float getUv() {
            return uv;
        }


        @Override
        public boolean hasTimeZone() {
            return false;
        }


        public float getWindSpeed() {
            return speed;
        }

        /**
         * Night wind speed repeats the day value, because each entry holds a single speed.
         */
        public float getWindSpeedNight() {
            return speed;
        }




        public float getRain() {
            return rain;
        }


        /**
         * Direction getters return an empty string and do not read degrees; the gust, sunrise and
         * sunset getters below return 0.
         */
        public String getWindDegrees() {
            return "";
        }

        public String getWindDegreesNight() {
            return "";
        }

        public float getWindGust() {
            return 0;
        }

        public float getWindGustNight() {
            return 0;
        }

        public long getSunrise() {
            return 0;
        }

        public long getSunset() {
            return 0;
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public boolean canRealFeeling() {
            return false;
        }

        public int getForce() {
            return force;
        }

        @Override
        public boolean hasNightData() {
            return false;
        }

        /**温度单位是摄氏度，华氏度在Fah上*/

        public int getClouds() {
            return clouds;
        }


        public int getHumidity() {
            return humidity;
        }


        /**最高温 ，摄氏度*/
        public float getTempMax() {
            // A missing temp block makes every temperature getter return 0, which the Fahrenheit
            // getters then turn into 32.
            return tempBean !=null ? tempBean.getMax() : 0;
        }

        /**最低温 ，摄氏度*/
        public float getTempMin() {
            return tempBean !=null ? tempBean.getMin() : 0;
        }




        /**白天气温，摄氏度*/
        public float getTempDay() {
            return tempBean !=null ?tempBean.getDay() : 0;
        }

        /**傍晚气温  ,傍晚的平均气温*/
        public float getTempEve() {
            return tempBean !=null ?tempBean.getEve(): 0;
        }

        /**早晨的平均气温 */
        public float getTempMorn() {
            return tempBean !=null ?tempBean.getMorn(): 0;
        }
        /**夜晚气温 ,夜间平均气温**/
        public float getTempNigh() {
            return tempBean !=null ?tempBean.getNight(): 0;
        }
        /**最高体感温度*/
        public float getRealFeelTempMax() {
            // Real-feel values reuse the plain max and min, in line with canRealFeeling returning
            // false; the night variants below return these same day values.
            return getTempMax();
        }

        /**最低体感温度 */
        public float getRealFeelTempMin() {
            return getTempMin();
        }
        /**最高体感温度 ,华氏度*/
        public float getRealFeelTempMaxFah() {
            return celsiusToFahrenheit(getRealFeelTempMax());
        }
        /**最低体感温度，华氏度 */
        public float getRealFeelTempMinFah() {
            return celsiusToFahrenheit(getRealFeelTempMin());
        }

        /**最高夜间体感温度 */
        public float getRealFeelTempMaxNight() {
            return getTempMax();
        }

        /**最低夜间体感温度 */
        public float getRealFeelTempMinNight() {
            return  getTempMin();
        }

        /**最高夜间体感温度，华氏度 */
        public float getRealFeelTempMaxNightFah() {
            return celsiusToFahrenheit(getRealFeelTempMaxNight());
        }

        /**最低夜间体感温度，华氏度 */
        public float getRealFeelTempMinNightFah() {
            return celsiusToFahrenheit(getRealFeelTempMinNight());
        }


        /**最高温 ,华氏度*/
        public float getTempMaxFah() {
            return celsiusToFahrenheit(getTempMax());
        }

        /**最低温 ,华氏度*/
        public float getTempMinFah() {
            return celsiusToFahrenheit(getTempMin());
        }




        /**白天气温，华氏度*/
        public float getTempDayFah() {
            return celsiusToFahrenheit(getTempDay());
        }

        /**傍晚气温  ,傍晚的平均气温*/
        public float getTempEveFah() {
            return celsiusToFahrenheit(getTempEve());
        }

        /**早晨的平均气温 */
        public float getTempMornFah() {
            return celsiusToFahrenheit(getTempMorn());
        }
        /**夜晚气温 ,夜间平均气温**/
        public float getTempNighFah() {
            return celsiusToFahrenheit(getTempNigh());
        }

        /**
         * UV, rain, snow and ice amounts are fixed at 0 here; the parsed uv and rain fields are
         * read only through getUv and getRain.
         */
        public float getMaxUvIndex() {
            return 0;
        }

        public float getRainAmount() {
            return 0;
        }

        public float getSnowAmount() {
            return 0;
        }

        public float getIceAmount() {
            return 0;
        }

        /**返回摄氏度 转 华氏度*/
        public static float celsiusToFahrenheit(float temp){
            // Worked examples: 25 gives 9*25/5 + 32 = 77; the arithmetic is in float, so 37.5
            // gives 99.5 and -40 stays -40.
            return 9 * temp /5 + 32 ;
        }

        public String getWeatherDesc(){
            // Only the first condition's description is used; returns null when the list is
            // missing or empty.
            return weather != null && !weather.isEmpty() ? weather.get(0).getDescription() : null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order dt, tempBean, pressure, humidity, weather, speed, degrees, clouds,
            // rain, uv, force differs from the field declaration order but matches the constructor
            // below; timeZoneModel is not written.
            dest.writeLong(this.dt);
            dest.writeParcelable(this.tempBean, flags);
            dest.writeFloat(this.pressure);
            dest.writeInt(this.humidity);
            dest.writeTypedList(this.weather);
            dest.writeFloat(this.speed);
            dest.writeFloat(this.degrees);
            dest.writeInt(this.clouds);
            dest.writeFloat(this.rain);
            dest.writeFloat(this.uv);
            dest.writeInt(this.force);
        }

        public WeatherDailyInfo() {
        }

        protected WeatherDailyInfo(Parcel in) {
            this.dt = in.readLong();
            this.tempBean = in.readParcelable(TempBean.class.getClassLoader());
            this.pressure = in.readFloat();
            this.humidity = in.readInt();
            // createTypedArrayList returns null when writeTypedList was given null, so a missing
            // weather list stays null after a round trip and getWeatherDesc still returns null.
            this.weather = in.createTypedArrayList(WeatherBean.CREATOR);
            this.speed = in.readFloat();
            this.degrees = in.readFloat();
            this.clouds = in.readInt();
            this.rain = in.readFloat();
            this.uv = in.readFloat();
            this.force = in.readInt();
        }

        public static final Creator<WeatherDailyInfo> CREATOR = new Creator<WeatherDailyInfo>() {
            @Override
            public WeatherDailyInfo createFromParcel(Parcel source) {
                return new WeatherDailyInfo(source);
            }

            @Override
            public WeatherDailyInfo[] newArray(int size) {
                return new WeatherDailyInfo[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cod, message, city, cnt and list are parcelled in the order WeatherDailyModel(Parcel)
        // reads them; timeZoneModel is left out, so after a round trip getWeathers pushes null
        // into the entries until a zone is set again.
        dest.writeString(this.cod);
        dest.writeDouble(this.message);
        dest.writeParcelable(this.city, flags);
        dest.writeInt(this.cnt);
        dest.writeTypedList(this.list);
    }

    public WeatherDailyModel() {
    }

    protected WeatherDailyModel(Parcel in) {
        this.cod = in.readString();
        this.message = in.readDouble();
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.cnt = in.readInt();
        this.list = in.createTypedArrayList(WeatherDailyInfo.CREATOR);
    }

    public static final Parcelable.Creator<WeatherDailyModel> CREATOR = new Parcelable.Creator<WeatherDailyModel>() {
        @Override
        public WeatherDailyModel createFromParcel(Parcel source) {
            return new WeatherDailyModel(source);
        }

        @Override
        public WeatherDailyModel[] newArray(int size) {
            return new WeatherDailyModel[size];
        }
    };
}
