/*
 * Binds the currentconditions element of the forecast XML through Simple XML; every child is
 * optional, so an absent element leaves its field at 0 or null. Getters return the values in the
 * document's own units and formats, without conversion. Parceling writes the nine fields in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The current conditions of a forecast document, in metric units: temperatures in °C, humidity
 * as text such as "65%", pressure in kPa, wind speed in km/h.
 */
@Root(name = "currentconditions", strict = false)
public class CurrentConditionModel implements Parcelable {

    /**
     * With required = false a missing element keeps 0, so a reading of 0 °C and an absent
     * temperature look the same.
     */
    @Element(name = "temperature", required = false)
    private float temperature;

    @Element(name = "realfeel", required = false)
    private float realfeelTemp;

    /**
     * Kept as text with its percent sign, e.g. "65%", unlike the numeric fields around it.
     */
    @Element(name = "humidity", required = false)
    private String humidity;

    @Element(name = "pressure", required = false)
    private float pressureValue;

    @Element(name = "uvindex", required = false)
    private float uvindexValue;

    @Element(name = "uvtext", required = false)
    private String uvindexDesc;

    @Element(name = "windspeed", required = false)
    private float windSpeed;

    @Element(name = "weathertext", required = false)
    private String weatherDesc;

    /**
     * An absent icon leaves 0, which lies outside the documented 1 to 44 range.
     */
    @Element(name = "weathericon", required = false)
    private int weatherIcon;

    /**
     * Simple XML uses this no-argument constructor to create the object before it fills the
     * fields.
     */
    public CurrentConditionModel() {
    }

    public float getTemperature() {
        return temperature;
    }

    public float getRealfeelTemp() {
        return realfeelTemp;
    }

    public String getHumidity() {
        return humidity;
    }

    public float getPressureValue() {
        return pressureValue;
    }

    public float getUvindexValue() {
        return uvindexValue;
    }

    public String getUvindexDesc() {
        return uvindexDesc;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    /** The document's icon number, from 1 to 44. */
    public int getWeatherIcon() {
        return weatherIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order of writes is the contract with the Parcel constructor; a new field must go in
        // at the same place on both sides.
        dest.writeFloat(this.temperature);
        dest.writeFloat(this.realfeelTemp);
        dest.writeString(this.humidity);
        dest.writeFloat(this.pressureValue);
        dest.writeFloat(this.uvindexValue);
        dest.writeString(this.uvindexDesc);
        dest.writeFloat(this.windSpeed);
        dest.writeString(this.weatherDesc);
        dest.writeInt(this.weatherIcon);
    }

    protected CurrentConditionModel(Parcel in) {
        this.temperature = in.readFloat();
        this.realfeelTemp = in.readFloat();
        this.humidity = in.readString();
        this.pressureValue = in.readFloat();
        this.uvindexValue = in.readFloat();
        this.uvindexDesc = in.readString();
        this.windSpeed = in.readFloat();
        this.weatherDesc = in.readString();
        this.weatherIcon = in.readInt();
    }

    public static final Parcelable.Creator<CurrentConditionModel> CREATOR = new Parcelable.Creator<CurrentConditionModel>() {
        @Override
        public CurrentConditionModel createFromParcel(Parcel source) {
            return new CurrentConditionModel(source);
        }

        @Override
        public CurrentConditionModel[] newArray(int size) {
            return new CurrentConditionModel[size];
        }
    };
}
