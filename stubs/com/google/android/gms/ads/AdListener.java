// Stand-in for the ad service's listener, not the real service.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
