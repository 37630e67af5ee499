// Stand-in for the PFX SDK's ad view, not SDK code: no ad service is reached. load() shows a plain
// placeholder ad, one solid shape with the word AD, and reports it loaded.
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

public class PFXAdView extends TextView {
	public interface PFXAdViewListener {
		void onLoad(PFXAd ad);

		void onFailedToLoad(String errorMessage);
	}

	private PFXAdViewListener listener;

	public PFXAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(PFXAdViewListener listener) {
		this.listener = listener;
	}

	public void load() {
		setText("AD");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
		listener.onLoad(new PFXAd());
	}
}
