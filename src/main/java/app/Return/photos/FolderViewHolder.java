/*
 * Caches one grid row's child views so that a recycled row skips findViewById. position holds the
 * folderList index last bound, and it is set only on rows that are not PFX ads.
 */
package app.Return.photos;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FolderViewHolder {
	RelativeLayout rowBackground;
	TextView storageText;
	TextView dirNameText;
	TextView bottomText;
	ImageView thumbnail1;
	ImageView thumbnail2;
	RelativeLayout adContainer;
	TextView adTitle;
	TextView adDescription;
	ImageView adImage;
	LinearLayout pfxAdContainer;
	int position;
}
