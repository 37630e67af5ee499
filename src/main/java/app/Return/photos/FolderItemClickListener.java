/*
 * Handles taps on folder grid rows. An ad row reports the click to the matching InMobi native ad
 * and opens its landingUrl with ACTION_VIEW. A folder row with images under the current filter is
 * marked opened, and ImgActivity starts with the path, filter, quality and quantity settings. An
 * empty folder shows a toast instead.
 */
package app.Return.photos;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.Toast;

class FolderItemClickListener implements OnItemClickListener {
	final FolderActivity activity;

	FolderItemClickListener(
			FolderActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FolderViewHolder holder = (FolderViewHolder) view.getTag();
		// Looks up by the tapped position: the holder's position is set only on rows that are not
		// PFX ads.
		FolderItem media = FolderActivity.folderList.get(position);
		if(media.landingUrl != null){
			//広告
			if(activity.topAdPosition == holder.position){
				// The top ad is chosen when holder.position equals topAdPosition; any other ad row
				// is treated as the bottom ad.
				activity.topNativeAd.handleClick(null);
				activity.topAdClicked = true;
			}else{
				activity.bottomNativeAd.handleClick(null);
				activity.bottomAdClicked = true;
			}
			Intent i = new Intent(
					Intent.ACTION_VIEW, Uri
							.parse(media.landingUrl));
			i.addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}else if(media.path != null){
			//フォルダ
			if(media.getCount(activity.filterIndex) > 0){
				media.markOpened(activity.filterIndex);
				int quality;
				// The low-quality box gives 70, otherwise 100.
				if(((CheckBox)activity.findViewById(R.id.chk_lowQuality)).isChecked()){
					quality = 70;
				}else{
					quality = 100;
				}
				int qty;
				// The chk_qty50 box gives 20, otherwise 100.
				if(((CheckBox)activity.findViewById(R.id.chk_qty50)).isChecked()){
					qty = 20;
				}else{
					qty = 100;
				}
				// The storage root is cut from the path and replaced by the row's storage label.
				// Rows before sdcardStartIndex drop devicePathLength characters; other rows drop
				// sdcardPathLength.
				String printPath = holder.storageText.getText()+media.path.substring(holder.position < activity.sdcardStartIndex ? activity.devicePathLength : activity.sdcardPathLength);
				Intent intent = new Intent(activity, ImgActivity.class);
				intent.putExtra("path", media.path);
				intent.putExtra("print_path", printPath);
				intent.putExtra("is_hide", media.isHidden);
				intent.putExtra("filter", activity.filterIndex);
				intent.putExtra("quality", quality);
				intent.putExtra("qty", qty);
				intent.putExtra("cnt_all", media.getCount(activity.filterIndex));
				activity.startActivity(intent);
				// Redraws so the folder shows its opened background for this filter.
				FolderActivity.adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(
						activity,
						activity.getString(R.string.zero_msg),
						Toast
								.LENGTH_LONG)
						.show();
			}
		}
	}
}
