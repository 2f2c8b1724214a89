// Stand-in for the ad SDK's internal ad settings holder: keeps the listener, size and unit id.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class agw {
    public AdListener e;
    private AdSize adSize;
    private String adUnitId;

    public AdSize a() {
        return adSize;
    }

    public String b() {
        return adUnitId;
    }

    public void a(AdListener listener) {
        e = listener;
    }

    public void a(AdSize size) {
        adSize = size;
    }

    public void a(String unitId) {
        adUnitId = unitId;
    }
}
