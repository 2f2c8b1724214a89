// Stand-in for the ad SDK's internal view callback type.
package com.google.android.gms.internal;

public interface dl {
}
