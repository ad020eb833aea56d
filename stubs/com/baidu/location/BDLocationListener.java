// Stand-in for Baidu's location SDK (a location service that is not served here): the listener.
package com.baidu.location;

public interface BDLocationListener {
    /** @param location the fix, or null when there is none */
    void onReceiveLocation(BDLocation location);
}
