/*
 * Robolectric tests of the folder screen over a temporary device directory. They cover which
 * folders the scan lists, the filter dialog's effect on counts and thumbnails, opening a folder,
 * and stopping the process when the screen is left mid-scan. They also cover the house banner, and
 * the InMobi and PFX ad rows with their reloads. IMNative.serve sets the ad content that later
 * loads receive, and null means no fill; tearDown resets it so each test starts with no fill.
 */
package app.Return.photos;

import static app.Return.photos.Storage.image;
import static app.Return.photos.Storage.indexOf;
import static app.Return.photos.Storage.row;
import static app.Return.photos.Storage.startFolders;
import static app.Return.photos.Storage.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.monetization.IMNative;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File device;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh empty device root, and the SD card variable is cleared, so only
		// the device directory is scanned unless a test sets a card.
		device = tmp.newFolder("device");
		ShadowEnvironment.setExternalStorageDirectory(device.toPath());
		Storage.setSdcard(null);
	}

	@After
	public void tearDown() {
		IMNative.serve(null);
	}

	/**
	 * Returns the bitmap behind the view's drawable, which is expected to be a BitmapDrawable;
	 * null means the row shows no thumbnail.
	 */
	private Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Binds the row afresh with no recycled view and reads its holder.
	 */
	private FolderViewHolder holder(FolderActivity activity, int position) {
		return (FolderViewHolder) row(activity, position).getTag();
	}

	@Test
	public void scanListsEachFolderWithHiddenImages() throws Exception {
		// Of these folders, Small, Plain and MangaBox are expected to produce no row. secret and
		// below still count despite the .nomedia file, and names without a dot count inside a
		// hidden folder.
		image(new File(device, "DCIM/.thumbs"), "a.jpg", 400, 300, false);
		image(new File(device, "DCIM/.thumbs"), "b.png", 800, 700, false);
		image(new File(device, "DCIM"), ".c.png", 200, 200, false);
		image(new File(device, "DCIM"), "visible.png", 400, 400, false);
		image(new File(device, "Pictures/secret"), "e.png", 300, 300, false);
		new File(device, "Pictures/secret/.nomedia").createNewFile();
		image(new File(device, "Pictures/secret/below"), "f.png", 300, 300, false);
		image(new File(device, "Small"), ".s.png", 150, 400, false);
		image(new File(device, "Plain"), ".p.png", 400, 400, true);
		image(new File(device, "MangaBox"), ".m.png", 400, 400, false);
		File sdcard = tmp.newFolder("sdcard");
		image(new File(sdcard, ".hidden"), "x.png", 640, 640, false);
		Storage.setSdcard(sdcard.getPath());

		List<Runnable> scan = new ArrayList<Runnable>();
		// The scan task is captured instead of run, so the test controls which thread runs it.
		ShadowPausedAsyncTask.overrideExecutor(scan::add);
		FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
		// The scan runs on its own thread; the grid's list changes only on the main thread.
		Thread thread = new Thread(scan.get(0));
		thread.start();
		thread.join();
		assertEquals(0, FolderActivity.folderList.size());
		// Idling the main looper delivers the scan's results to the grid.
		shadowOf(Looper.getMainLooper()).idle();

		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < FolderActivity.folderList.size(); i++) {
			// PFX rows are empty items with no folder text, so they are skipped.
			if (i == activity.topPfxPosition || i == activity.bottomPfxPosition)
				continue;
			FolderViewHolder h = holder(activity, i);
			rows.add(h.storageText.getText() + "|" + h.dirNameText.getText() + "|" + h.bottomText.getText());
		}
		// Sorting makes the check independent of scan order and of where ad rows fall.
		rows.sort(null);
		assertEquals(Arrays.asList("Device|.thumbs|2 images", "Device|DCIM|1 images", "Device|below|1 images",
				"Device|secret|1 images", "SD card|.hidden|1 images"), rows);
		FolderViewHolder thumbs = holder(activity, indexOf(".thumbs"));
		assertNotNull(bitmap(thumbs.thumbnail1));
		assertNotNull(bitmap(thumbs.thumbnail2));
		// DCIM has only one image, so its second thumbnail is empty.
		assertNull(bitmap(holder(activity, indexOf("DCIM")).thumbnail2));
		assertEquals(View.GONE, activity.findViewById(R.id.lnr_loading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.product_image_loading_big).getVisibility());
		assertEquals(activity.getString(R.string.finish), ShadowToast.getTextOfLatestToast());
		// The scan ended while the screen was alive, so the process was not killed.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void filterChoiceSetsTextCountsAndThumbnails() throws Exception {
		image(new File(device, ".thumbs"), "a.jpg", 400, 300, false);
		image(new File(device, ".thumbs"), "b.png", 800, 700, false);
		FolderActivity activity = startFolders();
		TextView function = (TextView) activity.findViewById(R.id.txt_function);
		assertEquals(activity.filterNames[0], function.getText());

		function.performClick();
		// At filter 3 only one of the two images counts, so the count drops to 1 and the second
		// thumbnail clears.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

		assertEquals(activity.filterNames[3], function.getText());
		FolderViewHolder h = holder(activity, indexOf(".thumbs"));
		assertEquals("1 images", h.bottomText.getText());
		assertNotNull(bitmap(h.thumbnail1));
		assertNull(bitmap(h.thumbnail2));
	}

	@Test
	public void tapOpensFolderOrShowsZeroMessage() throws Exception {
		image(new File(device, "Pics"), ".a.png", 400, 400, false);
		FolderActivity activity = startFolders();
		((CheckBox) activity.findViewById(R.id.chk_lowQuality)).setChecked(true);
		((CheckBox) activity.findViewById(R.id.chk_qty50)).setChecked(true);
		int pics = indexOf("Pics");

		// With the low-quality and quantity boxes checked, the intent carries quality 70 and qty
		// 20. After opening, the row gets a translucent black background.
		tap(activity, pics);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImgActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(new File(device, "Pics").getPath(), intent.getStringExtra("path"));
		assertEquals("Device/Pics", intent.getStringExtra("print_path"));
		assertFalse(intent.getBooleanExtra("is_hide", true));
		assertEquals(0, intent.getIntExtra("filter", -1));
		assertEquals(70, intent.getIntExtra("quality", -1));
		assertEquals(20, intent.getIntExtra("qty", -1));
		assertEquals(1, intent.getIntExtra("cnt_all", -1));
		assertEquals(Color.argb(0x60, 0, 0, 0),
				((ColorDrawable) holder(activity, pics).rowBackground.getBackground()).getColor());

		activity.onClickFunction(null);
		// At filter 2 the folder's 400×400 image no longer counts, so a tap shows the zero message
		// instead of opening the folder.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		tap(activity, pics);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.zero_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingDuringScanStopsProcess() throws Exception {
		image(new File(device, ".hidden"), "a.png", 400, 400, false);
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class).setup();

		// The screen is destroyed before the captured scan runs, so the scan finds exitRequested
		// set and kills the process.
		controller.pause().stop().destroy();
		tasks.get(0).run();
		// Clears this thread's interrupt flag after the scan has run.
		Thread.interrupted();

		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void bannerWithoutFillShowsHouseAd() {
		FolderActivity activity = startFolders();
		View houseAd = activity.findViewById(R.id.lnr_adIDE);
		assertEquals(View.VISIBLE, houseAd.getVisibility());

		// No banner loads under test, so the house ad stays visible until onAdLoaded hides it.
		new FolderAdListener(activity).onAdLoaded();
		assertEquals(View.INVISIBLE, houseAd.getVisibility());
	}

	@Test
	public void inMobiAdRowsShowAttachReloadAndOpen() throws Exception {
		// The icon URL is a local file URI, so the icon download can succeed without a network.
		File icon = image(tmp.getRoot(), "icon.png", 40, 40, false);
		String ad = "{\"title\":\"Ad title\",\"description\":\"Ad text\",\"landingURL\":\"https://example.com/\","
				+ "\"icon\":{\"url\":\"" + icon.toURI() + "\"}}";
		IMNative.serve(ad);
		image(new File(device, ".hidden"), "a.png", 400, 400, false);
		// Running tasks inline makes the scan and the icon download finish during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class).setup();
		FolderActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, activity.topAdPosition);
		assertEquals(FolderActivity.folderList.size() - 1, activity.bottomAdPosition);
		// Binding row 0 twice checks that a re-bind leaves the top ad attached to that row.
		row(activity, 0);
		row(activity, 0);
		row(activity, activity.bottomAdPosition);
		FolderViewHolder h = holder(activity, 0);
		assertEquals("Ad title", h.adTitle.getText());
		assertEquals("Ad text", h.adDescription.getText());
		assertNotNull(bitmap(h.adImage));
		assertEquals(0, ((FolderViewHolder) activity.topNativeAd.attachedView.getTag()).position);
		assertEquals(activity.bottomAdPosition,
				((FolderViewHolder) activity.bottomNativeAd.attachedView.getTag()).position);

		IMNative topAd = activity.topNativeAd;
		tap(activity, 0);
		// The tap is forwarded to the ad as a click and opens its landing URL in a view intent.
		assertEquals(1, topAd.clicks);
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, landing.getAction());
		assertEquals("https://example.com/", landing.getDataString());
		// Coming back asks for the top ad again; it shows at once, even when its icon can't be fetched.
		IMNative.serve(ad.replace("Ad title", "New title").replace("icon.png", "missing.png"));
		// The restart reloads only the clicked top ad, because onRestart checks topAdClicked.
		controller.pause().stop().restart().start().resume();
		assertNotSame(topAd, activity.topNativeAd);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.grd_folder);
		assertEquals("New title", ((FolderViewHolder) grid.getChildAt(0).getTag()).adTitle.getText());

		// 30 s after attaching, the ads are asked for again; with no fill, PFX takes their rows.
		IMNative.serve(null);
		IMNative bottomAd = activity.bottomNativeAd;
		int bottomRow = activity.bottomAdPosition;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertNotSame(bottomAd, activity.bottomNativeAd);
		assertEquals(bottomRow, activity.bottomPfxPosition);
		assertEquals(-1, activity.bottomAdPosition);
		assertNull(bottomAd.attachedView);
	}

	@Test
	public void pfxAdsFillWithoutInMobi() throws Exception {
		// With no InMobi fill and two folders, the list grows to four rows, with PFX rows at 1 and
		// 3.
		image(new File(device, ".a"), "a.png", 400, 400, false);
		image(new File(device, ".b"), "b.png", 400, 400, false);
		FolderActivity activity = startFolders();

		assertEquals(1, activity.topPfxPosition);
		assertEquals(3, activity.bottomPfxPosition);
		assertEquals(4, FolderActivity.folderList.size());
		for (int position : new int[] { 1, 3 }) {
			FolderViewHolder h = holder(activity, position);
			assertEquals(View.VISIBLE, h.pfxAdContainer.getVisibility());
			assertEquals("AD", ((TextView) h.pfxAdContainer.getChildAt(0)).getText());
		}
		// Tapping a PFX row starts no activity.
		tap(activity, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
