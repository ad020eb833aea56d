/*
 * Shows the widget's main screen: a full-screen layout with a widget preview image, a two-column
 * widget list, and either an activated message or a download prompt, depending on whether the main
 * app is installed. onCreate binds the views, picks the first state, then registers a receiver
 * that switches between showActivated and showDownloadPrompt when install or remove actions
 * arrive. onDestroy unregisters that receiver. The tv_add view opens WidgetActivity with a custom
 * transition, and finish plays the reverse transition.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.WidgetActions;
import com.brinedor.weather.widget.common.AppInstallChecker;
import com.brinedor.weather.widget.common.EventLogger;
import com.brinedor.weather.widget.views.WidgetAdapter;

public class MainActivity extends Activity {

    /**
     * Non-null only between registerStatusReceiver and onDestroy; the null checks in both keep it
     * registered at most once.
     */
    private BroadcastReceiver statusReceiver;

    /**
     * These three views are set in onCreate before showActivated or showDownloadPrompt first runs,
     * and both methods need them non-null.
     */
    Button downloadButton;
    TextView downloadText;
    TextView successText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);

        //Bind image and layout refresh
        final ImageView widgetImage = (ImageView) findViewById(R.id.img_widget);
        downloadText = (TextView) findViewById(R.id.tv_down);
        successText = (TextView) findViewById(R.id.tv_sucess);

        EventLogger.logEvent("进入主app");

        // The image width is zero until layout has run, so the height is set from inside the first
        // global layout callback.
        widgetImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = widgetImage.getLayoutParams();
                // Keeps a 680:458 width-to-height ratio; a width of 1080 px gives 1080 * 458 / 680
                // = 727.4, truncated to 727.
                layoutParams.height = (int) (widgetImage.getWidth() * 458f / 680f);
                widgetImage.setLayoutParams(layoutParams);
                // Removes itself after one pass, so the relayout caused by setLayoutParams does
                // not resize the image again.
                widgetImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //Show message or button with Play Store link
        downloadButton = (Button) findViewById(R.id.bt);
        // The button must be bound above this check because both branches change its visibility.
        if (AppInstallChecker.isMainAppInstalled(getApplication())) {
            showActivated();
        } else {
            showDownloadPrompt();
        }


        // Registered after the first state is shown, so later install or remove broadcasts
        // override it.
        registerStatusReceiver();


        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,WidgetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim,R.anim.hold);

            }
        });


        // Two-column grid; WidgetAdapter supplies the items.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new WidgetAdapter(this));

    }


    /**
     * Shows the success text, built from an HTML string resource, hides the download text and
     * button, and logs an Answers event.
     */
    public void showActivated() {

        successText.setVisibility(View.VISIBLE);
        downloadText.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        successText.setText(Html.fromHtml(getString(R.string.tip_actived_widget)));

        EventLogger.logEvent("已激活");
    }

    /*
         * Shows message prompting user to download main app (from the Play Store link)
         */
    public void showDownloadPrompt() {
        successText.setVisibility(View.GONE);
        downloadText.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);

        // Each call replaces the button's previous listener, so repeated prompts do not stack
        // handlers.
        downloadButton.setOnClickListener(PlayStoreClickListener.create(this));
    }

    /**
     * Opens main app Play Store page
     */
    @SuppressWarnings({"UnusedParameters", "unused"})
    final void openPlayStore(View view) {
        // Any exception from starting the view intent, such as no app able to open the link, is
        // ignored and the screen stays as it is.
        try {
            EventLogger.logEvent("点击下载天气app");
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.brinedor.temperature.weather");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception ignore) {
        }
    }


    private void registerStatusReceiver() {
        if (statusReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WidgetActions.ACTION_INSTALLED_MAINAPP);
            filter.addAction(WidgetActions.ACTION_REMOVE_MAINAPP);
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Null intents and empty actions are ignored; any action other than the two
                    // below falls through the switch with no effect.
                    if(intent == null){
                        return;
                    }
                    String action = intent.getAction();
                    if(TextUtils.isEmpty(action)){
                        return;
                    }
                    switch (action) {
                        case WidgetActions.ACTION_INSTALLED_MAINAPP:
                            showActivated();
                            break;
                        case WidgetActions.ACTION_REMOVE_MAINAPP:
                            showDownloadPrompt();
                            break;
                    }
                }
            };

            // Registered on the activity's context, so onDestroy must unregister it to avoid
            // leaking the activity.
            registerReceiver(statusReceiver, filter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after unregistering, because unregistering the same receiver twice throws
        // IllegalArgumentException.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Swaps the enter and exit animations used when opening screens, so closing plays the
        // reverse transition.
        overridePendingTransition(R.anim.hold,R.anim.anim);
    }
}
