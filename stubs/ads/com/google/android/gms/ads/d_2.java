// Stand-in for the ad SDK's ad size: no ad is shown here, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;

public final class d_2 {

    public int b(Context context) {
        return 0;
    }

    public int a(Context context) {
        return 0;
    }
}
