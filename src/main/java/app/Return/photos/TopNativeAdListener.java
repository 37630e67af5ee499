/*
 * Handles the InMobi native ad for the top slot of the folder grid. A failed request logs the
 * error code and falls back to the first PFX ad view in the layout, loaded with a
 * TopPfxAdListener. A successful request cancels the pending top reload and appends the ad as a
 * row, or replaces the existing top ad row.
 */
package app.Return.photos;

import android.util.Log;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXNativeAdView;

//InMobiの場合
	class TopNativeAdListener implements IMNativeListener {
		final FolderActivity activity;
		TopNativeAdListener(
				FolderActivity activity) {
			this.activity = activity;
		}
		
		public void onNativeRequestFailed(IMErrorCode errorCode) {
			Log.e("InMobi", errorCode+"");
			activity.topPfxAdView = (PFXNativeAdView) activity.findViewById(R.id.activity_in_feed_ad_simple_adview1);
	        if(activity.topPfxAdView != null){
	        	activity.topPfxAdView.setListener(new TopPfxAdListener(
	        			TopNativeAdListener.this
	        			));
	        	activity.topPfxAdView.load();
	        }
		}

		public void onNativeRequestSucceeded(IMNative nativeAd) {
			try{
				activity.handler.removeCallbacks(activity.topAdTimeout);
					if (activity.topAdPosition == -1) {
						activity.topAdPosition = FolderActivity.folderList.size();
						FolderActivity.folderList.add(new FolderItem(nativeAd));
					} else {
						// set returns the replaced item, which is released, while the row keeps
						// its place.
						FolderActivity.folderList.set(activity.topAdPosition, new FolderItem(nativeAd)).release();
					}
				// Cleared so that the adapter attaches this new ad on the next getView.
				activity.topAdAttached = false;
				FolderActivity.adapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
