/*
 * Declares a single getter that returns a VideoController.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.VideoController;

public interface k {
   VideoController getVideoController();
}
