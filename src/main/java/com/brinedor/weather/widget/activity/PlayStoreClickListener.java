/*
 * Click handler that forwards each click to the given MainActivity's openPlayStore; it can only be
 * built through create, since the constructor is private.
 */
package com.brinedor.weather.widget.activity;

import android.view.View;

final class PlayStoreClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private PlayStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new PlayStoreClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openPlayStore(v);
    }
}
