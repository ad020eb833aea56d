/*
 * Parcelable wrapper around one float UV reading held in data. It is written to and read back from
 * a parcel as a single float; with no setter, data is filled by a parcel or by field-level
 * deserialisation and stays 0 otherwise.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.base.BaseModel;

/**
 * uv 实体
 */
public class UvIndexModel extends BaseModel implements Parcelable {

    private float data;

    public float getData() {
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.data);
    }

    public UvIndexModel() {
    }

    protected UvIndexModel(Parcel in) {
        this.data = in.readFloat();
    }

    public static final Parcelable.Creator<UvIndexModel> CREATOR = new Parcelable.Creator<UvIndexModel>() {
        @Override
        public UvIndexModel createFromParcel(Parcel source) {
            return new UvIndexModel(source);
        }

        @Override
        public UvIndexModel[] newArray(int size) {
            return new UvIndexModel[size];
        }
    };
}
