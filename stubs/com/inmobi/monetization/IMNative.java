// Stand-in for the InMobi SDK's native ad, not SDK code: no ad service is reached. It has no fill
// unless a test's own call to serve() gives it an ad's content (JSON text); then each request
// gets that content. It records the view it is attached to and the clicks it is told of.
package com.inmobi.monetization;

import android.view.ViewGroup;

import java.util.HashMap;

public class IMNative {
	private static String servedContent;

	private final IMNativeListener listener;
	private String content;
	public ViewGroup attachedView;
	public int clicks;

	/** For tests only: the content that later requests get, or null for no fill. */
	public static void serve(String content) {
		servedContent = content;
	}

	public IMNative(String appId, IMNativeListener listener) {
		this.listener = listener;
	}

	/**
	 * This answers synchronously, inside this call, unlike the SDK, which calls back later.
	 */
	public void loadAd() {
		content = servedContent;
		if (content == null)
			listener.onNativeRequestFailed(IMErrorCode.NO_FILL);
		else
			listener.onNativeRequestSucceeded(this);
	}

	public String getContent() {
		return content;
	}

	public void attachToView(ViewGroup view) {
		attachedView = view;
	}

	public void detachFromView() {
		attachedView = null;
	}

	public void handleClick(HashMap<String, String> params) {
		clicks++;
	}
}
