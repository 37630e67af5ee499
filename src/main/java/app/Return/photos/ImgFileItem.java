package app.Return.photos;

import java.io.File;

/** One image of the folder on the image screen, and whether it is checked for restoring. */
class ImgFileItem {
	final File file;
	/**
	 * False at first; changed by taps and by applySelection.
	 */
	boolean checked = false;

	ImgFileItem(File file) {
		this.file = file;
	}
}
