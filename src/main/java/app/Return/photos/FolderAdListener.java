/*
 * AdMob listener for the folder screen: hides the lnr_adIDE view once an ad loads, and shows it
 * again when loading fails.
 */
package app.Return.photos;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class FolderAdListener extends AdListener{
	final FolderActivity activity;
	FolderAdListener(
			FolderActivity activity) {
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
