// Stand-in for the ad SDK's task listener queue; no listener is queued here.
package com.google.android.gms.b;

public final class d<TResult> {

    public void a() {
    }
}
