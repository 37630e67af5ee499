/*
 * Background scan that walks device storage and then the SD card. Each directory with qualifying
 * images becomes a FolderItem in the shared folderList. scanDirectory recurses depth first, and
 * getImageLevel rates each image by size, rejecting images whose four corners match. It keeps a
 * count per level and the two best-rated files as thumbnails. Items are added on the main thread.
 * onProgressUpdate refreshes the grid, hides the loading views and, after the device pass, loads
 * the bottom ad.
 */
package app.Return.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderScanTask extends
		AsyncTask<Void, Integer, String> {

	final FolderActivity activity;

	/** コンストラクタ */
	public FolderScanTask(FolderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Set and cleared within each onProgressUpdate call.
	 */
	private boolean isRunning = false;
	/**
	 * When set, the next progress update loads the bottom ad instead of only refreshing the grid.
	 */
	private boolean refreshPending = false;
	/**
	 * Hides the large loading image on the first progress update only.
	 */
	private boolean showLoading = true;

	public void scanDirectory(String path, boolean isHidden){
		// Checked on every directory, so an exit request stops a deep scan at the next directory.
		if(activity.exitRequested){
			this.cancel(true);
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			// One counter per filter level; counts[k] is the number of images rated exactly k.
			int[] counts = new int[activity.filterNames.length];
			BestImageCandidate first = new BestImageCandidate();
			BestImageCandidate second = new BestImageCandidate();
	
			for (int j = 0; j < activity.filterNames.length; j++)
				counts[j] = 0;
	
	
			File dir = new File(path);
			File[] files = dir.listFiles();
			// listFiles gives null when a directory cannot be listed, and that directory is
			// skipped.
			if (files != null) {
				//取り出したフォルダに.nomediaがあるかないか
				File fileCheck = new File(
						path
								+ "/.nomedia");
				// A .nomedia file marks this directory as hidden, and the flag passes to every
				// subdirectory through the recursive calls.
				if (fileCheck != null
						&& fileCheck.exists()) {
					isHidden = true;
				}
				// A candidate is replaced only by a strictly higher level, so with newest-first
				// order the newest image wins ties.
				files = sortFilesByModified(files);
				for (File subFile : files) {
					if (subFile.isFile()) {
						String name = subFile.getName();
						if (isHidden) {
							Pattern pattern = Pattern
									.compile(
											"(.*)"
													+ "((\\.(jpg||jpeg||png))$)",
											Pattern.CASE_INSENSITIVE);
							Matcher image = pattern
									.matcher(name);
							if (image.matches()) {

								//フォルダ内の画像ファイルの判定
								int level = getImageLevel(subFile, activity.filterNames.length);
								if (level >= 0) {
									// Example with levels 1, 3, 2 in order: after 1, first=1;
									// after 3, second=1 and first=3; after 2, second=2.
									if (first.level < level) {
										second.level = first.level;
										second.file = first.file;
										first.level = level;
										first.file = subFile;
									} else if (second.level < level) {
										second.level = level;
										second.file = subFile;
									}
									// level is capped at filterNames.length-1 by getImageLevel, so
									// it is always a valid index here.
									counts[level]++;
								}
							}
						} else {
							// Outside hidden directories, only names starting with a dot are
							// counted.
							Pattern pattern = Pattern
									.compile(
											"(^\\.)(.*)"
													+ "((\\.(jpg||jpeg||png))$)",
											Pattern.CASE_INSENSITIVE);
							Matcher image = pattern
									.matcher(name);
							if (image.matches()) {
								int level = getImageLevel(subFile, activity.filterNames.length);
								if (level >= 0) {
									if (first.level < level) {
										second.level = first.level;
										second.file = first.file;
										first.level = level;
										first.file = subFile;
									} else if (second.level < level) {
										second.level = level;
										second.file = subFile;
									}
									counts[level]++;
								}
							}
						}
					} else {
						String name = subFile.getName();
						// Directories with these names are skipped with all their contents.
						if ("MangaBox".equals(name)
								|| "com.sonyericsson.music"
										.equals(name)
								|| "skin".equals(name)
								|| ".smartlauncher".equals(name)) {

						} else if (isHidden) {
							scanDirectory(subFile.getPath(), true);
						} else {
							Pattern pattern = Pattern
									.compile(
											"(^\\.)(.*)",
											Pattern.CASE_INSENSITIVE);
							Matcher dotName = pattern
									.matcher(name);
							// A dot-named subdirectory is scanned as hidden.
							scanDirectory(subFile.getPath(), dotName.matches());
						}
					}
				}
				// first.level stays -1 unless some image qualified, so empty folders are not
				// added.
				if (first.level >= 0) {
					// second.file stays null when only one image qualifies, and decodeThumbnail
					// then returns null.
					final FolderItem item = new FolderItem(path, counts, isHidden, activity.filterNames.length, decodeThumbnail(first.file), decodeThumbnail(second.file), first.level,second.level);
					// The list backs the grid's adapter, so it changes only on the main thread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							FolderActivity.folderList.add(item);

							// -2 means the top PFX ad loaded before any folder was listed; its
							// placeholder row goes right after this first folder.
							if(activity.topPfxPosition == -2){
								activity.topPfxPosition = FolderActivity.folderList.size();
								FolderActivity.folderList.add(new FolderItem());
							}
						}
					});
					publishProgress();
				}
			
		}
		}
	}

	/**
	 * Sorts a copy newest first. If the sort throws, for example the IllegalArgumentException
	 * raised when comparisons are inconsistent, the input array is returned unsorted.
	 */
	public static File[] sortFilesByModified(File[] files) {
		ArrayList<File> list = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			list.add(files[i]);
		}
		try {
			Collections.sort(list, new FileModifiedComparator());
		}catch(StackOverflowError e){
			e.printStackTrace();
			return files;
		}catch(RuntimeException e){
			e.printStackTrace();
			return files;
		}catch(Exception e){
			e.printStackTrace();
			return files;
		}
		return list.toArray(new File[0]);
	}


	/**
	 * Level = short side / 160 - 1, capped at the last filter. For example, a 1000x500 image gives
	 * 500/160-1 = 2. Images under 160 px, or with all four corners the same colour, give -1.
	 */
	static int getImageLevel(File file, int levelCount) {

		try {
			InputStream stream = new FileInputStream(
					file);
			BitmapFactory.Options dims = new BitmapFactory.Options();
			// A bounds-only decode reads the width and height without allocating pixels.
			dims.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream,
					null, dims);
			stream.close();

			int size;
			if (dims.outWidth < dims.outHeight) {
				size = dims.outWidth;
			} else {
				size = dims.outHeight;
			}

			int level = size
					/ 160 - 1;
			if (level > levelCount-1)
				level = levelCount - 1;
			// Short-circuits, so the costly corner check runs only for images of at least 160 px.
			if (level < 0
					|| !hasNonUniformCorners(
							file, size))
				level = -1;

			return level;
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or decode failure rates the image -1, so it is not counted.
			return -1;
		}
	}

	/**
	 * Decodes a reduced RGB_565 copy and reports whether any corner differs from the top-left
	 * pixel; running out of memory counts as differing.
	 */
	private static boolean hasNonUniformCorners(
			File f, float size)
			throws IOException {
		InputStream stream = new FileInputStream(f);
		final int maxSize = 80;
		// Example: for a short side of 1000, floor(1000/80) = 12; the loop sets 2, 4 and 8, and
		// stops at 16, so inSampleSize is 8. At a short side under 320, the loop does not run.
		int reductionFactor = (int) Math
				.floor(size / maxSize);
		BitmapFactory.Options dims = new BitmapFactory.Options();
		dims.inPreferredConfig = Bitmap.Config.RGB_565;
		dims.inPurgeable = true;
		// パフォーマンスが良い2のべき乗(2, 4, 8, 16…)で小さくするように
		for (int actualSample = 2; actualSample < reductionFactor; actualSample *= 2)
			dims.inSampleSize = actualSample;
		// Bitmapを取得
		try{
			Bitmap bitmap = BitmapFactory
					.decodeStream(stream, null,
							dims);
			stream.close();
	
			// Compares top-left with bottom-left, top-right and bottom-right.
			if (bitmap.getPixel(0, 0) != bitmap
					.getPixel(0,
							bitmap.getHeight() - 1)
					|| bitmap.getPixel(0, 0) != bitmap
							.getPixel(
									bitmap
											.getWidth() - 1,
									0)
					|| bitmap.getPixel(0, 0) != bitmap
							.getPixel(
									bitmap
											.getWidth() - 1,
									bitmap
											.getHeight() - 1)) {
				bitmap.recycle();
				return true;
			}
			bitmap.recycle();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			stream.close();
			return true;
		}

		return false;
	}

	/**
	 * Returns a thumbnail reduced by a power of two, or null for a null file or any failure.
	 */
	static Bitmap decodeThumbnail(File file) {
		if (file != null){
			try{
				InputStream stream = new FileInputStream(file);
				BitmapFactory.Options dims = new BitmapFactory.Options();
				dims.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(stream,
						null, dims);
				stream.close();
	
				int size;
				if (dims.outWidth < dims.outHeight) {
					size = dims.outWidth;
				} else {
					size = dims.outHeight;
				}
				final int maxSize = 70;
				// Example: for a short side of 500, floor(500/70) = 7; the loop sets 2 and 4, so
				// inSampleSize is 4.
				int reductionFactor = (int) Math
						.floor(size / maxSize);
	
				// New options, so inJustDecodeBounds is no longer set and the pixels are decoded.
				dims = new BitmapFactory.Options();
				dims.inPreferredConfig = Bitmap.Config.RGB_565;
				// パフォーマンスが良い2のべき乗(2, 4, 8, 16…)で小さくするように
				for (int actualSample = 2; actualSample < reductionFactor; actualSample *= 2)
					dims.inSampleSize = actualSample;
				// Bitmapを取得
				stream = new FileInputStream(file);
				Bitmap bitmap = BitmapFactory
						.decodeStream(stream, null,
								dims);
				stream.close();
				return bitmap;
			}catch(Exception e){
				
			}
		}
		return null;
	}


	/** バックグラウンドで端末とSDカードを走査する */
	protected String doInBackground(Void... values) {
		// Device storage is scanned first; its rows come before any SD card rows.
		scanDirectory(activity.devicePath, false);
		activity.devicePath = null;
		// Makes the first progress update after the device scan load the bottom ad instead of only
		// refreshing the grid. Set on the main thread, so the device rows are in the list first.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				refreshPending = true;
			}
		});

		publishProgress();
		// The SD card is scanned only when a path is set.
		if(activity.sdcardPath != null){
			// Rows from here on are labeled as SD card; read on the main thread, after the device rows.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.sdcardStartIndex = FolderActivity.folderList.size();
				}
			});
			scanDirectory(activity.sdcardPath, false);
		}
		activity.sdcardPath = null;
		// Read by the last progress update to show the finish toast and hide lnr_loading.
		activity.scanFinished = true;
		
		publishProgress();
		return "OK";
	}

	/** メインスレッドで表示を更新する */
	protected void onProgressUpdate(
			Integer... updateCount) {
		if (!isRunning) {
			isRunning = true;
			if(activity.scanFinished){
				Toast
				.makeText(
						activity,
						activity
								.getString(R.string.finish),
						Toast.LENGTH_SHORT)
				.show();
				
		        activity.findViewById(R.id.lnr_loading).setVisibility(View.GONE);

			}
			if(showLoading){
		        activity.findViewById(R.id.product_image_loading_big).setVisibility(View.GONE);
		        showLoading = false;
			}
			// After the device pass, loadBottomAd replaces the usual grid refresh for one update.
			if (refreshPending) {
				refreshPending = false;
				activity.loadBottomAd();
			} else {
				FolderActivity.adapter.notifyDataSetChanged();
			}
			isRunning = false;
		}
	}

}
