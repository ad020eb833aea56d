/*
 * main runs the nested Run class through JUnitCore, so that the Robolectric runner can set up an
 * Android environment outside any test suite. It prints each failure's trace and exits with 0 only
 * on success. Run.run walks the launch path in order: the splash, then the activity the splash
 * starts, then a widget whose services and alarm are driven by TestHost. show and print dump the
 * visible text and image views recursively, and png draws a laid-out view into an ARGB bitmap.
 * GraphicsMode NATIVE makes Robolectric render real pixels, which the PNGs need.
 */
package com.brinedor.weather.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.TestHost;
import com.brinedor.weather.widget.activity.MainActivity;
import com.brinedor.weather.widget.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start (not a test): runs the app in its host, Robolectric, as a phone would. It starts the
 * stand-in servers, opens the launcher's activity, follows it to the main screen, places one widget,
 * lets its refresh and its clock run, prints what each screen and the widget show, and writes PNGs of
 * the main screen and the widget under target/.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void run() throws Exception {
            // Must come first, because it sets the base-URL system property read on the next line
            // and resets the singletons.
            TestHost.start();
            System.out.println("Stand-in forecast and geolocation services at " + System.getProperty("ACCU_WEATHER_BASE_URL"));
            Context app = TestHost.app();
            // Starts the splash from the app's own launch intent, the same one the home screen
            // would use.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            show("Splash screen", splash.getWindow().getDecorView());

            // Advances the main looper's clock by 1.5 s so that the splash's delayed work runs;
            // the printout reports whether the splash also finished itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("After 1.5 s the splash " + (splash.isFinishing() ? "finishes and " : "") + "opens " + next.getComponent().getShortClassName());
            // The next activity is built from the intent the splash recorded, because Robolectric
            // records started activities instead of launching them.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            TestHost.idle();
            View screen = main.getWindow().getDecorView();
            show("Main screen", screen);
            png(screen, "target/main-screen.png");

            // The phone's last known position: Berlin.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(52.52);
            here.setLongitude(13.40);
            // The position and the permission are set before the widget is placed, so the refresh
            // that placing it triggers can use this fix.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            shadowOf(TestHost.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            View widget = TestHost.widgetView(TestHost.placeWidget());
            TestHost.runStartedServices();
            TextView city = widget.findViewById(R.id.tv_city);
            // The result is not checked: if no city appears within 10 s, the run still goes on and
            // prints the widget as it is.
            TestHost.waitUntil(() -> city.getText().length() > 0);
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // Fires the first alarm whose PendingIntent is a broadcast, if there is one, so the
            // widget's clock ticks once; service alarms are left alone.
            alarms.getScheduledAlarms().stream().filter(a -> shadowOf(a.operation).isBroadcastIntent())
                    .findFirst().ifPresent(alarms::fireAlarm);
            TestHost.idle();
            float density = app.getResources().getDisplayMetrics().density;
            // The widget view has no size of its own, so it is measured at exactly 250×110 dp
            // converted by density before layout and drawing; at density 2 that is 500×220 px.
            widget.measure(View.MeasureSpec.makeMeasureSpec((int) (250 * density), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) (110 * density), View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
            show("Widget", widget);
            png(widget, "target/widget.png");
        }

        private static void show(String title, View root) {
            System.out.println("== " + title);
            print(root);
        }

        private static void print(View view) {
            // Views that are invisible or gone are skipped together with their whole subtrees.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Views with an id are named by their resource entry name and the rest by simple class
            // name; an unset id is View.NO_ID (-1), which fails the > 0 test.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + name + ": \"" + ((TextView) view).getText() + "\"");
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                // A drawable created from a resource prints as that resource's name. Any other
                // drawable, such as text rendered into a bitmap, prints its intrinsic width and
                // height instead.
                int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                System.out.println("  " + name + ": " + (res > 0 ? "@mipmap/" + view.getResources().getResourceEntryName(res)
                        : "drawn text " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) view).getDrawable().getIntrinsicHeight()));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        private static void png(View view, String path) throws IOException {
            // Uses the view's laid-out size, so the view must already be laid out; a zero width or
            // height makes createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  written to " + path);
        }
    }
}
