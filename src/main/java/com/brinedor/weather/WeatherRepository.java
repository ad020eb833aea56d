/*
 * Process-wide gateway for location and weather data: it owns three Retrofit clients over one
 * cached OkHttp client, and keeps the latest location and forecast as Gson JSON in shared
 * preferences. getWeather picks a location source, either the merge of several providers from
 * getCurrentLocation or the pager's fixed coordinates, then flat-maps each location into an
 * AccuWeather request. The small action classes in this package call back into the package-private
 * helpers here to tag, filter, convert, relabel and save items along those streams. Most network
 * and provider errors become empty streams, so callers see fewer or no items rather than an error.
 */
package com.brinedor.weather;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.brinedor.weather.api.GeolocationApi;
import com.brinedor.weather.api.HeaderInterceptor;
import com.brinedor.weather.api.WeatherApi;
import com.brinedor.weather.apiv2.AccuWeatherApi;
import com.brinedor.weather.apiv2.model.WeatherDataBundle;
import com.brinedor.weather.location.Coordinates;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.AndroidLocationOnSubscribe;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.BaiduLocOnSubscribe;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.LocationProvider;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.api.model.WeatherHoursModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.apiv2.proxy.WeatherDaiyModelProxy;
import com.brinedor.weather.apiv2.proxy.WeatherHoursModelProxy;
import com.brinedor.weather.apiv2.proxy.WeatherModelProxy;
import com.brinedor.weather.widget.common.SharedPrefsStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class WeatherRepository {

  /**
   * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
   * repository.
   */
  private static volatile WeatherRepository instance = null;

  /**
   * Disk cache limit in bytes: 50 * 1024 * 1024 = 52,428,800, about 50 MiB.
   */
  private static final int HTTP_CACHE_SIZE = 50 * 1024 * 1024;
  /**
   * Parsed once when this class loads, so a system property override in ApiUrls must be set before
   * the repository is first used.
   */
  private static final HttpUrl OPEN_WEATHER_URL = HttpUrl.parse(ApiUrls.OPEN_WEATHER_BASE_URL);
  private static final HttpUrl MYLNIKOV_URL = HttpUrl.parse(ApiUrls.MYLNIKOV_BASE_URL);
  private static final HttpUrl ACCU_WEATHER_URL = HttpUrl.parse(ApiUrls.ACCU_WEATHER_BASE_URL);

  private final WeatherApi openWeatherApi;
  private final AccuWeatherApi accuWeatherApi;
  private final GeolocationApi mylnikovApi;

  /**
   * Preference keys; the stored values are Gson JSON, and renaming a key leaves data saved under
   * the old key unread.
   */
  private static final String LOCATION_KEY = "KEY_LASTEST_LOCATION_NEw";
  private static final String CURRENT_WEATHER_KEY = "KEY_LASTEST_WEATHER_CURRENT";
  private static final String HOURLY_WEATHER_KEY = "KEY_LASTEST_WEATHER_HOURLY";
  private static final String DAILY_WEATHER_KEY = "KEY_LASTEST_WEATHER_DAILY";

  /**
   * Holds the application context set by getInstance; it is used for the cache directory, the
   * header interceptor and preference storage.
   */
  private Context context;
  private final Gson gson;
  /**
   * Sent as the last argument of every AccuWeather request made by fetchForecast.
   */
  private static final int DEFAULT_QUERY_MODE = 1;

  /**
   * Returns null for a null context. Otherwise the first call builds the single instance from that
   * context's application context, and later calls return it whatever context they pass.
   */
  public static WeatherRepository getInstance(Context context) {
    if (context == null) {
      return null;
    }

    // Double check locking for thread safe singleton
    if (instance == null) {
      synchronized (WeatherRepository.class) {
        if (instance == null) {
          instance = new WeatherRepository(context.getApplicationContext());
        }
      }
    }

    return instance;
  }

  private WeatherRepository(Context context) {
    this.context = context;

    // One client, and so one disk cache and one header interceptor, serves all three services.
    OkHttpClient httpClient = createHttpClient();

    GsonConverterFactory jsonConverterFactory = createGsonConverterFactory();
    // AccuWeather responses are parsed as XML, while the OpenWeather and mylnikov clients share
    // the JSON converter.
    SimpleXmlConverterFactory xmlConverterFactory = createSimpleXmlConverterFactory();
    RxJavaCallAdapterFactory rxJavaCallAdapterFactory = createRxJavaCallAdapterFactory();

    Retrofit openWeatherRetrofit = new Retrofit.Builder()
        .client(httpClient)
        .baseUrl(OPEN_WEATHER_URL)
        .addConverterFactory(jsonConverterFactory)
        .addCallAdapterFactory(rxJavaCallAdapterFactory)
        .build();
    openWeatherApi = openWeatherRetrofit.create(WeatherApi.class);

    Retrofit accuWeatherRetrofit = new Retrofit.Builder()
        .client(httpClient)
        .baseUrl(ACCU_WEATHER_URL)
        .addConverterFactory(xmlConverterFactory)
        .addCallAdapterFactory(rxJavaCallAdapterFactory)
        .build();
    accuWeatherApi = accuWeatherRetrofit.create(AccuWeatherApi.class);

    Retrofit mylnikovRetrofit = new Retrofit.Builder()
        .client(httpClient)
        .baseUrl(MYLNIKOV_URL)
        .addConverterFactory(jsonConverterFactory)
        .addCallAdapterFactory(rxJavaCallAdapterFactory)
        .build();
    mylnikovApi = mylnikovRetrofit.create(GeolocationApi.class);
    gson = new GsonBuilder().create();
  }

  private GsonConverterFactory createGsonConverterFactory() {
    return GsonConverterFactory.create();
  }

  private SimpleXmlConverterFactory createSimpleXmlConverterFactory() {
    return SimpleXmlConverterFactory.create();
  }

  private RxJavaCallAdapterFactory createRxJavaCallAdapterFactory() {
    return RxJavaCallAdapterFactory.create();
  }

  private OkHttpClient createHttpClient() {
    // Responses are cached in the "http" subdirectory of the app's cache directory.
    File cacheFile = new File(context.getCacheDir(), "http");
    Cache cache = new Cache(cacheFile, HTTP_CACHE_SIZE);

    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .cache(cache)
        .build();

    // newBuilder keeps the cache configured above and adds HeaderInterceptor, so requests to all
    // three services pass through it.
    okHttpClient = withInterceptor(okHttpClient, new HeaderInterceptor(context))
        .build();

    return okHttpClient;
  }

  /**
   * Returns a builder rather than a client; the caller must call build, as createHttpClient does.
   */
  static OkHttpClient.Builder withInterceptor(OkHttpClient okHttpClient,
      HeaderInterceptor interceptor) {

    return okHttpClient.newBuilder()
        .addInterceptor(interceptor);
  }

  /**
   * Combines the locations from the Android SDK, Baidu, the mylnikov service and the
   * last cached location, keeps the non-null ones and caches them.
   *
   * @return An observable of {@link Location}
   */
  public Observable<Location> getCurrentLocation() {
    // Merge forwards locations from every source as they arrive, so a subscriber can get several,
    // including the cached one. Only the Android source swallows its own error. An error from any
    // other source ends the merged stream, and the outer onErrorResumeNext turns that into
    // completion, dropping any later locations.
    return Observable.merge(
        // Android SDK location
        AndroidLocationOnSubscribe.create(context)
            .doOnNext(AndroidSdkProviderAction.instance())
            .onErrorResumeNext(Observable.empty()),

        // Baidu location
        BaiduLocOnSubscribe.create(context)
            .doOnNext(BaiduProviderAction.instance()),

        // Location from the mylnikov service
        LocationProvider.getLocation(context, mylnikovApi)
            .doOnNext(MylnikovProviderAction.instance()),

        // The last cached location
        Observable.create(EmitLocationAction.of(this))
    )
        .onErrorResumeNext(Observable.empty())
        .filter(NonNullLocationFilter.instance())
        .doOnNext(SaveLocationAction.of(this));
  }

  /**
   * Tags a location with the name of its source. Null is tolerated here because nulls are removed
   * only afterwards, by NonNullLocationFilter; the Baidu and mylnikov variants below do the same.
   */
  static void markAndroidSdkProvider(Location location) {
    if (location != null) {
      location.setProvider("android_sdk");
    }
  }

  static void markBaiduProvider(Location location) {
    if (location != null) {
      location.setProvider("baidu");
    }
  }

  static void markMylnikovProvider(Location location) {
    if (location != null) {
      location.setProvider("mylnikov");
    }
  }

  /**
   * Backs the cached-location source: emits the stored location only if one loads, then completes,
   * so an empty store gives an empty stream. Nothing is sent once the subscriber has unsubscribed.
   */
  void emitLocation(Subscriber subscriber) {
    if (!subscriber.isUnsubscribed()) {
      Location locationCached = loadLocation();
      if (locationCached != null) {
        subscriber.onNext(locationCached);
      }
      subscriber.onCompleted();
    }
  }

  /**
   * Returns a boxed Boolean because it supplies the result of a Func1 filter.
   */
  static Boolean isLocationPresent(Location location) {
    return location != null;
  }

  /**
   * The language code comes from the default locale, for example "en". Any request or parsing
   * error becomes an empty stream, so a failed fetch emits nothing and getWeather simply produces
   * no model for that location.
   */
  public Observable<WeatherDataBundle> fetchForecast(float latitude, float longitude) {
    String lang = Locale.getDefault()
        .getLanguage();
    return accuWeatherApi.getWeatherByCoord(latitude, longitude, lang, DEFAULT_QUERY_MODE)
        .onErrorResumeNext(Observable.empty());
  }

  /**
   * Stores only latitude and longitude as Coordinates JSON; provider and other Location fields are
   * dropped, so loadLocation cannot restore them.
   */
  final void saveLocation(Location location) {
    if (location != null) {
      Coordinates coordinates = new Coordinates(location.getLatitude(), location.getLongitude());
      String coordinatesJson = gson.toJson(coordinates);
      if (!TextUtils.isEmpty(coordinatesJson)) {
        SharedPrefsStore.putString(context, LOCATION_KEY, coordinatesJson);
      }
    }
  }

  /**
   * Rebuilds a Location with an empty provider name from the stored JSON. It returns null when
   * nothing is stored, when the JSON parses to null, or when it is malformed, in which case the
   * JsonSyntaxException is printed and swallowed.
   */
  private Location loadLocation() {
    try {
      String coordinatesJson = SharedPrefsStore.getString(context, LOCATION_KEY, "");
      if (!TextUtils.isEmpty(coordinatesJson)) {
        Coordinates coordinates = gson.fromJson(coordinatesJson, Coordinates.class);
        if (coordinates != null) {
          Location location = new Location("");
          location.setLatitude(coordinates.getLatitude());
          location.setLongitude(coordinates.getLongitude());
          return location;
        }
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Only version 2 models are stored. Each part goes under its own key and only when it is
   * non-null, so a missing part leaves the previous value in place, and a later load can combine
   * parts from different saves.
   */
  public void saveWeather(WeatherSetModel weatherSetModel) {
    if (weatherSetModel != null && weatherSetModel.getVersion() == 2) {
      WeatherModel weatherModel = weatherSetModel.getWeatherModel();

      WeatherHoursModel hoursModel = weatherSetModel.getHoursModel();
      WeatherDailyModel dailyModel = weatherSetModel.getDailyModel();

      if (weatherModel != null) {
        String weatherModelJson = gson.toJson(weatherModel);
        if (!TextUtils.isEmpty(weatherModelJson)) {
          SharedPrefsStore.putString(context, CURRENT_WEATHER_KEY, weatherModelJson);
        }
      }

      if (hoursModel != null) {
        String hoursModelJson = gson.toJson(hoursModel);
        if (!TextUtils.isEmpty(hoursModelJson)) {
          SharedPrefsStore.putString(context, HOURLY_WEATHER_KEY, hoursModelJson);
        }
      }

      if (dailyModel != null) {
        String dailyModelJson = gson.toJson(dailyModel);
        if (!TextUtils.isEmpty(dailyModelJson)) {
          SharedPrefsStore.putString(context, DAILY_WEATHER_KEY, dailyModelJson);
        }
      }
    }
  }

  /**
   * Returns null unless current weather is stored; the hourly and daily parts are optional and
   * stay unset when absent. All parts are read back as the proxy classes, the same types that
   * convertToWeatherSet produces.
   */
  public WeatherSetModel loadWeather() {
    WeatherSetModel weatherSetModel = null;
    String weatherModelJson = SharedPrefsStore.getString(context, CURRENT_WEATHER_KEY, "");
    if (!TextUtils.isEmpty(weatherModelJson)) {
      weatherSetModel = new WeatherSetModel();
      WeatherModel weatherModel = gson.fromJson(weatherModelJson, WeatherModelProxy.class);
      weatherSetModel.setWeatherModel(weatherModel);

      String hoursModelJson = SharedPrefsStore.getString(context, HOURLY_WEATHER_KEY, "");
      if (!TextUtils.isEmpty(hoursModelJson)) {
        WeatherHoursModel hoursModel = gson.fromJson(hoursModelJson, WeatherHoursModelProxy.class);
        weatherSetModel.setHoursModel(hoursModel);
      }

      String dailyModelJson = SharedPrefsStore.getString(context, DAILY_WEATHER_KEY, "");
      if (!TextUtils.isEmpty(dailyModelJson)) {
        WeatherDailyModel dailyModel = gson.fromJson(dailyModelJson, WeatherDaiyModelProxy.class);
        weatherSetModel.setDailyModel(dailyModel);
      }
    }
    return weatherSetModel;
  }

  /**
   * A null pager or pager type 0 means the current location; any other type uses the pager's fixed
   * coordinates and later applies the pager's city name. config must not be null. Each emitted
   * location becomes one forecast request, so several current locations can yield several models.
   */
  public Observable<WeatherSetModel> getWeather(final WeatherConfig config) {
    boolean useCity;
    final WeatherPager pager = config.getWeatherPager();
    Observable<Location> observable;
    // Without a pager location, show the forecast for the current location
    if (pager == null || pager.getType() == 0) {
      useCity = false;
      observable = getCurrentLocation();
    } else {
      // Otherwise show the forecast for the pager's location
      useCity = true;

      // Emits exactly one location built from the pager's coordinates with an empty provider name,
      // then completes.
      observable = Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          emitPagerLocation((Subscriber) o);
        }

        public void emitPagerLocation(Subscriber<? super Location> subscriber) {
          if (!subscriber.isUnsubscribed()) {

            Location location = new Location("");
            location.setLatitude(pager.getLat());
            location.setLongitude(pager.getLon());

            subscriber.onNext(location);
            subscriber.onCompleted();
          }
        }
      });
    }

    final boolean finalUseCity = useCity;
    // flatMap starts a request for each location and merges the results, so output order follows
    // response arrival. The steps after it run in order: drop null bundles, convert, apply the
    // city name, save. Saving last means the stored model already carries the pager's city.
    return observable.flatMap(new Func1() {
      @Override
      public Object call(Object o) {
        return fetchForecastFor((Location) o);
      }

      public Observable<WeatherDataBundle> fetchForecastFor(Location location) {
        // Coordinates are narrowed from double to float here, keeping only about seven significant
        // digits.
        return fetchForecast((float) location.getLatitude(),
            (float) location.getLongitude());
      }
    })
        .filter(NonNullModelFilter.instance())
        .map(ConvertModelAction.of(this))
        .map(CityNameAction.of(finalUseCity, pager))
        .doOnNext(WeatherSaveAction.of(this));
  }

  static Boolean isModelPresent(WeatherDataBundle weatherDataBundle) {
    return weatherDataBundle != null;
  }

  /**
   * Overwrites the current model's city name with the pager's when useCity is true. pager is then
   * non-null, because getWeather sets useCity only in the branch that has a pager. The converted
   * model must already have a current-weather part.
   */
  static WeatherSetModel applyCityName(boolean useCity, WeatherPager pager,
      WeatherSetModel weatherSetModel) {
    if (useCity) {
      weatherSetModel.getWeatherModel()
          .setCityName(pager.getCity());
    }
    return weatherSetModel;
  }

  /**
   * Builds each part through its proxy factory, then round-trips it through Gson into the proxy
   * class, so the result holds the same types that loadWeather reads from storage.
   */
  public WeatherSetModel convertToWeatherSet(WeatherDataBundle weatherDataBundle) {
    WeatherSetModel weatherSetModel = new WeatherSetModel();

    WeatherModel weatherModel = WeatherModelProxy.getInstance(weatherDataBundle);
    String weatherModelJson = gson.toJson(weatherModel);
    weatherSetModel.setWeatherModel(gson.fromJson(weatherModelJson, WeatherModelProxy.class));

    WeatherHoursModel hoursModel = WeatherHoursModelProxy.getInstance(weatherDataBundle);
    String hoursModelJson = gson.toJson(hoursModel);
    weatherSetModel.setHoursModel(gson.fromJson(hoursModelJson, WeatherHoursModelProxy.class));

    WeatherDailyModel dailyModel = WeatherDaiyModelProxy.getInstance(weatherDataBundle);
    String dailyModelJson = gson.toJson(dailyModel);
    weatherSetModel.setDailyModel(gson.fromJson(dailyModelJson, WeatherDaiyModelProxy.class));

    return weatherSetModel;
  }
}
