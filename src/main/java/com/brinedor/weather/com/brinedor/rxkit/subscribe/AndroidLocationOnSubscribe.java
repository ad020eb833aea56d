/*
 * Wraps one scan of the platform LocationManager in a cold Observable: each subscription asks
 * every enabled provider for its last known location, keeps the one with the latest timestamp,
 * emits it if one was found and completes.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import rx.Observable;

/**
 * The newest last-known location of the Android SDK's enabled providers.
 */
public class AndroidLocationOnSubscribe {

    /** Emits the newest location, then completes; empty without one or without permission. */
    public static Observable<Location> create(Context context) {
        // Keeps the application context so the Observable holds no Activity.
        final Context appContext = context.getApplicationContext();
        return Observable.create(subscriber -> {
            LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                try {
                    // A provider that denies access throws SecurityException, which is caught so
                    // the remaining providers are still tried.
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException ignored) {
                }
            }
            if (!subscriber.isUnsubscribed()) {
                if (newest != null) {
                    subscriber.onNext(newest);
                }
                subscriber.onCompleted();
            }
        });
    }
}
