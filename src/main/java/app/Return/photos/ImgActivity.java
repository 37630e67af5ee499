/*
 * Lists the image files of the folder named in the intent that pass FolderScanTask's level filter,
 * newest first, and shows qty of them per page through gridItems and ImgGridAdapter. The previous
 * and next cells move between pages. Checks are kept on each ImgFileItem, and checkedCount drives
 * the Restore label. Restore decodes each checked file, writes it as a JPEG at the intent's
 * quality under Pictures, and then passes the new paths to the media scanner.
 */
package app.Return.photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shows one folder's hidden images a page at a time and restores the checked ones as visible
 * JPEGs under Pictures.
 */
public class ImgActivity extends Activity {
	/**
	 * files holds every matching image of the folder. gridItems holds only the cells of the
	 * current page, which point into files by index.
	 */
	ArrayList<ImgFileItem> files = new ArrayList<ImgFileItem>();
	ArrayList<ImgGridItem> gridItems = new ArrayList<ImgGridItem>();
	ImgGridAdapter adapter;
	TextView restoreText;
	/**
	 * The number shown on the Restore label.
	 */
	int checkedCount = 0;
	/** 0 checks every image, 1 clears every check. */
	int dialogSelection;
	/**
	 * page counts from zero. qty is the number of images per page (default 100). quality is the
	 * JPEG quality used when restoring, 0 to 100 as Bitmap.compress takes it.
	 */
	private int page = 0;
	private int qty;
	private int quality;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img);

		Intent intent = getIntent();
		// When is_hide is true, any image name matches. When it is false, the name must start with
		// a dot.
		boolean isHide = intent.getBooleanExtra("is_hide", false);
		int filter = intent.getIntExtra("filter", 0);
		qty = intent.getIntExtra("qty", 100);
		quality = intent.getIntExtra("quality", 100);
		((TextView) findViewById(R.id.txt_path)).setText(intent.getStringExtra("print_path") + "  "
				+ getString(R.string.cnt, intent.getIntExtra("cnt_all", 0)));

		// The same images that FolderScanTask counted for this folder, newest first.
		int levelCount = getResources().getStringArray(R.array.filter).length;
		// listFiles gives null for a path that is not a readable directory, and files then stays
		// empty.
		File[] list = new File(intent.getStringExtra("path")).listFiles();
		if (list != null) {
			for (File file : FolderScanTask.sortFilesByModified(list)) {
				if (file.isFile()
						&& file.getName().matches((isHide ? "(?i)" : "(?i)\\.") + ".*\\.(jpg||jpeg||png)")
						&& FolderScanTask.getImageLevel(file, levelCount) >= filter)
					files.add(new ImgFileItem(file));
			}
		}

		// The adapter must exist before showPage, because showPage calls notifyDataSetChanged on
		// it.
		adapter = new ImgGridAdapter(this);
		GridView grid = (GridView) findViewById(R.id.grd_img);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ImgItemClickListener(this));
		restoreText = (TextView) findViewById(R.id.txt_restore);
		restoreText.setText(getString(R.string.restore_start, checkedCount));
		showPage();

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new ImgAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	/** Fills gridItems with the current page, between its previous and next page cells. */
	private void showPage() {
		gridItems.clear();
		if (page > 0)
			gridItems.add(new ImgGridItem(-2));
		// With qty 2, three files and page 1, i runs from 2 to below min(3, 4), so there is one
		// image cell (index 2), after a -2 cell and with no -3 cell.
		for (int i = page * qty; i < files.size() && i < (page + 1) * qty; i++)
			gridItems.add(new ImgGridItem(i));
		// The next cell appears only when files remain past this page.
		if ((page + 1) * qty < files.size())
			gridItems.add(new ImgGridItem(-3));
		adapter.notifyDataSetChanged();
	}

	public void onClickPre(View view) {
		// The previous cell is added only when page is above 0, so moving through the cells keeps
		// page at 0 or more.
		page--;
		showPage();
	}

	public void onClickNext(View view) {
		page++;
		showPage();
	}

	public void onClickSelect(View view) {
		new AlertDialog.Builder(this)
				.setItems(R.array.select_items, new ImgDialogClickListener(this))
				.show();
	}

	void applySelection() {
		for (ImgFileItem item : files)
			item.checked = dialogSelection == 0;
		checkedCount = dialogSelection == 0 ? files.size() : 0;
		restoreText.setText(getString(R.string.restore_start, checkedCount));
		adapter.notifyDataSetChanged();
	}

	/** Saves each checked image as a JPEG in the app's folder under Pictures. */
	public void onClickRestore(View view) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getString(R.string.app_name));
		ArrayList<String> saved = new ArrayList<String>();
		for (ImgFileItem item : files) {
			if (item.checked) {
				// Leading dots are stripped, so ".a.png" is saved as "a.png". The extension is
				// kept even though the content is JPEG.
				File out = new File(dir, item.file.getName().replaceFirst("^\\.+", ""));
				try {
					dir.mkdirs();
					Bitmap bitmap = BitmapFactory.decodeFile(item.file.getPath());
					FileOutputStream stream = new FileOutputStream(out);
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
					stream.close();
					bitmap.recycle();
					saved.add(out.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The media scanner registers the new files so that gallery apps list them.
		MediaScannerConnection.scanFile(this, saved.toArray(new String[0]), null, null);
		Toast.makeText(this, getString(R.string.restore_end, saved.size()), Toast.LENGTH_SHORT).show();
	}
}
