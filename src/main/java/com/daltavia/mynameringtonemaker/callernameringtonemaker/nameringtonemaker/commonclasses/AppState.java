package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.commonclasses;

import android.content.Context;

import com.google.android.gms.ads.g;
import com.mynameringtonemaker.nameringtoneanouncer.R;
import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.AdEventListener;

/**
 * Static holder for process-wide state: screen size, the default folder and a shared interstitial.
 */
public final class AppState {
    public static int screenWidth = 0, screenHeight = 0;
    public static g interstitialAd;
    public static AppState instance;
    public static String defaultFolder = "/storage/emulated/0/";
    public static String fallbackFolder = "/sdcard/media/audio";
    public static int adCount = 0;
    public static int clickCount = 0;
    public static boolean isAdShowing = false;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Builds a new interstitial, requests an ad and stores it in the static field, replacing any
     * earlier one.
     */
    public static void loadInterstitial(final String check, final Context context) {
        interstitialAd = new g(context);
        interstitialAd.a(check);
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a().a();
        interstitialAd.a(adRequest);
        interstitialAd.a(new AdEventListener(context) {
            @Override
            public void a() {
                super.a();

            }

            @Override
            public void a(int i) {
                super.a(i);
                // Reload on both the a(int) and c() callbacks always uses the inter_ad resource
                // id, not the check argument; repeated failures keep reloading without limit.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }

            @Override
            public void c() {
                super.c();
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);

            }
        });
    }
}
