/*
 * Places the top PFX ad once it loads, unless a PFX row already exists. The row is appended after
 * the current rows, or it takes over the InMobi top ad's row. When folderList is still empty, the
 * position becomes -2, and FolderScanTask adds the row after the first folder it finds. Load
 * failures are ignored.
 */
package app.Return.photos;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

class TopPfxAdListener implements PFXAdView.PFXAdViewListener {
	final TopNativeAdListener listener;
	TopPfxAdListener(
			TopNativeAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoad(PFXAd ad) {
		// 広告表示

		if(listener.activity.topPfxPosition == -1){
			//PFX広告が未設定の場合
			if(listener.activity.topAdPosition == -1){
				//INMobi広告が設定されていないとき
				if(FolderActivity.folderList.size() != 0){
					//フォルダが設定されているとき
					listener.activity.topPfxPosition = FolderActivity.folderList.size();
					// The placeholder only reserves the row; the adapter draws the PFX view where
					// topPfxPosition matches.
					FolderActivity.folderList.add(new FolderItem());
				}else{
					//フォルダが設定されてないとき
					listener.activity.topPfxPosition = -2;
				}
			}else{
				//INMobi広告が設定されている時
				listener.activity.topPfxPosition = listener.activity.topAdPosition;
				//今設定されている場所は消して、新しい場所に入れる
				FolderActivity.folderList.get(listener.activity.topAdPosition).release();
				FolderActivity.folderList.set(listener.activity.topPfxPosition,new FolderItem());
				// With this cleared, a later InMobi success appends a new row instead of
				// overwriting the PFX row.
				listener.activity.topAdPosition = -1;
			}
		}
		FolderActivity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailedToLoad(String errorMessage) {}
}
