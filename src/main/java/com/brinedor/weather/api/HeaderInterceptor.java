/*
 * OkHttp interceptor that, when AppInstallChecker reports no network, forces the request to be
 * answered from the HTTP cache and rewrites the response headers to allow stale cached data; with
 * a network, the request and response pass through unchanged.
 */
package com.brinedor.weather.api;

import android.content.Context;

import com.brinedor.weather.widget.common.AppInstallChecker;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        if (!AppInstallChecker.isNetworkAvailable(context)) {
            // 没有网络连接
            requestBuilder
                    .cacheControl(CacheControl.FORCE_CACHE);  // 强制使用缓存
        }

        // The call is forwarded once, built from requestBuilder, so it carries any cache control
        // set above.
        Response response = chain.proceed(requestBuilder.build());

        // Connectivity is checked again here rather than reusing the first result, so the header
        // rewrite follows the state when the response comes back.
        if (!AppInstallChecker.isNetworkAvailable(context)) {
            // 无网络连接
            int maxStale = 86400;
            response = response.newBuilder()
                    .removeHeader("Pragma")             //拦截移除重复的header
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }

        return response;
    }
}
