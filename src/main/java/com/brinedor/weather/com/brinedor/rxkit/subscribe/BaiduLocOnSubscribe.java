/*
 * Wraps one Baidu LocationClient fix in an Observable: each subscription starts a new client, and
 * its listener stops the client on the first callback, turns the fix into a Location with latitude
 * and longitude only, emits it and completes.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import rx.Observable;

/**
 * One fix of Baidu's location client.
 */
public class BaiduLocOnSubscribe {

    /** Emits the client's fix as a Location, then completes and stops the client; empty without one. */
    public static Observable<Location> create(Context context) {
        final Context appContext = context.getApplicationContext();
        return Observable.create(subscriber -> {
            final LocationClient client = new LocationClient(appContext);
            client.registerLocationListener(bdLocation -> {
                // Stopped before the unsubscribe check so the client is stopped even when no
                // subscriber is listening any more.
                client.stop();
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                if (bdLocation != null) {
                    Location location = new Location("");
                    location.setLatitude(bdLocation.getLatitude());
                    location.setLongitude(bdLocation.getLongitude());
                    subscriber.onNext(location);
                }
                subscriber.onCompleted();
            });
            client.start();
        });
    }
}
