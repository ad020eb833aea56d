/*
 * Tests that the UPTIME broadcast redraws the widget's hour and day. These are image views, and
 * their bitmaps must equal text rendered with the digital font at the sizes from the dimension
 * resources. The hour follows the system setting time_12_24: "24" gives 24-hour time, while "12"
 * or null give 12-hour time. The weather already drawn must survive these redraws.
 */
package com.brinedor.weather.widget.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.brinedor.weather.TestHost;
import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.common.FontCache;
import com.brinedor.weather.widget.common.TextBitmapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Drawn for real, so that the clock's bitmaps can be told apart by their text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockTest {

    /**
     * The expected text is rendered with the same renderer, font, size and white color.
     * Bitmap.sameAs then requires equal dimensions, configuration and pixels.
     */
    private static boolean shows(View widget, int id, String text, int sizeRes) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
        int size = TestHost.app().getResources().getDimensionPixelSize(sizeRes);
        return shown.sameAs(TextBitmapRenderer.renderText(TestHost.app(), text, FontCache.getDigitalFont(), size, Color.WHITE));
    }

    private static boolean showsNow(View widget, String settingValue, String hourPattern) {
        Settings.System.putString(TestHost.app().getContentResolver(), "time_12_24", settingValue);
        TestHost.app().sendBroadcast(new Intent("com.brinedor.weather.widget.alpha.UPTIME"));
        TestHost.idle();
        Date now = new Date();
        // With English names, upper-cased, this gives text such as "MON 03/04".
        String day = new SimpleDateFormat("EEE MM/dd", Locale.ENGLISH).format(now).toUpperCase(Locale.ENGLISH);
        // SimpleDateFormat uses the default time zone, which the test replaces, so the expected
        // hour is the afternoon hour.
        return shows(widget, R.id.tv_hour, new SimpleDateFormat(hourPattern).format(now), R.dimen.fonts_size)
                && shows(widget, R.id.tv_day, day, R.dimen.week_size);
    }

    @Test
    public void uptimeDrawsTimeByTheSystemSettingWeekdayAndDate() throws Exception {
        TestHost.start();
        // Weather for Tokyo is stored before the widget is placed, so the final check has a city
        // to find.
        WeatherRepository.getInstance(TestHost.app())
                .getWeather(new WeatherConfig(0, 1, new WeatherPager(1, 35.6f, 139.7f, "Tokyo")))
                .toBlocking().single();
        int widgetId = TestHost.placeWidget();
        View widget = TestHost.widgetView(widgetId);
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now the afternoon, so that 24 h and 12 h times differ.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset puts local time at 15 o'clock. For example, at 09 UTC the offset is +6 h and
        // at 20 UTC it is −5 h. As a result, HH:mm gives "15:xx" and hh:mm gives "03:xx".
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
        try {
            // Each is retried once, in case a minute turns between drawing and checking.
            assertTrue(showsNow(widget, "24", "HH:mm") || showsNow(widget, "24", "HH:mm"));
            // The 12-hour text must not be drawn under the "24" setting. The check fails only if
            // both tries match.
            assertFalse(showsNow(widget, "24", "hh:mm") && showsNow(widget, "24", "hh:mm"));
            assertTrue(showsNow(widget, "12", "hh:mm") || showsNow(widget, "12", "hh:mm"));
            assertTrue(showsNow(widget, null, "hh:mm") || showsNow(widget, null, "hh:mm"));
        } finally {
            // The default zone is restored even if an assertion fails, so other tests run in the
            // zone they expect.
            TimeZone.setDefault(zone);
        }
        // The clock's updates leave the weather in place.
        assertEquals("Tokyo", WidgetTest.text(TestHost.redrawnWidgetView(widgetId), R.id.tv_city));
    }
}
