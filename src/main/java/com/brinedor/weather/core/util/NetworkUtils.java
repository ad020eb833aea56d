package com.brinedor.weather.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * @return 0 with no connection, otherwise the connection's ConnectivityManager type plus one
     * (1: mobile, 2: Wi-Fi, ...)
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // Plus one because TYPE_MOBILE is 0, which would clash with no connection; a missing
        // manager also gives 0.
        return info != null && info.isConnected() ? info.getType() + 1 : 0;
    }
}
