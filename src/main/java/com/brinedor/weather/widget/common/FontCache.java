/*
 * Loads typefaces from the app assets once per path and hands out the same instance afterwards,
 * guarding the shared map with a lock.
 */
package com.brinedor.weather.widget.common;

import android.graphics.Typeface;

import com.brinedor.weather.widget.App;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * The check, load and read all run under the map's lock, so concurrent callers load each path
     * at most once. If loading throws, nothing is cached and null is returned, so the next call
     * tries again and callers must handle null.
     */
    private static Typeface loadTypeface(String assetPath) {
        Typeface tf = null;
        try {
            synchronized (typefaceCache) {
                if (!typefaceCache.containsKey(assetPath)) {
                    Typeface t = Typeface.createFromAsset(App.getInstance().getAssets(), assetPath);
                    typefaceCache.put(assetPath, t);
                }
                tf = typefaceCache.get(assetPath);
            }
        } catch (Exception ignored) {
        }
        return tf;
    }

    public static Typeface getHelveticaUltraLight() {
        return loadTypeface("fonts/HelveticaNeue-UltraLight.otf");
    }

    public static Typeface getDigitalFont() {
        return loadTypeface("fonts/digifaw.ttf");
    }
}
