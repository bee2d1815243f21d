// Small replacement for the analytics service's tracker: its switches do nothing; each hit, with
// the tracking id, the current screen name and every field that its builder set, is written to
// the log in place of the server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private static final String TAG = "Analytics";

	private final String mTrackingId;
	private String mScreenName = null;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void enableExceptionReporting(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "hit tid=" + mTrackingId + " screen=" + mScreenName + " " + hit);
	}
}
