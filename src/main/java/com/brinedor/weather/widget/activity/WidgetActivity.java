package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brinedor.weather.widget.R;

/**
 * Shows how to add the widget to the home screen.
 */
public class WidgetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_video);
        // The back button leaves through finish(), so it gets the closing transition as well.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse of the opening transition (anim, hold).
        overridePendingTransition(R.anim.hold, R.anim.anim);
    }
}
