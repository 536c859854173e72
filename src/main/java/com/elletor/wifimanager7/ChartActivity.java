/*
 * Draws a bar chart of nearby Wi-Fi networks by signal strength, and hides banner and interstitial
 * ads once an in-app purchase completes. onResume registers the scan receiver and starts a scan,
 * and onPause unregisters it. Each scan broadcast rebuilds the dataset and renderer, swaps the
 * chart into the layout, then schedules another scan three seconds later, so scanning repeats
 * while the activity is resumed. The "PREF" preferences hold "show_ads" and "ads_count", which the
 * ad gating, the purchase callback and the remove-ads dialog trigger all read.
 */
package com.elletor.wifimanager7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartActivity extends Activity implements BillingProcessor.IBillingHandler{

    private String TAG = "debugging";
    private FrameLayout chart_layout;
    private GraphicalView chart_view;
    private WifiManager wifi_manager;
    private Button button_wifi_list;
    private XYMultipleSeriesRenderer renderer;
    InterstitialAd inter_ads;
    SharedPreferences prefs;
    /**
     * Read once in onCreate and used only for the banner. Interstitial gating rereads the
     * preference through is_show_ads.
     */
    Boolean show_ads;
    BillingProcessor bp;
    String productID = "com.elletor.removeads";
    String API_KEY = "YOUR_LICENSE_KEY";
    String MERCHANT_ID = "YOUR_MERCHANT_ID";


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        // The activity is both the context and the billing handler, so purchase results arrive in
        // the IBillingHandler callbacks at the end of the class.
        bp = new BillingProcessor(this, API_KEY, MERCHANT_ID,this);
        bp.initialize();

        prefs = getSharedPreferences("PREF", Activity.MODE_PRIVATE);
        // Defaults to true, so ads show until onPurchaseRemoveAds writes false.
        show_ads = prefs.getBoolean("show_ads",true);

        AdRequest adRequest = new AdRequest.Builder().build();


        AdView mAdView = findViewById(R.id.adView);

        // This is a snapshot taken at creation, so a purchase made later hides the banner only on
        // the next onCreate.
        if(show_ads)
            mAdView.loadAd(adRequest);
        else
            mAdView.setVisibility(View.GONE);


        chart_layout = findViewById(R.id.chart);
        wifi_manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on if it is off, so the scans started in onResume and by the receiver have
        // an adapter to run on.
        if (!wifi_manager.isWifiEnabled()) {
            wifi_manager.setWifiEnabled(true);
        }

        button_wifi_list = findViewById(R.id.buttonWifiList);

        inter_ads = new InterstitialAd(this);
        inter_ads.setAdUnitId(getResources().getString(R.string.id_ads_interstitial));
        inter_ads.loadAd(adRequest);

        button_wifi_list.setBackground(getResources().getDrawable(R.drawable.button_active_active));
        button_wifi_list.setTextColor(getResources().getColor(R.color.white));
        button_wifi_list.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // When no interstitial is loaded or ads are disabled, it navigates straight to
                // MainActivity. Otherwise navigation waits for onAdClosed.
                if(inter_ads.isLoaded() && is_show_ads()) {
                    // The count is raised before the ad shows, so onAdClosed tests the new value.
                    // For example, a count of 3 becomes 4, 4 % 4 == 0, and the extra is added. The
                    // first ad ever shown makes the count 1, so no dialog.
                    increase_ads_count();
                    inter_ads.show();
                }
                else{
                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);
                }
                // On close it reloads the interstitial so the next click can show one, then opens
                // MainActivity, passing "show_remove_ads" on every fourth ad.
                inter_ads.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        loadInterstitialAd();

                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        if(is_show_remove_ads_dialog())
                            i.putExtra("show_remove_ads","true");
                        startActivity(i);
                    }
                });
            }
        });
    }
    /**
     * Reads the stored value on each call, so a purchase made in this session takes effect
     * immediately.
     */
    private boolean is_show_ads(){
        return prefs.getBoolean("show_ads",true);
    }
    /**
     * The Yes button starts the purchase flow through purchaseRemoveAds. No only dismisses the
     * dialog.
     */
    private void show_remove_ads() {
        TextView msgTxt = new TextView(getApplicationContext());
        msgTxt.setText("Spacical Price Only");
        msgTxt.setGravity(Gravity.CENTER);
        msgTxt.setTextSize(20);
        msgTxt.setBackgroundColor(Color.TRANSPARENT);
        msgTxt.setTextColor(Color.BLACK);

        String message = "70% off only today $1.99\n";
        message += "For Upgrade to Pro Version\n";
        message += "No ADS !!";
        new AlertDialog.Builder(this)
                .setCustomTitle(msgTxt)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        purchaseRemoveAds();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Pairs with unregisterReceiver in onPause, so chart updates run only while the activity
        // is resumed.
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifi_manager.startScan();

        // If the launching intent carries "show_remove_ads", the dialog appears and the extra is
        // removed, so a later onResume with the same intent does not show it again.
        Intent intent = getIntent();
        if(intent != null) {
            String show_remove_ads = intent.getStringExtra("show_remove_ads");

            if(show_remove_ads != null){
                intent.removeExtra("show_remove_ads");
                show_remove_ads();
            }
        }

    }
    private int get_ads_count(){
        return prefs.getInt("ads_count",0);
    }
    /**
     * True whenever the count is a multiple of 4, including 0.
     */
    private boolean is_show_remove_ads_dialog(){
        return prefs.getInt("ads_count", 0) % 4 == 0;
    }
    private void increase_ads_count(){

        // Read, increment and write back. apply persists the new value asynchronously.
        int ads_count = prefs.getInt("ads_count",0);
        Log.v("ads_count", String.valueOf(ads_count));
        ads_count++;
        prefs.edit().putInt("ads_count",ads_count).apply();
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "scanReceiver received!");

            // Java evaluates arguments left to right, so getDataset() replaces the renderer field
            // before renderer is read as the next argument. Reordering these would pass the
            // previous renderer, or null on the first scan.
            chart_view = ChartFactory.getBarChartView(ChartActivity.this,
                    getDataset(),
                    renderer,
                    BarChart.Type.STACKED);

            if(chart_view!=null) {
                chart_view.repaint();
                // Removing the old views first keeps exactly one chart in the layout.
                chart_layout.removeAllViews();
                chart_layout.addView(chart_view);
            }

            // The next scan is requested 3000 ms after each result, which chains into a repeating
            // scan loop driven by the broadcasts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wifi_manager.startScan();
                }
            }, 3000);
        }
    };

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        unregisterReceiver(receiver);
    }

    private XYMultipleSeriesDataset getDataset() {

        // Sorts strongest first. level is in dBm, so -40 comes before -70, and equal levels
        // compare as 0.
        List<ScanResult> wifiList = wifi_manager.getScanResults();
        Collections.sort(wifiList, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                return lhs.level > rhs.level ? -1 :(lhs.level==rhs.level ? 0 : 1);
            }
        });
        // A fresh renderer is built for every dataset, so SSID labels from earlier scans do not
        // pile up on the x axis.
        renderer = getRenderer();
        XYSeries series = new XYSeries("Wifi Signal");
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        for (int i = 0; i < wifiList.size(); i++) {
            // Shift the dBm level up by 100 so it fits the 0..100 axis
            series.add(i+1,wifiList.get(i).level+100);
            renderer.addXTextLabel(i+1,wifiList.get(i).SSID);
        }
        dataset.addSeries(series);
        return dataset;
    }
    /**
     * The y axis is fixed at 0 to 100 to match the shifted levels. setXLabels(0) suppresses
     * numeric x labels, so only the SSID text labels appear. Those are rotated 90 degrees, and the
     * 150 margin leaves room for them. Zoom is enabled on x only, with panning limited to 0 to 100
     * on both axes.
     */
    private XYMultipleSeriesRenderer getRenderer(){

        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

        mRenderer.setChartTitle("WiFi Signal");
        mRenderer.setYTitle("Signal Strength(%)");
        mRenderer.setBackgroundColor(Color.WHITE);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setAxesColor(Color.GRAY);
        mRenderer.setLabelsColor(Color.GRAY);
        mRenderer.setXLabelsColor(Color.GRAY);
        mRenderer.setYLabelsColor(0, Color.GRAY);
        mRenderer.setMarginsColor(Color.WHITE);
        mRenderer.setAxisTitleTextSize(20);
        mRenderer.setChartTitleTextSize(20);
        mRenderer.setLabelsTextSize(22);
        mRenderer.setXLabelsAngle(90);
        mRenderer.setXLabelsAlign(Paint.Align.LEFT);
        mRenderer.setMargins(new int[]{50, 50, 150, 20});
        mRenderer.setXAxisMin(0);
        mRenderer.setYAxisMax(100);
        mRenderer.setYAxisMin(0);
        mRenderer.setXLabels(0);
        mRenderer.setYLabels(10);
        mRenderer.setShowAxes(true);
        mRenderer.setShowLegend(false);
        mRenderer.setShowGridX(true);
        mRenderer.setShowGridY(false);
        mRenderer.setClickEnabled(false);
        mRenderer.setExternalZoomEnabled(false);
        mRenderer.setPanLimits(new double[] { 0, 100, 0, 100 });
        mRenderer.setZoomEnabled(true, false);
        mRenderer.setBarSpacing(0.200000001);

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setDisplayChartValues(true);
        r.setChartValuesTextSize(20);
        r.setColor(getResources().getColor(R.color.blue));

        mRenderer.addSeriesRenderer(r);

        return mRenderer;
    }

    /**
     * Each InterstitialAd shows one loaded ad, so a new request is needed after every close.
     */
    public void loadInterstitialAd(){
        inter_ads.loadAd(new AdRequest.Builder().build());
    }
    public void purchaseRemoveAds(){
        bp.purchase(ChartActivity.this, productID);
    }
    /**
     * commit writes synchronously, so is_show_ads returns false right after the purchase.
     */
    public void onPurchaseRemoveAds(){
        prefs.edit().putBoolean("show_ads",false).commit();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Log.v("onProductPurchased",productId);
        bp.consumePurchase(productID);
        onPurchaseRemoveAds();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        bp.consumePurchase(productID);
        Log.v("onBillingError",Integer.toString(errorCode));
    }

    @Override
    public void onBillingInitialized() {

    }
}
