/*
 * Lists nearby Wi‑Fi networks with their signal levels and opens the chart screen from a button.
 * Wi‑Fi is switched on at creation. onResume registers the scan receiver and starts a scan, and
 * each results broadcast rebuilds the list. onPause unregisters the receiver, so it listens only
 * while the screen is in front.
 */
package com.elletor.wifimanager7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends Activity {

    private ListView list_wifi;
    private WifiManager wifi_manager;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        list_wifi = findViewById(R.id.listWifi);
        wifi_manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifi_manager.isWifiEnabled()) {
            wifi_manager.setWifiEnabled(true);
        }

        findViewById(R.id.buttonChart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, ChartActivity.class);
                // Null when this activity was started without the extra.
                i.putExtra("show_remove_ads", getIntent().getStringExtra("show_remove_ads"));
                startActivity(i);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registering before startScan means the broadcast for this scan cannot arrive unheard.
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifi_manager.startScan();
    }

    /**
     * A new adapter per broadcast makes the list show only the latest scan, in scan order: "home"
     * at -70 becomes "home  -70 dBm".
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayAdapter<String> rows = new ArrayAdapter<String>(MainActivity.this,
                    android.R.layout.simple_list_item_1);
            for (ScanResult result : wifi_manager.getScanResults()) {
                rows.add(result.SSID + "  " + result.level + " dBm");
            }
            list_wifi.setAdapter(rows);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
}
