package com.brinedor.weather.api;

import com.brinedor.weather.api.model.LocationFix;
import com.brinedor.weather.api.model.ResponseWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取位置的接口
 */
public interface GeolocationApi {

    // mnc          移动网络编号
    // mcc          移动用户使用的国家代码
    // lac          位置区域码
    // cellid       基站编号
    // v            接口版本号

    //该接口用于根据设备可见的WIFI AP，查询所处的地理位置信息（经纬度）
    @GET("geolocation/wifi")
    Observable<ResponseWrapper<LocationFix>> queryWifiLocation(@Query("bssid") String macAddress, @Query("v") String version);


    //该接口用于根据移动网络的小区信息，查询所处的地理位置信息（经纬度）
    @GET("geolocation/cell")
    Observable<ResponseWrapper<LocationFix>> queryCellLocation(@Query("mcc") int mcc,
                                                               @Query("mnc") int mnc,
                                                               @Query("lac") int lac,
                                                               @Query("cellid") int cellid,
                                                               @Query("v") String version);
}
