// Stand-in for the ad SDK's internal view walker; with no ads loaded there is nothing to walk.
package com.google.android.gms.internal;

import android.view.View;

public class lk {

    public static void access$200(lk owner, View view, dl callback, int depth) {
    }
}
