package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * The app's base for interstitial listeners; each screen passes itself in and overrides the
 * callbacks it needs.
 */
public class AdEventListener extends AdListener {

    /**
     * The context parameter lets each screen pass itself in; this constructor keeps nothing from
     * it.
     */
    public AdEventListener(Context context) {
    }
}
