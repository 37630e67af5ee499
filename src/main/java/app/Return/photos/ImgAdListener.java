/*
 * AdMob listener for the image screen: hides the lnr_adIDE view when an ad loads, and shows it
 * again when loading fails.
 */
package app.Return.photos;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ImgAdListener extends AdListener{
	final ImgActivity activity;
	ImgAdListener(
			ImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.findViewById(R.id.lnr_adIDE)
				.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		activity.findViewById(R.id.lnr_adIDE)
				.setVisibility(View.VISIBLE);
	}
}
