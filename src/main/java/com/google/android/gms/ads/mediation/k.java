package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.agl;

/**
 * Mediation adapter that can expose a video controller.
 */
public interface k {
   agl getVideoController();
}
