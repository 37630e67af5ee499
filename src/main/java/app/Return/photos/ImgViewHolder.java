package app.Return.photos;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an image cell's views. position is the gridItems index last bound to the cell.
 */
public class ImgViewHolder {
	ImageView thumbnail;
	CheckBox check;
	TextView pageText;
	/**
	 * Rewritten by every getView.
	 */
	int position;
}
