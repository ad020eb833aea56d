/*
 * Produces location estimates from two sources at once: the BSSID of the connected Wi-Fi access
 * point and the serving GSM cell, each looked up through GeolocationApi. For each source, a
 * location cached under that source's key (the last one in memory, others in SharedPrefsStore) is
 * merged with a fresh query, and fresh results are written back to that cache. getLocation is the
 * only public method; it builds or reuses a process-wide singleton, merges both sources, drops
 * invalid coordinates and subscribes on the io scheduler. Errors along each branch become nulls
 * through onErrorReturn.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.brinedor.weather.api.GeolocationApi;
import com.brinedor.weather.api.model.LocationFix;
import com.brinedor.weather.api.model.ResponseWrapper;
import com.brinedor.weather.core.util.LocationUtils;
import com.brinedor.weather.core.util.NetworkUtils;
import com.brinedor.weather.widget.common.SharedPrefsStore;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LocationProvider {

    /**
     * Version string passed with every Wi-Fi and cell query.
     */
    private static final String API_VERSION = "1.1";
    /**
     * Prefix for SharedPrefsStore keys; a BSSID key becomes "location_" followed by the BSSID.
     */
    private static final String CACHE_KEY_PREFIX = "location_";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built provider to
     * other threads.
     */
    private static volatile LocationProvider INSTANCE;
    private GeolocationApi geolocationApi;
    private Context context;
    /**
     * One-slot memory cache holding the last stored key and location, always written and read
     * together under this object's monitor.
     */
    private String lastCacheKey;
    private Location lastLocation;

    /**
     * Keeps the application context, which lives for the whole process like the singleton itself.
     */
    private LocationProvider(final Context context, final GeolocationApi geolocationApi) {
        this.context = context.getApplicationContext();
        this.geolocationApi = geolocationApi;
    }

    private static LocationProvider getInstance(final Context context,
            final GeolocationApi geolocationApi) {
        // Only the first call creates the provider; the context and API passed on later calls are
        // ignored.
        if (INSTANCE == null) {
            synchronized (LocationProvider.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocationProvider(context, geolocationApi);
                }
            }
        }
        return INSTANCE;
    }

    private void releaseResources() {
        context = null;
        geolocationApi = null;
    }

    private void cacheLocation(final String key, final Location location) {
        storeLocation(key, location);
    }

    /**
     * Skips an empty key or a null location. Otherwise it updates the memory slot and persists
     * "lat,lon": latitude 55.75 and longitude 37.61 are stored as "55.75,37.61" under
     * CACHE_KEY_PREFIX plus the key.
     */
    private void storeLocation(final String key, final Location location) {
        boolean proceed = !TextUtils.isEmpty(key) && location != null;
        if (!proceed) {
            return;
        }
        // Both fields change in one block, so loadCachedLocation never pairs one key with another
        // key's location.
        synchronized (this) {
            lastCacheKey = key;
            lastLocation = location;
        }
        String locationString = location.getLatitude() + "," + location.getLongitude();
        SharedPrefsStore.putString(context, CACHE_KEY_PREFIX + key, locationString);
    }

    public static Observable<Location> getLocation(final Context context,
            final GeolocationApi geolocationApi) {
        // With no context, or a network type of 0 from NetworkUtils, the stream completes without
        // emitting.
        if (context == null) {
            return Observable.empty();
        }
        boolean isNetworkAvailable = NetworkUtils.getNetworkType(context) != 0;
        if (!isNetworkAvailable) {
            return Observable.empty();
        }
        // getWifiLocation and getCellLocation run here, on the caller's thread, and read system
        // services while the stream is built; subscribeOn below moves only the subscription to the
        // io scheduler.
        LocationProvider provider = getInstance(context, geolocationApi);
        // Each branch can emit a cached and a fresh location. The filter drops nulls and invalid
        // coordinates, but a null from onLocationError comes after it and reaches the subscriber,
        // followed by completion.
        return Observable.merge(
                        provider.getWifiLocation(),
                        provider.getCellLocation())
                .filter(LocationProvider::isValidCoordinate)
                .onErrorReturn(LocationProvider::onLocationError)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Null-safe wrapper over LocationUtils.isValid.
     */
    private static Boolean isValidCoordinate(final Location location) {
        if (location != null) {
            return LocationUtils.isValid(location.getLatitude(), location.getLongitude());
        }
        return false;
    }

    private Observable<Location> getWifiLocation() {
        try {
            WifiManager wifiManager =
                    (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // With Wi-Fi off there is no Wi-Fi estimate, but the cell branch still runs.
            if (!wifiManager.isWifiEnabled()) {
                return Observable.empty();
            }
            String bssid = wifiManager.getConnectionInfo().getBSSID();
            // Requires a BSSID of at least 10 characters. If it is shorter, or if anything in this
            // block throws, the method falls through to an empty stream.
            if (!TextUtils.isEmpty(bssid) && bssid.length() >= 10) {
                // Fresh lookup: keeps successful responses, maps them to Location, caches each
                // result under the BSSID and turns a query error into a null.
                Observable<Location> queryObs = geolocationApi.queryWifiLocation(bssid, API_VERSION)
                        .filter(WifiResponseFilter.getInstance())
                        .map(WifiLocationExtractor.getInstance())
                        .doOnNext(location -> cacheLocation(bssid, location))
                        .onErrorReturn(LocationProvider::onFallbackError);
                // The cache is subscribed first and emits synchronously, so a stored location
                // normally arrives before the fresh one; nulls from either error handler are
                // filtered out.
                return Observable.merge(loadCachedLocation(bssid), queryObs)
                        .filter(LocationProvider::isLocationPresent)
                        .onErrorReturn(LocationProvider::onWifiError);
            }
        } catch (Exception e) {
        }
        return Observable.empty();
    }

    static Boolean isWifiResponseValid(final ResponseWrapper response) {
        return response != null && response.isSuccess();
    }

    static Location extractWifiLocation(final ResponseWrapper response) {
        return ((LocationFix) response.getData()).toLocation();
    }

    private Observable<Location> getCellLocation() {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            // getNetworkOperator returns the MCC followed by the MNC, so "310260" parses to 310
            // and 260. A shorter or non-numeric string throws, and the catch returns an empty
            // stream.
            int carrierCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
            int carrierNetworkId = Integer.parseInt(networkOperator.substring(3));

            // A null or non-GSM cell location also throws here and ends in the empty stream.
            GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
            int locationAreaCode = location.getLac();
            int cellId = location.getCid();

            // The key joins the four numbers as decimal text with no separator: 310, 260, 1234 and
            // 5678 give "31026012345678".
            String cacheKey = String.valueOf(carrierCountryCode) + carrierNetworkId
                    + locationAreaCode
                    + cellId;

            // Unlike in the Wi-Fi branch, query errors are not caught here. They reach the merged
            // stream, where onCellError turns them into a null after any cached value already
            // emitted.
            Observable<Location> queryObs = geolocationApi.queryCellLocation(
                    carrierCountryCode,
                    carrierNetworkId,
                    locationAreaCode,
                    cellId,
                    API_VERSION)
                    .filter(CellResponseFilter.getInstance())
                    .map(CellLocationExtractor.getInstance())
                    .doOnNext(cellLocation -> cacheLocation(cacheKey, cellLocation));
            return Observable.merge(loadCachedLocation(cacheKey), queryObs)
                    .filter(LocationProvider::hasLocation)
                    .onErrorReturn(LocationProvider::onCellError);
        } catch (Exception e) {
        }
        return Observable.empty();
    }

    static Boolean isCellResponseValid(final ResponseWrapper response) {
        return response != null && response.isSuccess();
    }

    static Location extractCellLocation(final ResponseWrapper response) {
        return ((LocationFix) response.getData()).toLocation();
    }

    private static Boolean hasLocation(final Location location) {
        return location != null;
    }

    // Emits the location cached for the key, from memory first, then from preferences.
    private Observable<Location> loadCachedLocation(final String key) {
        return Observable
                .<Location>create(subscriber -> {
                    // Does nothing for a subscriber that has already unsubscribed.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    Location location = null;
                    if (!TextUtils.isEmpty(key)) {
                        String cachedKey;
                        Location cachedLocation;
                        // Reads both fields under the same monitor as storeLocation, so the key
                        // and the location belong together.
                        synchronized (LocationProvider.this) {
                            cachedKey = lastCacheKey;
                            cachedLocation = lastLocation;
                        }
                        // The memory slot serves only its own key; any other key falls back to
                        // preferences.
                        if (key.equals(cachedKey) && cachedLocation != null) {
                            location = cachedLocation;
                        } else {
                            String locationString =
                                    SharedPrefsStore
                                            .getString(LocationProvider.this.context,
                                                    CACHE_KEY_PREFIX + key,
                                                    null);
                            if (!TextUtils.isEmpty(locationString)) {
                                // Accepts exactly two comma-separated parts. A malformed number
                                // makes Double.valueOf throw, and onErrorReturn below turns that
                                // into a null that callers filter out.
                                String[] split = locationString.split(",");
                                if (split.length == 2) {
                                    location = new Location("");
                                    location.setLatitude(Double.valueOf(split[0]));
                                    location.setLongitude(Double.valueOf(split[1]));
                                }
                            }
                        }
                    }
                    if (location != null) {
                        subscriber.onNext(location);
                    }
                    // Always completes after emitting at most one location, so the merge can
                    // finish once the query does.
                    subscriber.onCompleted();
                })
                .onErrorReturn(LocationProvider::onCacheError);
    }

    static Boolean isLocationPresent(final Location location) {
        return location != null;
    }

    /**
     * Every handler here maps an error to null; each such null is filtered further downstream
     * except the one from onLocationError.
     */
    static Location onLocationError(final Throwable err) {
        return null;
    }

    static Location onWifiError(final Throwable err) {
        return null;
    }

    private static Location onCellError(final Throwable err) {
        return null;
    }

    private static Location onFallbackError(final Throwable err) {
        return null;
    }

    private static Location onCacheError(final Throwable err) {
        return null;
    }
}
