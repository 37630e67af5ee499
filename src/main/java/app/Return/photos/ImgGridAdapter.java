/*
 * Binds each cell of ImgActivity.gridItems to an item_img view, reusing inflated views through
 * ImgViewHolder tags. An image cell shows the file's thumbnail and check; a page cell hides the
 * check and shows the previous or next label.
 */
package app.Return.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid adapter over the current page's cells: an image with its check, or a previous or next page
 * cell.
 */
public class ImgGridAdapter extends ArrayAdapter<ImgGridItem> {
	private LayoutInflater inflater;
	final ImgActivity activity;

	public ImgGridAdapter(ImgActivity activity) {
		// The adapter is backed by the activity's own gridItems list, so changes made in showPage
		// appear after notifyDataSetChanged.
		super(activity, R.layout.item_img, activity.gridItems);
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup parent) {
		ImgViewHolder holder;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_img, parent, false);
			holder = new ImgViewHolder();
			holder.thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
			holder.check = (CheckBox) view.findViewById(R.id.chk_check);
			holder.pageText = (TextView) view.findViewById(R.id.txt_page);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ImgViewHolder) view.getTag();
		}
		// Records which cell this possibly recycled view now shows.
		holder.position = position;
		int fileIndex = activity.gridItems.get(position).fileIndex;
		if (fileIndex >= 0) {
			ImgFileItem item = activity.files.get(fileIndex);
			holder.pageText.setVisibility(View.GONE);
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(item.checked);
			// The thumbnail is decoded anew on each bind; nothing is cached between binds.
			holder.thumbnail.setImageBitmap(FolderScanTask.decodeThumbnail(item.file));
		} else {
			holder.pageText.setVisibility(View.VISIBLE);
			holder.check.setVisibility(View.GONE);
			// -2 shows the previous label; any other negative index shows next.
			holder.pageText.setText(fileIndex == -2 ? R.string.prev : R.string.next);
			// Clears a recycled view's picture, so a page cell never shows an old thumbnail.
			holder.thumbnail.setImageBitmap(null);
		}
		return view;
	}
}
