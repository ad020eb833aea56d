/*
 * Application subclass holding process-wide state: a shared Binder, an int mode, and a
 * WeatherConfig kept in memory and persisted as JSON in SharedPrefsStore. Setup in onCreate runs
 * only in the main process, so in any other process getInstance returns null and gson stays unset.
 * getConfig resolves the config from memory first, then from stored JSON, then from locale
 * defaults.
 */
package com.brinedor.weather.widget;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.widget.common.SharedPrefsStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Locale;

public class App extends Application {
    private static final String CONFIG_KEY = "KEY_CONFIG_SETTING";
    public static App getInstance() {
        return  instance;
    }
    private static App instance;
    private WeatherConfig config;
    private Gson gson;
    private IBinder binder = new Binder();
    @Override
    public void onCreate() {
        super.onCreate();
        if (!isMainProcess()){
                return;
        }
        gson = new GsonBuilder().create();
        instance = this;
        initFabric();
    }
    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = BuildConfig.APPLICATION_ID;
        int myPid = android.os.Process.myPid();
        try {
            // The main process is the entry whose pid is this process and whose name equals
            // BuildConfig.APPLICATION_ID; a null process list makes the loop throw and ends in
            // false.
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initFabric() {
        // Starts the Crashlytics and Answers kits, only after the main-process check passed.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics(), new Answers())
                .debuggable(true)
                .build());
    }
    public IBinder getBinder(){
        return  binder;
    }
    /**
     * A null config is ignored; otherwise it replaces the in-memory copy even if writing the JSON
     * fails.
     */
    public void setConfig(WeatherConfig config) {
        if (config != null){
            this.config = config;
            try{
                SharedPrefsStore.putString(this,CONFIG_KEY,gson.toJson(config));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public WeatherConfig getConfig() {
        // The default is cached in the field but never written to preferences, so it is rebuilt
        // after a process restart until setConfig runs.
        if (config==null) config = loadConfig();
        if (config==null) config =defaultConfig();
        return config;
    }

    private WeatherConfig loadConfig() {
       // Missing, empty or malformed JSON all return null, which sends getConfig on to the
       // defaults.
       String json =  SharedPrefsStore.getString(this,CONFIG_KEY,"");
        if (!TextUtils.isEmpty(json)){
            try {
                return gson.fromJson(json,WeatherConfig.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Derives unit and language codes from the default locale: en_US gives unit 1 and language 1,
     * ru_RU gives 0 and 2, and de_DE gives 0 and 0.
     */
    public WeatherConfig defaultConfig() {
        int unit = 0;
        if (Locale.getDefault().getCountry().equals(Locale.US.getCountry())){
          unit =1 ;
        }
        int language = 0;
        if (Locale.getDefault().getLanguage().startsWith(Locale.ENGLISH.getLanguage())){
            language = 1;
        }else if (Locale.getDefault().getLanguage().equals("ru")){
            language = 2;
        }
        return new WeatherConfig(unit,language,null);
    }
    /**
     * Mode lives only in memory and is 0 again after the process restarts.
     */
    private int mode = 0;
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
