package app.Return.photos;

import android.graphics.Bitmap;

import com.inmobi.monetization.IMNative;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the folder grid: a folder with hidden images, an InMobi ad (landingUrl set), or an
 * empty row that a PFX ad fills.
 */
public class FolderItem {
	String path;
	String name;
	String landingUrl;
	boolean isHidden;
	Bitmap thumbnail1;
	Bitmap thumbnail2;
	int thumbnailLevel1;
	int thumbnailLevel2;
	/** One flag per filter, set once the folder was opened at that filter. */
	boolean[] openedAtFilter;
	/** counts[n] is the number of images whose level is exactly n. */
	private int[] counts;
	private IMNative nativeAd;

	public FolderItem(String path, int[] counts, boolean isHidden, int filterCount, Bitmap thumbnail1, Bitmap thumbnail2, int thumbnailLevel1, int thumbnailLevel2) {
		this.path = path;
		// The last path segment, e.g. "/x/DCIM/.thumbs" gives ".thumbs".
		this.name = path.substring(path.lastIndexOf('/') + 1);
		this.counts = counts;
		this.isHidden = isHidden;
		// One slot per filter, all false at first.
		this.openedAtFilter = new boolean[filterCount];
		this.thumbnail1 = thumbnail1;
		this.thumbnail2 = thumbnail2;
		this.thumbnailLevel1 = thumbnailLevel1;
		this.thumbnailLevel2 = thumbnailLevel2;
	}

	/**
	 * Empty row for a PFX ad. counts and nativeAd stay null.
	 */
	public FolderItem() {
	}

	/** An ad row: the title as name, the description as path, and the icon downloaded. */
	public FolderItem(IMNative nativeAd) throws JSONException {
		this.nativeAd = nativeAd;
		// A missing key makes getString throw JSONException, and no row is built.
		JSONObject content = new JSONObject(nativeAd.getContent());
		name = content.getString("title");
		path = content.getString("description");
		landingUrl = content.getString("landingURL");
		// The icon arrives later, so the row can show before its icon or without one.
		new ImageDownloadTask(this, content.getJSONObject("icon").getString("url")).execute();
	}

	/** The number of images at filterIndex or any higher level. */
	public int getCount(int filterIndex) {
		int count = 0;
		// Sums the counts from filterIndex up, e.g. counts {2,1,0,1} at filterIndex 1 gives 2.
		for (int i = filterIndex; i < counts.length; i++)
			count += counts[i];
		return count;
	}

	public void markOpened(int filterIndex) {
		openedAtFilter[filterIndex] = true;
	}

	/**
	 * Only for rows built from an IMNative; other rows have no nativeAd.
	 */
	public void release() {
		nativeAd.detachFromView();
	}
}
