// Stand-in for the ad SDK's internal ad settings holder: keeps the listener, size and unit id.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.d_2;

public final class agw {
    public AdListener e;
    private d_2 adSize;
    private String adUnitId;

    public d_2 a() {
        return adSize;
    }

    public String b() {
        return adUnitId;
    }

    public void a(AdListener listener) {
        e = listener;
    }

    public void a(d_2 size) {
        adSize = size;
    }

    public void a(String unitId) {
        adUnitId = unitId;
    }
}
