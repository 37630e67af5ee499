/*
 * Robolectric tests of the image screen over one temporary folder and a temporary public Pictures
 * directory. They cover paging, the level filter, the is_hide rule, toggling checks, the check-all
 * and clear-all dialog, and restoring checked images as JPEGs. They also check that the house
 * banner shows when no ad loads.
 */
package app.Return.photos;

import static app.Return.photos.Storage.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImgActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File folder;

	/** Three images of the folder's rule, newest first: .a (level 1), .b, .c (level 0); and three that are left out. */
	@Before
	public void setUp() throws Exception {
		folder = tmp.newFolder("Pics");
		image(folder, ".c.png", 200, 200, false).setLastModified(1000000L);
		image(folder, ".b.jpg", 300, 200, false).setLastModified(2000000L);
		image(folder, ".a.png", 400, 400, false).setLastModified(3000000L);
		image(folder, "visible.png", 400, 400, false);
		image(folder, ".small.png", 100, 100, false);
		image(folder, ".plain.png", 400, 400, true);
		// Restore writes under the public Pictures directory, so it is redirected to a temporary
		// folder.
		ShadowEnvironment.setExternalStoragePublicDirectory(tmp.newFolder("public").toPath());
	}

	/**
	 * Starts the screen with the intent extras that the folder screen sends, at quality 100.
	 */
	private ImgActivity open(boolean isHide, int filter, int qty) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgActivity.class);
		intent.putExtra("path", folder.getPath());
		intent.putExtra("print_path", "Device/Pics");
		intent.putExtra("is_hide", isHide);
		intent.putExtra("filter", filter);
		intent.putExtra("quality", 100);
		intent.putExtra("qty", qty);
		intent.putExtra("cnt_all", 3);
		return Robolectric.buildActivity(ImgActivity.class, intent).setup().get();
	}

	/**
	 * Lists each cell as a file name, or as "-2" or "-3" for the page cells.
	 */
	private List<String> cells(ImgActivity activity) {
		List<String> cells = new ArrayList<String>();
		for (ImgGridItem item : activity.gridItems)
			cells.add(item.fileIndex < 0 ? "" + item.fileIndex : activity.files.get(item.fileIndex).file.getName());
		return cells;
	}

	private void tap(ImgActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.grd_img);
		// A freshly bound view is passed to the click, so the listener sees the holder for that
		// position.
		grid.performItemClick(activity.adapter.getView(position, null, grid), position, position);
	}

	@Test
	public void listsFolderImagesAPageAtATime() {
		ImgActivity activity = open(false, 0, 2);
		// With qty 2 and three images, the first page holds .a and .b plus a next cell.
		assertEquals(List.of(".a.png", ".b.jpg", "-3"), cells(activity));

		// Position 2 is the next cell. The second page holds a previous cell and .c.
		tap(activity, 2);
		assertEquals(List.of("-2", ".c.png"), cells(activity));
		tap(activity, 0);
		assertEquals(List.of(".a.png", ".b.jpg", "-3"), cells(activity));

		// At filter 1 only .a (400×400) remains.
		assertEquals(List.of(".a.png"), cells(open(false, 1, 2)));
		// With is_hide set, names without a dot match too. visible.png is the newest file, because
		// the others had their times set far in the past.
		assertEquals(List.of("visible.png", ".a.png"), cells(open(true, 1, 100)));
	}

	@Test
	public void tapTogglesCheckAndCount() {
		ImgActivity activity = open(false, 0, 100);
		// Each tap toggles one file's check and moves the label count by one.
		tap(activity, 0);
		tap(activity, 1);
		assertEquals("Restore 2", activity.restoreText.getText());
		tap(activity, 0);
		assertEquals("Restore 1", activity.restoreText.getText());
		assertFalse(activity.files.get(0).checked);
	}

	@Test
	public void selectDialogChecksAllOrClearsAll() {
		ImgActivity activity = open(false, 0, 100);
		activity.findViewById(R.id.txt_select).performClick();
		// Item 0 checks all three images, and item 1 clears them all.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Restore 3", activity.restoreText.getText());

		activity.onClickSelect(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Restore 0", activity.restoreText.getText());
		for (ImgFileItem item : activity.files)
			assertFalse(item.checked);
	}

	@Test
	public void restoreSavesCheckedImagesAsJpegs() {
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Return Photos");
		ImgActivity activity = open(false, 0, 100);
		// Restoring with nothing checked writes no file.
		activity.restoreText.performClick();
		assertFalse(saved.exists() && saved.list().length > 0);

		tap(activity, 0);
		// Positions 0 and 2 are .a and .c. Their saved names lose the leading dot but keep ".png",
		// while the content is JPEG.
		tap(activity, 2);
		activity.restoreText.performClick();

		String[] names = saved.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "a.png", "c.png" }, names);
		BitmapFactory.Options options = new BitmapFactory.Options();
		assertNotNull(BitmapFactory.decodeFile(new File(saved, "a.png").getPath(), options));
		assertEquals("image/jpeg", options.outMimeType);
		// Both new paths go to the media scanner, and the toast counts two.
		assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
		assertEquals("2 images restored", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerWithoutFillShowsHouseAd() {
		// No ad loads under test, so the house ad stays visible.
		assertEquals(View.VISIBLE, open(false, 0, 100).findViewById(R.id.lnr_adIDE).getVisibility());
	}
}
