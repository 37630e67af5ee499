// Stand-in for the PFX SDK's ad model, not SDK code: the placeholder ad carries nothing.
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models;

public class PFXAd {
}
