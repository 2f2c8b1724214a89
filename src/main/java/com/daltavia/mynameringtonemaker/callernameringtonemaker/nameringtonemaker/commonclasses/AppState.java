/*
 * Keeps app-wide state in static fields: screen size, folder paths, counters, flags and one shared
 * interstitial ad. loadInterstitial builds a new ad for the given unit id and requests it. It then
 * attaches a listener that calls loadInterstitial again when loading fails or the ad is closed, so
 * AppState.interstitialAd is replaced with a fresh instance on each cycle. getInstance creates one
 * AppState on first call and returns that same object afterwards.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;

public final class AppState {
    /**
     * These stay 0 until code elsewhere sets them; Setting's grid cards divide screenWidth to size
     * themselves.
     */
    public static int screenWidth = 0, screenHeight = 0;
    public static InterstitialAd interstitialAd;
    public static AppState instance;
    /**
     * Setting.onCreate overwrites this from saved preferences, using fallbackFolder when no folder
     * was saved.
     */
    public static String defaultFolder = "/storage/emulated/0/";
    public static String fallbackFolder = "/sdcard/media/audio";
    public static int adCount = 0;
    public static int clickCount = 0;
    public static boolean isAdShowing = false;
    public static int adReloadFlag = 0;
    public static int rateVariable = 0;
    public static boolean showAdOnResume = false;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public static void loadInterstitial(final String check, final Context context) {
        // Each call replaces the static field, so callers reading AppState.interstitialAd always
        // get the most recently built ad.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(check);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdEventListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Reload on both the onAdFailedToLoad and onAdClosed callbacks always uses the inter_ad resource
                // id, not the check argument; repeated failures keep reloading without limit.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);

            }
        });
    }
}
