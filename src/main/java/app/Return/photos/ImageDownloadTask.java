/*
 * Downloads an image from a URL in the background into an item's thumbnail1, then redraws the
 * folder grid on the main thread through publishProgress.
 */
package app.Return.photos;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<Void, Integer, String> {
	final FolderItem item;

private String url = null;

/** コンストラクタ */
public ImageDownloadTask(FolderItem item, String urlString) {
	this.item = item;
	url = urlString;
}

/** バックグラウンドで画像を取得する */
protected String doInBackground(Void... values) {
	try {
		InputStream imageStream = new URL(url).openStream();
		item.thumbnail1 = BitmapFactory.decodeStream(imageStream);
		imageStream.close();
		publishProgress();
	} catch (Exception e) {
		// On failure the error is printed, no progress is published and the thumbnail stays
		// unchanged.
		e.printStackTrace();
	}
	return "OK";
}

/** メインスレッドで一覧を更新する */
protected void onProgressUpdate(Integer... updateCount) {
	FolderActivity.adapter.notifyDataSetChanged();
}
}
