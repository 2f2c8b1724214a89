// Stand-in for the ad SDK's ad size: no ad is shown here, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /**
     * Fixed at 0 here. The SDK's AdSize answers its width in device pixels.
     */
    public int getWidthInPixels(Context context) {
        return 0;
    }

    public int getHeightInPixels(Context context) {
        return 0;
    }
}
