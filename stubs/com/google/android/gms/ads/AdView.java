// Stand-in for the ad service's banner, not the real service: an empty view that writes what it
// is asked to do to the log. No network, no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "Ads";

	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "banner " + mAdUnitId + " " + mAdSize + " loaded");
	}

	public void pause() {
		Log.i(TAG, "banner paused");
	}

	public void resume() {
		Log.i(TAG, "banner resumed");
	}

	public void destroy() {
		Log.i(TAG, "banner destroyed");
	}
}
