/*
 * Parcelable holder for a city's id, name, country and coordinate; the daily and hourly forecast
 * models read their country, lat and lon through it.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City record with an optional coordinate; the (lon, lat) constructor leaves id, name and country
 * unset until they are filled by deserialisation or a parcel.
 */
public class CityBean implements Parcelable {
    private int id;
    private String name;
    private CoordBean coord;
    private String country;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CoordBean getCoord() {
        return coord;
    }


    public String getCountry() {
        return country;
    }

    /**
     * Returns 0 rather than failing when no coordinate was set, so a city parsed without coord
     * reports lon 0 and lat 0.
     */
    public float getLon() {
        return coord == null ? 0 : coord.getLon();
    }

    public float getLat() {
        return coord == null ? 0 : coord.getLat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is id, name, coord, country, and CityBean(Parcel) must read in exactly this
        // order; changing one side alone shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.coord, flags);
        dest.writeString(this.country);
    }

    /**
     * Takes lon before lat, matching CoordBean's constructor.
     */
    public CityBean(float lon, float lat) {
        this.coord = new CoordBean(lon, lat);
    }

    protected CityBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.coord = in.readParcelable(CoordBean.class.getClassLoader());
        this.country = in.readString();
    }

    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
