// Stand-in for Answers (an analytics service that is not served here): each logged event is
// written with android.util.Log; nothing leaves the device.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers INSTANCE = new Answers();

    /**
     * Needs no Fabric start, unlike Answers.
     */
    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
