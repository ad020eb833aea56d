/*
 * Drives WeatherRepository.getCurrentLocation through each source the tests set up: a connected
 * Wi-Fi access point, a GSM cell, and a fix handed to LocationClient. Every emitted Location is
 * collected into a list. setUp resets the singletons through TestHost.start and grants
 * fine-location permission. tearDown clears the client's fix so it cannot carry over into the next
 * test.
 */
package com.brinedor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationSourcesTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        LocationClient.setFix(null);
    }

    private static List<Location> currentLocations() {
        // toList().toBlocking().single() waits for completion and gathers every emission, so an
        // empty list means that no source produced a location.
        return WeatherRepository.getInstance(TestHost.app()).getCurrentLocation().toList().toBlocking().single();
    }

    private static void connectWifi(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        WifiManager wifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on and given a connection whose BSSID the repository can read.
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void assertOnly(List<Location> locations, String provider, double lat, double lon) {
        // The list's text is the failure message, so a wrong count shows every location that came
        // back.
        assertEquals(locations.toString(), 1, locations.size());
        assertEquals(provider, locations.get(0).getProvider());
        assertEquals(lat, locations.get(0).getLatitude(), 1e-6);
        assertEquals(lon, locations.get(0).getLongitude(), 1e-6);
    }

    @Test
    public void wifiAccessPointIsLookedUp() {
        connectWifi("00:1a:2b:3c:4d:5e");
        assertOnly(currentLocations(), "mylnikov", 52.5205, 13.4095);
    }

    @Test
    public void unknownAccessPointGivesNoLocation() {
        connectWifi("00:00:00:00:00:01");
        assertTrue(currentLocations().isEmpty());
    }

    @Test
    public void cellIsLookedUp() {
        TelephonyManager telephony = (TelephonyManager) TestHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        // The operator code and the LAC/CID pair together form the cell that is looked up; the
        // expected point is the answer the server gives for it.
        shadowOf(telephony).setNetworkOperator("262001");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(20101, 34567);
        shadowOf(telephony).setCellLocation(cell);
        assertOnly(currentLocations(), "mylnikov", 48.14, 11.58);
    }

    @Test
    public void baiduFixIsMarkedAndSavedForWhenNoSourceAnswers() {
        LocationClient.setFix(new BDLocation(35.0, 139.5));
        // The fix comes first; the cache, read after it was saved, follows.
        assertOnly(currentLocations().subList(0, 1), "baidu", 35.0, 139.5);

        LocationClient.setFix(null);
        // With no fix, Wi-Fi or cell set up, the only location left is the one saved from the
        // earlier fix. It comes back with an empty provider string, which tells it apart from a
        // live fix.
        assertOnly(currentLocations(), "", 35.0, 139.5);
    }
}
