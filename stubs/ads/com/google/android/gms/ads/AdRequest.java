// Stand-in for the ad SDK's AdRequest: an empty request, built by AdRequest.Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
