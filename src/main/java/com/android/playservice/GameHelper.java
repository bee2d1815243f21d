package com.android.playservice;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/** Holds the games client: connects it on start, disconnects it on stop, and tells its listener
 * when the client has signed in. */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	private final GoogleApiClient mGoogleApiClient;
	private final GameHelperListener mListener;

	public GameHelper(Context context, GameHelperListener listener) {
		mListener = listener;
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void onStart() {
		mGoogleApiClient.connect();
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}
}
