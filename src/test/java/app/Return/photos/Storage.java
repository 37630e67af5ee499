package app.Return.photos;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: image files, the SD card variable, and the folder screen started on them. */
final class Storage {
	/** A PNG whose top half is red and bottom half blue, or all red (four like corners) when plain. */
	static File image(File dir, String name, int width, int height, boolean plain) throws Exception {
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A PNG keeps these colours exactly.
		bitmap.eraseColor(Color.RED);
		if (!plain) {
			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			// The bottom half turns blue, so the top and bottom corners differ; a plain image
			// keeps all four red.
			new Canvas(bitmap).drawRect(0, height / 2, width, height, paint);
		}
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Sets or (with null) clears SECONDARY_STORAGE in this process's environment. */
	@SuppressWarnings("unchecked")
	static void setSdcard(String path) throws Exception {
		// Writes through the unmodifiable map's backing field m, which is what System.getenv reads
		// in this JVM. The OS environment is left untouched.
		Map<String, String> env = System.getenv();
		Field field = env.getClass().getDeclaredField("m");
		field.setAccessible(true);
		Map<String, String> writable = (Map<String, String>) field.get(env);
		if (path == null)
			writable.remove("SECONDARY_STORAGE");
		else
			writable.put("SECONDARY_STORAGE", path);
	}

	/** Starts the folder screen with its scan run on this thread, and lets the scan end. */
	static FolderActivity startFolders() {
		// AsyncTasks run at once on this thread, and idling the main looper runs what they posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The row at position as the grid draws it. */
	static View row(FolderActivity activity, int position) {
		// Builds a fresh view each call, since convertView is null.
		return FolderActivity.adapter.getView(position, null, (GridView) activity.findViewById(R.id.grd_folder));
	}

	/** A tap on the row at position. */
	static void tap(FolderActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.grd_folder);
		grid.performItemClick(row(activity, position), position, position);
	}

	/**
	 * The first row with that name, or -1 when none has it.
	 */
	static int indexOf(String name) {
		for (int i = 0; i < FolderActivity.folderList.size(); i++)
			if (name.equals(FolderActivity.folderList.get(i).name))
				return i;
		return -1;
	}
}
