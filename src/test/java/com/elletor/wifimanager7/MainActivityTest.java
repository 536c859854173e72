/*
 * Checks MainActivity with the helpers from ChartActivityTest. The launcher entry opens the Wi‑Fi
 * list filled from the latest scan, a new scan refreshes it, pausing drops the receiver, and the
 * chart button passes on the offer extra.
 */
package com.elletor.wifimanager7;

import static com.elletor.wifimanager7.ChartActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensOnWifiListOfLatestScan() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        scan("home", -70, "cafe", -40).setWifiEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        ListView rows = main.findViewById(R.id.listWifi);
        // Rows keep scan order, unlike the chart, which sorts strongest first.
        assertEquals("home  -70 dBm", rows.getItemAtPosition(0));
        assertEquals("cafe  -40 dBm", rows.getItemAtPosition(1));
        // This scan() also empties the results, so the broadcast below leaves no rows.
        assertTrue(scan().isWifiEnabled());
        main.sendBroadcast(SCANNED);
        idle();
        assertEquals(0, rows.getCount());
        main.onPause();
        assertFalse(shadowOf(app()).hasReceiverForIntent(SCANNED));
    }

    @Test
    public void chartButtonHandsOnOfferExtra() {
        Intent chart = clicked(Robolectric.setupActivity(MainActivity.class), R.id.buttonChart);
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // Without the extra in its own intent, MainActivity passes on null.
        assertNull(chart.getStringExtra("show_remove_ads"));
        Intent offer = new Intent().putExtra("show_remove_ads", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, offer).setup().get();
        assertEquals("true", clicked(main, R.id.buttonChart).getStringExtra("show_remove_ads"));
    }
}
