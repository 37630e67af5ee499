/*
 * Reloads the folder screen's bottom ad when run; the grid adapter posts it 30 seconds after
 * attaching that ad.
 */
package app.Return.photos;

class BottomAdTimeoutRunnable implements Runnable {
	final FolderActivity activity;
	BottomAdTimeoutRunnable(
			FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadBottomAd();
	}
}
