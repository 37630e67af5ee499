package app.Return.photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMNative;

import java.util.ArrayList;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXNativeAdView;

/**
 * The start screen: scans device and SD card storage for hidden images and lists their folders,
 * with native ads among the rows.
 */
public class FolderActivity extends Activity {
	/** No real InMobi account: the ad stand-in takes any id. */
	static final String INMOBI_APP_ID = "placeholder-app-id";

	/**
	 * Static so that other classes reach the list and its adapter through this class; each
	 * onCreate replaces both with new ones.
	 */
	static ArrayList<FolderItem> folderList;
	static FolderGridAdapter adapter;

	String[] filterNames;
	/**
	 * Index into filterNames. It starts at 0, the first filter.
	 */
	int filterIndex = 0;
	int itemHeight;
	String devicePath;
	int devicePathLength;
	String sdcardPath;
	int sdcardPathLength;
	/** Rows from this index on came from the SD card; above every row until the SD scan starts. */
	int sdcardStartIndex = Integer.MAX_VALUE;
	/**
	 * Volatile because these flags are written on one thread and read on another: the scan thread
	 * and the main thread (onDestroy).
	 */
	volatile boolean scanFinished = false;
	volatile boolean exitRequested = false;
	Handler handler = new Handler(Looper.getMainLooper());

	IMNative topNativeAd;
	IMNative bottomNativeAd;
	/**
	 * -1 means the screen has no such ad row.
	 */
	int topAdPosition = -1;
	int bottomAdPosition = -1;
	int topPfxPosition = -1;
	int bottomPfxPosition = -1;
	boolean topAdAttached = false;
	boolean bottomAdAttached = false;
	boolean topAdClicked = false;
	boolean bottomAdClicked = false;
	Runnable topAdTimeout = new TopAdTimeoutRunnable(this);
	Runnable bottomAdTimeout = new BottomAdTimeoutRunnable(this);
	PFXNativeAdView topPfxAdView;
	PFXNativeAdView bottomPfxAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder);

		filterNames = getResources().getStringArray(R.array.filter);
		// Row height is a sixth of the screen height, e.g. 1920 px gives 320 px.
		itemHeight = getResources().getDisplayMetrics().heightPixels / 6;
		devicePath = Environment.getExternalStorageDirectory().getPath();
		devicePathLength = devicePath.length();
		// Null when SECONDARY_STORAGE is unset; sdcardPathLength then stays 0.
		sdcardPath = System.getenv("SECONDARY_STORAGE");
		if (sdcardPath != null)
			sdcardPathLength = sdcardPath.length();

		folderList = new ArrayList<FolderItem>();
		adapter = new FolderGridAdapter(this);
		GridView grid = (GridView) findViewById(R.id.grd_folder);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new FolderItemClickListener(this));
		((TextView) findViewById(R.id.txt_function)).setText(filterNames[filterIndex]);

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new FolderAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		// Only the top InMobi ad is requested here.
		loadTopAd();

		// Started last, once folderList and adapter exist for the scan to fill.
		new FolderScanTask(this).execute();
	}

	/** The filter control: a dialog of the filter names. */
	public void onClickFunction(View view) {
		new AlertDialog.Builder(this)
				.setItems(filterNames, new FolderFunctionClickListener(this))
				.show();
	}

	void loadTopAd() {
		topNativeAd = new IMNative(INMOBI_APP_ID, new TopNativeAdListener(this));
		topNativeAd.loadAd();
	}

	void loadBottomAd() {
		bottomNativeAd = new IMNative(INMOBI_APP_ID, new BottomNativeAdListener(this));
		bottomNativeAd.loadAd();
	}

	/** Back from a tapped ad's landing page: that ad is asked for again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each flag is cleared before its reload, so a later restart asks again only after another
		// tap.
		if (topAdClicked) {
			topAdClicked = false;
			loadTopAd();
		}
		if (bottomAdClicked) {
			bottomAdClicked = false;
			loadBottomAd();
		}
	}

	/** Leaving the screen: a scan still running stops the process. */
	@Override
	protected void onDestroy() {
		// Set before super so that a scan still running sees it.
		exitRequested = true;
		super.onDestroy();
	}
}
