package app.Return.photos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: mvn -q test -Dtest=Run -Dstorage=DIR (with SECONDARY_STORAGE=DIR2 in the environment
 * for an SD card). Starts FolderActivity with device storage at DIR, lets the scan end and prints
 * what each grid row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
	@Test
	public void start() throws Exception {
		// Needs -Dstorage; the device storage root is taken from it.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")));
		FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
		// Under the default executor the scan runs on another thread; this waits on its volatile
		// flag.
		while (!activity.scanFinished)
			Thread.sleep(10);
		// The scan's results are posted to the main looper, so it is drained until loading hides.
		while (activity.findViewById(R.id.lnr_loading).getVisibility() != View.GONE) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		GridView grid = (GridView) activity.findViewById(R.id.grd_folder);
		for (int i = 0; i < FolderActivity.adapter.getCount(); i++) {
			// A fresh view per row, since convertView is null.
			FolderViewHolder row = (FolderViewHolder) FolderActivity.adapter.getView(i, null, grid).getTag();
			// A PFX row is checked first, then an InMobi row, else a folder row.
			if (row.pfxAdContainer.getVisibility() == View.VISIBLE)
				System.out.println(i + ": ad (PFX)");
			else if (row.adContainer.getVisibility() == View.VISIBLE)
				System.out.println(i + ": ad: " + row.adTitle.getText() + " | " + row.adDescription.getText());
			else
				System.out.println(i + ": " + row.storageText.getText() + " | " + row.dirNameText.getText() + " | "
						+ row.bottomText.getText());
		}
	}
}
