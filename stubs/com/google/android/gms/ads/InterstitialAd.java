// Stand-in for the ad service's interstitial, not the real service: loadAd makes it loaded at
// once, and show() ends with the listener's onAdClosed, as when the viewer closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "Ads";

	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		mLoaded = true;
		Log.i(TAG, "interstitial " + mAdUnitId + " loaded");
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		Log.i(TAG, "interstitial " + mAdUnitId + " shown");
		mAdListener.onAdClosed();
	}
}
