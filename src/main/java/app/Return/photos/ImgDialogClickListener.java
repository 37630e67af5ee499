/*
 * Stores the item picked in the image screen's dialog as dialogSelection, then has the screen
 * apply it.
 */
package app.Return.photos;

import android.content.DialogInterface;

class ImgDialogClickListener implements DialogInterface.OnClickListener{
	final ImgActivity activity;
	ImgDialogClickListener(
			ImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		activity.dialogSelection = which;
		activity.applySelection();
	}
}
