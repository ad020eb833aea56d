package com.brinedor.weather.api;

import com.brinedor.weather.api.model.SearchResult;
import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.api.model.WeatherHoursModel;
import com.brinedor.weather.api.model.WeatherModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 封装天气的接口
 */
public interface WeatherApi {

    /**
     * 根据经纬度 获取实时天气
     *
     * @param lat   纬度
     * @param lon   经度
     * @param type  温度单位
     * @param lang  页面显示语言
     */
    @GET("data/2.5/weather")
    Observable<WeatherModel> getWeatherByCoord(@Query("lat") float lat,
                                               @Query("lon") float lon,
                                               @Query("units") String type,
                                               @Query("APPID") String appid,
                                               @Query("lang") String lang);


    /**
     * 根据城市名 获取实时天气
     *
     * @param type  温度单位
     * @param lang  页面显示语言
     */
    @GET("data/2.5/weather")
    Observable<WeatherModel> getWeatherByCity(@Query("q") String name,
                                              @Query("units") String type,
                                              @Query("APPID") String appid,
                                              @Query("lang") String lang);


    /**
     * 根据经纬度坐标获取未来几天的天气：每天的温、湿、气压、风、云 等
     *
     * @param cnt       预测天数
     * @param type      温度单位
     * @param lang      页面显示语言
     */
    @GET("data/2.5/forecast/daily")
    Observable<WeatherDailyModel> getDailyForecastByCoord(@Query("lat") float latitude,
                                                          @Query("lon") float longitude,
                                                          @Query("cnt") int cnt,
                                                          @Query("units") String type,
                                                          @Query("APPID") String appid,
                                                          @Query("lang") String lang);


    /**
     * 根据城市名获取未来几天的天气：每天的温、湿、气压、风、云 等
     *
     * @param cnt  预测天数
     * @param type 温度单位
     * @param lang 页面显示语言
     */
    @GET("data/2.5/forecast/daily")
    Observable<WeatherDailyModel> getDailyForecastByCity(@Query("q") String name,
                                                         @Query("cnt") int cnt,
                                                         @Query("units") String type,
                                                         @Query("APPID") String appid,
                                                         @Query("lang") String lang);


    /**
     * 根据经纬度获取按小时预测的天气：每个时刻的温、湿、气压、风、云 等
     *
     * @param type 温度单位
     * @param cnt  小时预测单位
     * @param lang 页面显示语言
     */
    @GET("data/2.5/forecast")
    Observable<WeatherHoursModel> getHourlyForecastByCoord(@Query("lat") float lat,
                                                           @Query("lon") float lon,
                                                           @Query("units") String type,
                                                           @Query("APPID") String appid,
                                                           @Query("cnt") int cnt,
                                                           @Query("lang") String lang
    );


    /**
     * 根据城市名 获取按小时预测的天气：每个时刻的温、湿、气压、风、云 等
     *
     * @param type 温度单位
     * @param cnt  小时预测单位
     * @param lang 页面显示语言
     */
    @GET("data/2.5/forecast")
    Observable<WeatherHoursModel> getHourlyForecastByCity(@Query("q") String name,
                                                          @Query("units") String type,
                                                          @Query("APPID") String appid,
                                                          @Query("cnt") int cnt,
                                                          @Query("lang") String lang
    );


    /**
     * 根据城市名搜索
     *
     * @param searchType 搜索类型
     * @param mode       返回数据格式
     * @param lang       页面显示语言
     */
    @GET("data/2.5/find")
    Observable<SearchResult> findCities(@Query("q") String cityName,
                                        @Query("type") String searchType,
                                        @Query("mode") String mode,
                                        @Query("APPID") String appid,
                                        @Query("lang") String lang
    );

}
