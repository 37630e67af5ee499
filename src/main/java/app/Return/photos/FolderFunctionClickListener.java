/*
 * Applies a choice from the filter dialog: shows the chosen filter name, stores its index as
 * filterIndex and redraws the grid.
 */
package app.Return.photos;

import android.content.DialogInterface;
import android.widget.TextView;

class FolderFunctionClickListener implements DialogInterface.OnClickListener{
	final FolderActivity activity;
	FolderFunctionClickListener(
			FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		TextView view = (TextView)activity.findViewById(R.id.txt_function);
		view.setText(activity.filterNames[which]);
		activity.filterIndex = which;
		// The adapter reads filterIndex for thumbnails, counts and opened state, so a redraw is
		// enough to apply the filter.
		FolderActivity.adapter.notifyDataSetChanged();
	}
}
