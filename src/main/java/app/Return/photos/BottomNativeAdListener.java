/*
 * Handles the InMobi native ad for the bottom slot of the folder grid. A failed request logs the
 * error code and falls back to the PFX ad view in the layout, which loads with a listener that
 * points back here. A successful request stores the ad as a row in the shared folderList and
 * refreshes the grid.
 */
package app.Return.photos;

import android.util.Log;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXNativeAdView;

//InMobiの場合
	class BottomNativeAdListener implements IMNativeListener {
		final FolderActivity activity;
		BottomNativeAdListener(
				FolderActivity activity) {
			this.activity = activity;
		}
		
		public void onNativeRequestFailed(IMErrorCode errorCode) {
			Log.e("InMobi", errorCode+"");
			activity.bottomPfxAdView = (PFXNativeAdView) activity.findViewById(R.id.activity_in_feed_ad_simple_adview2);
	        if(activity.bottomPfxAdView != null){
	        	activity.bottomPfxAdView.setListener(new BottomPfxAdListener(
	        			BottomNativeAdListener.this
	        			));
	        	activity.bottomPfxAdView.load();
	        }
		}

		public void onNativeRequestSucceeded(IMNative nativeAd) {
			try{
				activity.handler.removeCallbacks(activity.bottomAdTimeout);
				// -1 means no bottom ad row yet, so the ad is appended after the rows present now.
				if (activity.bottomAdPosition == -1) {
					activity.bottomAdPosition = FolderActivity.folderList.size();
					FolderActivity.folderList.add(new FolderItem(nativeAd));
				} else {
					// set returns the item it replaced, which is released so the old ad row is
					// freed while the row keeps its place.
					FolderActivity.folderList.set(activity.bottomAdPosition, new FolderItem(nativeAd)).release();
				}
				// Cleared so that the adapter's next getView attaches this new ad to its row.
				activity.bottomAdAttached = false;
				FolderActivity.adapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
