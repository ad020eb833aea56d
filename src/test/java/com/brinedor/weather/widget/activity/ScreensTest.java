/*
 * Robolectric tests for the app's screens. They cover the splash screen's timed hand-off to the
 * main screen, the main screen's activation prompt as the main app is installed or removed, the
 * store links behind the download button and the pack grid, and the how-to screen's back control.
 * Each test builds activities, clicks their views and then reads the intents they started from the
 * activity's shadow. idle() runs work queued on the main looper, so broadcast receivers have run
 * before anything is checked.
 */
package com.brinedor.weather.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.TestHost;
import com.brinedor.weather.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Tests append a package name to this prefix and compare the result with the data of the
     * ACTION_VIEW intents that clicks start.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric removes each intent from its queue as it is returned, so every call gives the
     * next intent, or null once none is left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSplashThenMainAfterOneAndAHalfSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is resolved from the manifest, so this checks that the splash screen
        // is the app's entry point.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The first child of the content frame is the splash layout, and its first child must be
        // an image with a drawable set.
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ImageView) splashLayout.getChildAt(0)).getDrawable() != null);

        // After 1400 ms nothing has started; after a further 100 ms (1500 in all) MainActivity has
        // started and the splash is finishing. The delay therefore lies after 1400 ms and no later
        // than 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void activationStatusFollowsTheMainAppAndItsBroadcasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertPrompt(main, true);

        app.sendBroadcast(new Intent("com.brinedor.weather.widget.alpha.INSTALLED_MAINAPP"));
        idle();
        assertPrompt(main, false);
        String activated = ((TextView) main.findViewById(R.id.tv_sucess)).getText().toString();
        // Besides the prefix, the text must not show a literal <b> tag.
        assertTrue(activated, activated.startsWith("Activated!") && !activated.contains("<b>"));

        app.sendBroadcast(new Intent("com.brinedor.weather.widget.alpha.REMOVE_MAINAPP"));
        idle();
        assertPrompt(main, true);

        // No broadcast is sent here: a MainActivity built after TestHost.installMainApp must
        // already show the activated state when it is created.
        TestHost.installMainApp();
        assertPrompt(Robolectric.buildActivity(MainActivity.class).setup().get(), false);
    }

    /**
     * When prompt is true, the download text and button are visible and the success text is not;
     * when false, the reverse holds. Any visibility other than VISIBLE counts as hidden.
     */
    private static void assertPrompt(Activity main, boolean prompt) {
        assertEquals(prompt, main.findViewById(R.id.tv_down).getVisibility() == View.VISIBLE);
        assertEquals(prompt, main.findViewById(R.id.bt).getVisibility() == View.VISIBLE);
        assertEquals(!prompt, main.findViewById(R.id.tv_sucess).getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadButtonOpensTheMainAppsStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt).performClick();
        Intent view = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE + "com.brinedor.temperature.weather", view.getDataString());
        // App started Fabric, so opening the screen and the click reached Answers.
        assertTrue(answered("进入主app") && answered("点击下载天气app"));
    }

    /**
     * An event counts as reported when some line logged under the tag "Answers" begins with its
     * name.
     */
    private static boolean answered(String event) {
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.startsWith(event));
    }

    @Test
    public void packGridHoldsThreePacksEachOpeningItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Robolectric's screen is one row high here: lay the grid out as a taller screen would.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Without this layout, findViewHolderForAdapterPosition could return null for positions
        // that were never laid out.
        grid.layout(0, 0, 320, 1000);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The order of the packs must match adapter positions 0 to 2. Each click's intent is taken
        // by nextStarted, so every pass reads only its own intent.
        String[] packs = {"apollo", "breeze", "astro"};
        for (int i = 0; i < packs.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_download).performClick();
            Intent view = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(STORE + "com.brinedor.weather.widget." + packs[i], view.getDataString());
        }
    }

    @Test
    public void addTextOpensHowToScreenWhoseBackControlReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_add).performClick();
        Intent howTo = nextStarted(main);
        assertEquals(WidgetActivity.class.getName(), howTo.getComponent().getClassName());

        // The how-to screen is built from the very intent that MainActivity started, so it
        // receives whatever that intent carries.
        WidgetActivity widgetActivity = Robolectric.buildActivity(WidgetActivity.class, howTo).setup().get();
        assertFalse(widgetActivity.isFinishing());
        widgetActivity.findViewById(R.id.back).performClick();
        assertTrue(widgetActivity.isFinishing());
    }
}
