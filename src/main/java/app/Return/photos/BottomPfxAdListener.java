/*
 * Places the bottom PFX ad once it loads. A PFX row is placed only if none exists yet. It is
 * appended at the end, or it takes over the row of an InMobi bottom ad, releasing that item. Load
 * failures are ignored.
 */
package app.Return.photos;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

class BottomPfxAdListener implements PFXAdView.PFXAdViewListener {
	final BottomNativeAdListener listener;
	BottomPfxAdListener(
			BottomNativeAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoad(PFXAd ad) {
		// 広告表示
		if(listener.activity.bottomPfxPosition == -1){
			//PFX広告が未設定の場合
			if(listener.activity.bottomAdPosition == -1){
				//INMobi広告が設定されていないとき
				listener.activity.bottomPfxPosition = FolderActivity.folderList.size();
				// The placeholder item only reserves the row; the adapter draws the PFX view there
				// by matching bottomPfxPosition.
				FolderActivity.folderList.add(new FolderItem());
			}else{
				//INMobi広告が設定されている時
				listener.activity.bottomPfxPosition = listener.activity.bottomAdPosition;
				//今設定されている場所は消して、新しい場所に入れる
				FolderActivity.folderList.get(listener.activity.bottomAdPosition).release();
				FolderActivity.folderList.set(listener.activity.bottomPfxPosition,new FolderItem());
				// With this cleared, a later InMobi success appends a new row instead of
				// overwriting the PFX row.
				listener.activity.bottomAdPosition = -1;
			}
		}
		FolderActivity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailedToLoad(String errorMessage) {}
}
