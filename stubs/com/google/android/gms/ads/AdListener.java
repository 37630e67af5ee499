// Stand-in for the Google Mobile Ads SDK's banner listener, not SDK code: no ad service is
// reached from this build.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
