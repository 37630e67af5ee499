/*
 * Reloads the folder screen's top ad when run; the grid adapter posts it 30 seconds after
 * attaching that ad.
 */
package app.Return.photos;

class TopAdTimeoutRunnable implements Runnable {
	final FolderActivity activity;
	TopAdTimeoutRunnable(
			FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadTopAd();
	}
}
