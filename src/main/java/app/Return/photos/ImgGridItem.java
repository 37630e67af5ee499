package app.Return.photos;

/** A cell of the image grid: an index into ImgActivity.files, or -2 / -3 for the page cells. */
class ImgGridItem {
	/**
	 * Index into the whole files list, not into the page.
	 */
	final int fileIndex;

	ImgGridItem(int fileIndex) {
		this.fileIndex = fileIndex;
	}
}
