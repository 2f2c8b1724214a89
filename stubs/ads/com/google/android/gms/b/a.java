// Stand-in for the ad SDK's task base class.
package com.google.android.gms.b;

public abstract class a<TResult> {
}
