// Stand-in for the PFX SDK's in-feed native ad view, not SDK code.
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views;

import android.content.Context;
import android.util.AttributeSet;

public class PFXNativeAdView extends PFXAdView {
	public PFXNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
