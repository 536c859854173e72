/*
 * Robolectric tests of ChartActivity, plus static helpers that MainActivityTest imports. scan
 * fakes the scan results and returns the Wi‑Fi manager, and idle runs work posted to the main
 * looper. clicked presses a button and returns the activity it started, and bars reads the drawn
 * chart back as text. Preferences are read from the "PREF" file, so the tests depend on
 * ChartActivity keeping show_ads and ads_count there.
 */
package com.elletor.wifimanager7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.wifi.*;
import android.os.Looper;
import android.view.*;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.time.Duration;
import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    static final Intent SCANNED = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    SharedPreferences prefs = app().getSharedPreferences("PREF", 0);

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Arguments alternate SSID and Integer level, so an odd count or a wrong type throws. With no
     * arguments it clears the results, which also serves just to fetch the manager.
     */
    static WifiManager scan(Object... networks) {
        ArrayList<ScanResult> results = new ArrayList<ScanResult>();
        for (int i = 0; i < networks.length; i += 2) {
            ScanResult result = new ScanResult();
            result.SSID = (String) networks[i];
            result.level = (Integer) networks[i + 1];
            results.add(result);
        }
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(results);
        return wifi;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent clicked(Activity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Each point gives its x, its label and its height, then a space: {1.0, 60.0} labelled cafe
     * gives "1.0cafe60.0 ", and no points give an empty string.
     */
    static String bars(Activity activity) {
        GraphicalView view = (GraphicalView) ((ViewGroup) activity.findViewById(R.id.chart)).getChildAt(0);
        String bars = "";
        for (double[] point : view.dataset.series.get(0).points)
            bars += point[0] + view.renderer.xTextLabels.get(point[0]) + point[1] + " ";
        return bars;
    }

    @Test
    public void chartDrawsNetworksStrongestFirstAndRescans() {
        scan("home", -70, "cafe", -40, "office", -55).setWifiEnabled(false);
        ChartActivity chart = Robolectric.setupActivity(ChartActivity.class);
        idle();
        // Heights are 100 plus the level, strongest first: -40 gives 60, -55 gives 45 and -70
        // gives 30.
        assertEquals("1.0cafe60.0 2.0office45.0 3.0home30.0 ", bars(chart));
        assertTrue(scan().isWifiEnabled());
        // scan() above left the results empty, so this broadcast must clear the chart.
        app().sendBroadcast(SCANNED);
        idle();
        assertEquals("", bars(chart));
        scan("home", -50);
        // No broadcast here, so the chart must rescan on its own within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1.0home50.0 ", bars(chart));
        chart.onPause();
        assertFalse(shadowOf(app()).hasReceiverForIntent(SCANNED));
    }

    @Test
    public void bannerLoadsWhileAdsOnAndIsGoneWhenRemoved() {
        // Only a loaded banner has a background, since loadAd greys it.
        assertNotNull(Robolectric.setupActivity(ChartActivity.class).findViewById(R.id.adView).getBackground());
        prefs.edit().putBoolean("show_ads", false).commit();
        View banner = Robolectric.setupActivity(ChartActivity.class).findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void wifiListButtonCountsInterstitialAndAsksOfferOnEveryFourth() {
        ChartActivity chart = Robolectric.setupActivity(ChartActivity.class);
        for (int n = 1; n <= 4; n++) {
            // Every click counts in ads_count, and only the fourth passes the offer extra "true".
            Intent next = clicked(chart, R.id.buttonWifiList);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(n, prefs.getInt("ads_count", 0));
            assertEquals(n == 4 ? "true" : null, next.getStringExtra("show_remove_ads"));
        }
    }

    @Test
    public void offerShowsOnceAndYesAsksToBuyButLeavesAppUnpaid() {
        Intent offer = new Intent().putExtra("show_remove_ads", "true");
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, offer).setup().get();
        String[] asked = new String[1];
        // Records the product asked for, then defers to the normal purchase call.
        chart.bp = new BillingProcessor(chart, chart.API_KEY, chart) {
            public boolean purchase(Activity activity, String productId) {
                asked[0] = productId;
                return super.purchase(activity, productId);
            }
        };
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pausing and resuming must not bring the offer back: the latest dialog stays the one
        // already clicked.
        chart.onPause();
        chart.onResume();
        idle();
        assertEquals(chart.productID, asked[0]);
        assertTrue(prefs.getBoolean("show_ads", true));
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void purchaseTurnsAdsOff() {
        ChartActivity chart = Robolectric.setupActivity(ChartActivity.class);
        // Null purchase details are enough to switch ads off.
        chart.onProductPurchased(chart.productID, null);
        assertFalse(prefs.getBoolean("show_ads", true));
        assertNotNull(clicked(chart, R.id.buttonWifiList));
        // With ads off, the Wi‑Fi list button no longer counts.
        assertEquals(0, prefs.getInt("ads_count", 0));
    }
}
