// Stand-in for the ad service's banner sizes, not the real service.
package com.google.android.gms.ads;

public enum AdSize {
	BANNER, FULL_BANNER, LEADERBOARD
}
