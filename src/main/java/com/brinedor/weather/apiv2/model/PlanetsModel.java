/*
 * Binds the planets element of the forecast XML and exposes only its sun child. The nested Planet
 * holds rise and set times as the document's text; Planet, not the outer class, is Parcelable,
 * writing rise then set and reading them back in that order.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The sun of a forecast document.
 */
@Root(name = "planets", strict = false)
public class PlanetsModel {

    /**
     * Optional, so getSun returns null when the document has no sun element.
     */
    @Element(name = "sun", required = false)
    private Planet sun;

    public Planet getSun() {
        return sun;
    }

    /**
     * Rise and set as local times, "hh:mm a", such as "06:12 AM".
     */
    @Root(strict = false)
    public static class Planet implements Parcelable {

        /**
         * Text in "hh:mm a" form with no date or zone; turning it into a point in time needs a day
         * and a zone from elsewhere, e.g. through WeatherUtils.formatTime.
         */
        @Attribute(name = "rise", required = false)
        private String rise;

        @Attribute(name = "set", required = false)
        private String set;

        public Planet() {
        }

        public String getRise() {
            return rise;
        }

        public String getSet() {
            return set;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rise);
            dest.writeString(this.set);
        }

        protected Planet(Parcel in) {
            this.rise = in.readString();
            this.set = in.readString();
        }

        public static final Parcelable.Creator<Planet> CREATOR = new Parcelable.Creator<Planet>() {
            @Override
            public Planet createFromParcel(Parcel source) {
                return new Planet(source);
            }

            @Override
            public Planet[] newArray(int size) {
                return new Planet[size];
            }
        };
    }
}
