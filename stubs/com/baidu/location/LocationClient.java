// Stand-in for Baidu's location SDK (a location service that is not served here). With no
// service behind it, a started client reports no fix, unless a test's own call to setFix has
// given it one to report.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation fix;
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    /** For tests: the fix that started clients report, null for none. */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Reports at once here; Baidu's client reports later, asynchronously.
     */
    public void start() {
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    public void stop() {
    }
}
