// Stand-in for the ad SDK's video controller; there are no video ads here.
package com.google.android.gms.ads;

public class VideoController {
}
