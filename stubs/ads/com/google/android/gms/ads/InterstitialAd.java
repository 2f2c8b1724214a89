// Stand-in for the ad SDK's InterstitialAd: there is no ad server here, so no ad ever loads,
// isLoaded() answers false, show() shows nothing and the listener is never called back.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * In the SDK, isLoaded turns true once loadAd has received an ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
