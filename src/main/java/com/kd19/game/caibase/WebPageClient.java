/*
 * Returning true after loadUrl tells the WebView the navigation is handled here, so no other app
 * is asked to open the link.
 */
package com.kd19.game.caibase;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 页面里的链接仍在本 WebView 中打开 */
class WebPageClient extends WebViewClient {
	WebPageClient(WebActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
