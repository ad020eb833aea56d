/*
 * Holds one forecast day's six temperatures and carries them across Android Parcels. writeToParcel
 * writes day, min, max, night, eve and morn in that order, and the Parcel constructor reads them
 * back in the same order. CREATOR is what Android calls to rebuild instances.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The temperatures of one forecast day, in Celsius.
 */
public class TempBean implements Parcelable {
    private float day;
    private float min;
    private float max;
    private float night;
    private float eve;
    private float morn;

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getDay() {
        return day;
    }

    public float getEve() {
        return eve;
    }

    public float getMorn() {
        return morn;
    }

    public float getNight() {
        return night;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel floats are read back by position, not by name, so this order must match the
        // constructor's reads; swapping two writes would silently swap two temperatures.
        dest.writeFloat(this.day);
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        dest.writeFloat(this.night);
        dest.writeFloat(this.eve);
        dest.writeFloat(this.morn);
    }

    /**
     * Protected, so rebuilding from a Parcel goes through CREATOR or a subclass.
     */
    protected TempBean(Parcel in) {
        this.day = in.readFloat();
        this.min = in.readFloat();
        this.max = in.readFloat();
        this.night = in.readFloat();
        this.eve = in.readFloat();
        this.morn = in.readFloat();
    }

    public static final Parcelable.Creator<TempBean> CREATOR = new Parcelable.Creator<TempBean>() {
        @Override
        public TempBean createFromParcel(Parcel source) {
            return new TempBean(source);
        }

        @Override
        public TempBean[] newArray(int size) {
            return new TempBean[size];
        }
    };
}
