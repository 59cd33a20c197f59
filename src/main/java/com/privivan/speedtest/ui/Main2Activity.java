/*
 * Hosts four bottom-navigation screens in one container and shows banner and interstitial ads.
 * Each tab selection records the screen in selectFrag, increments adsCount, shows a loaded
 * interstitial on every second selection and swaps in that screen's fragment through loadFrag.
 * When an interstitial closes, its listener requests the next ad and reloads the fragment named by
 * selectFrag. onCreate also starts DataService when its static service_status flag is false.
 */
package com.privivan.speedtest.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;

import com.privivan.speedtest.FragmentResult;
import com.privivan.speedtest.FragmentSpeed;
import com.privivan.speedtest.Utils.FragmentSetting;
import com.privivan.speedtest.Utils.FragmentThemes;
import com.privivan.speedtest.service.DataService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import your.name.here.speedtest.R;

public class Main2Activity extends Activity {
    private static final String TAG = "Main2Activity";

    private FragmentManager fragmentManager;
    private BottomNavigationView navigation;
    /**
     * Holds one of "home", "history", "theme" or "setting"; the ad-close listener reads it to know
     * which screen to reload.
     */
    private String selectFrag = "home";
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Counts selections across all tabs together, so the ad check is shared by every tab.
     */
    private int adsCount = 0;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.menu_navi_home:

                    selectFrag = "home";
                    adsCount++;
                    // The first selection gives adsCount 1 and no ad, the second gives 2 and shows
                    // one if loaded; when none is loaded the count still rises and the next chance
                    // comes two selections later.
                    if (adsCount % 2 == 0 && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // The fragment is loaded right after show(), and onAdClosed loads the same
                    // screen again.
                    loadFrag(new FragmentSpeed(), "Speed", fragmentManager);

                    return true;
                case R.id.menu_navi_subscription:

                    selectFrag = "history";
                    adsCount++;
                    if (adsCount % 2 == 0 && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    loadFrag(new FragmentResult(), "History", fragmentManager);

                    return true;
                case R.id.menu_navi_view:
                    selectFrag = "theme";
                    adsCount++;
                    if (adsCount % 2 == 0 && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    loadFrag(new FragmentThemes(), "Theme", fragmentManager);


                    return true;
                case R.id.menu_navi_like:
                    selectFrag = "setting";
                    adsCount++;
                    if (adsCount % 2 == 0 && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    loadFrag(new FragmentSetting(), "Setting", fragmentManager);

                    return true;
            }
            // Unknown item ids return false, so the navigation view does not mark them selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bottom_navi_layout);


        MobileAds.initialize(this);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.INETER_AD));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // An interstitial can be shown only once per load, so a new request is made on
                // close to allow a later even count to show one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // These strings must match those set in the navigation listener; any other value
                // reloads nothing.
                if (selectFrag.equals("home")){
                    loadFrag(new FragmentSpeed(), "Speed", fragmentManager);
                }else if (selectFrag.equals("history")){
                    loadFrag(new FragmentResult(), "History", fragmentManager);

                }else if (selectFrag.equals("theme")){
                    loadFrag(new FragmentThemes(), "Theme", fragmentManager);
                }else if (selectFrag.equals("setting")){
                    loadFrag(new FragmentSetting(), "Setting", fragmentManager);
                }

            }
        });

        navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The listeners above read fragmentManager only when they run, so it just needs to be set
        // before the first loadFrag call.
        fragmentManager = getFragmentManager();
        loadFrag(new FragmentSpeed(), "Speed", fragmentManager);

        // startService is called only while the flag is false.
        if (!DataService.service_status) {
            Log.d(TAG, "onCreate: ");
            Intent intent = new Intent(this, DataService.class);
            startService(intent);
        }

    }

    public void loadFrag(Fragment fragment, String name, FragmentManager fm) {
        // popBackStack is asynchronous, so the entry count stays fixed during the loop and one pop
        // is queued per existing entry, clearing the stack.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        // The replacement is not added to the back stack, so back does not return to the previous
        // tab.
        ft.replace(R.id.Container, fragment);
        ft.commit();
    }
}
