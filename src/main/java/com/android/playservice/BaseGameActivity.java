package com.android.playservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base class for an activity that signs in to the games service: it owns a GameHelper, which
 * signs in when the activity starts and out when it stops, and reports to the subclass through
 * onSignInSucceeded and onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
	private static Context sContext = null;

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mHelper = new GameHelper(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	public GameHelper getGameHelper() {
		return mHelper;
	}

	/** The activity created last, for static callers that need a Context. */
	public static Context getContext() {
		return sContext;
	}
}
