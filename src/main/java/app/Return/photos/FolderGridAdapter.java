/*
 * Builds each row of the folder grid from the static folderList, which holds folders, InMobi
 * native ads and placeholder rows for PFX ads. getView inflates a row once, caches its views in a
 * FolderViewHolder and then picks a layout by position. A PFX row takes in the activity's single
 * PFX ad view. An InMobi row attaches its native ad once and starts a 30-second reload timer. A
 * folder row shows thumbnails, count and opened state for the current filterIndex.
 */
package app.Return.photos;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FolderGridAdapter extends ArrayAdapter<FolderItem> {
	private LayoutInflater inflater;
	final FolderActivity activity;

	public FolderGridAdapter(FolderActivity activity) {
		// ArrayAdapter uses the list it is given directly, so every change that the scan task or
		// the ad listeners make to folderList needs a notifyDataSetChanged call.
		super(activity, R.layout.item_forder, FolderActivity.folderList);
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup viewGroup) {
		// 画面上にまだ表示されていない場合だけ、レイアウトを生成
		FolderViewHolder holder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(
					R.layout.item_forder,
					null);

			holder = new FolderViewHolder();

			FrameLayout layout = (FrameLayout) view
					.findViewById(R.id.frm_contents);
			LayoutParams param = layout.getLayoutParams();
			// Height is set only when a row is inflated, so a recycled row keeps the height it was
			// built with.
			param.height = activity.itemHeight;

			holder.rowBackground = (RelativeLayout) view
					.findViewById(R.id.rlt_frame);
			holder.storageText = (TextView) view
					.findViewById(R.id.txt_storage);
			holder.dirNameText = (TextView) view
					.findViewById(R.id.txt_dirName);
			holder.bottomText = (TextView) view
					.findViewById(R.id.txt_btm);
			holder.thumbnail1 = (ImageView) view
					.findViewById(R.id.img_thumbnail1);
			holder.thumbnail2 = (ImageView) view
					.findViewById(R.id.img_thumbnail2);

			holder.adContainer = (RelativeLayout) view
					.findViewById(R.id.rlt_inMobiAdview);
			holder.adTitle = (TextView) view
					.findViewById(R.id.txt_inMobiTitle);
			holder.adDescription = (TextView) view
					.findViewById(R.id.txt_inMobiDescription);
			holder.adImage = (ImageView) view
					.findViewById(R.id.img_inMobiImage);
			param = holder.adImage.getLayoutParams();
			// The ad image width is 40 pixels less than the row height; for an itemHeight of 200
			// it is 160.
			param
					.width = activity.itemHeight - 40;

			holder.pfxAdContainer = (LinearLayout) view
					.findViewById(R.id.lnr_pfxAdview);

			// 選択
			view.setTag(holder);
		} else {
			// 既に表示されている場合はキャッシュを利用する
			view = convertView;
			// The holder stored by setTag when the row was first inflated.
			holder = (FolderViewHolder) view.getTag();
		}
        try {

            // PFX positions are checked before folderList is read, because those rows hold only
            // placeholder items.
            if (activity.topPfxPosition == position) {
                // PFX広告を設定
                holder.rowBackground.setBackgroundColor(Color.argb(0xff, 0x21, 0x96, 0xf3));
                // 広告を表示
                holder.pfxAdContainer.setVisibility(View.VISIBLE);
    
                LinearLayout parent = (LinearLayout)activity.topPfxAdView.getParent();
                // There is one topPfxAdView, and addView fails for a view that still has a parent,
                // so it is removed from its old row first; if this row already holds it, nothing
                // changes.
                if(!holder.pfxAdContainer.equals(parent)){
                	if(parent != null){
                		parent.removeView(activity.topPfxAdView);
                		
                	}
                	holder.pfxAdContainer.addView(activity.topPfxAdView, 0);
                }
            } else if (activity.bottomPfxPosition == position){
                // PFX広告を設定
                holder.rowBackground.setBackgroundColor(Color.argb(0xff, 0x21, 0x96, 0xf3));
                // 広告を表示
                holder.pfxAdContainer.setVisibility(View.VISIBLE);
    
                // Same move as for the top PFX view, applied to the bottom one.
                LinearLayout parent = (LinearLayout)activity.bottomPfxAdView.getParent();
                if(!holder.pfxAdContainer.equals(parent)){
                	if(parent != null){
                		parent.removeView(activity.bottomPfxAdView);
                	}
                	holder.pfxAdContainer.addView(activity.bottomPfxAdView, 0);
                }
            } else {
                // 広告を非表示
                holder.pfxAdContainer.setVisibility(View.GONE);

                FolderItem media = FolderActivity.folderList
                        .get(position);
                // Set only on non-PFX rows.
                holder.position = position;


                // A non-null landingUrl marks an InMobi ad row; folder rows go to the else branch.
                if (media.landingUrl != null) {

                    //広告の場合の処理
                    if(activity.topAdPosition == position && !activity.topAdAttached){
                        // The attached flag limits attaching to once per loaded ad (the native
                        // listener clears it). Removing before posting keeps a single pending
                        // reload, which runs loadTopAd after 30 seconds.
                        activity.topAdAttached = true;
                        activity.topNativeAd.attachToView(
                                (ViewGroup) view);
                        activity.handler.removeCallbacks(activity.topAdTimeout);
                        activity.handler.postDelayed(activity.topAdTimeout, 30 * 1000);
                    }else if(activity.bottomAdPosition == position && !activity.bottomAdAttached){
                        // Same as the top ad, for the bottom slot and its timeout.
                        activity.bottomAdAttached = true;
                        activity.bottomNativeAd.attachToView(
                                (ViewGroup) view);
                        activity.handler.removeCallbacks(activity.bottomAdTimeout);
                        activity.handler.postDelayed(activity.bottomAdTimeout, 30 * 1000);
                    }

                    holder.rowBackground.setBackgroundColor(Color.argb(0xff, 0x21, 0x96, 0xf3));
                    holder.adContainer.setVisibility(RelativeLayout.VISIBLE);

                    holder.adTitle.setText(media.name);
                    holder.adDescription.setText(media.path);
                    holder.adImage.setImageBitmap(media.thumbnail1);

                //フォルダの場合の処理
                } else {
                    holder.adContainer.setVisibility(RelativeLayout.INVISIBLE);

                    // A thumbnail shows only if its level reaches the filter: with filterIndex 2,
                    // a level-1 thumbnail is blank. Folders already opened under this filter get a
                    // translucent dark background instead of the blue one.
                    holder.thumbnail1.setImageBitmap(
                            media.thumbnailLevel1 >= activity.filterIndex ? media.thumbnail1 : null);
                    holder.thumbnail2.setImageBitmap(
                            media.thumbnailLevel2 >= activity.filterIndex ? media.thumbnail2 : null);
                    //選択したものと合致しているかどうか
                    if (media.openedAtFilter[activity.filterIndex])
                        holder.rowBackground.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
                    else
                        holder.rowBackground.setBackgroundColor(Color.argb(0xff, 0x21, 0x96, 0xf3));
                    // Rows before sdcardStartIndex came from the device scan; the rest are labeled
                    // SD card.
                    if(position < activity.sdcardStartIndex){
                        holder.storageText.setText(activity.getString(R.string.device));
                    }else{
                        holder.storageText.setText(activity.getString(R.string.sdcard));
                    }
                    holder.dirNameText
                            .setText(media.name);
                    holder.bottomText
                            .setText(activity
                                    .getString(
                                            R.string.cnt,
                                            media.getCount(activity.filterIndex)));
                }
            }
        } catch (Exception e) {
            // A failure while filling a row is printed, and the view is still returned.
            e.printStackTrace();
        }


		return view;
	}
}
