/*
 * Shows a web page in a WebView with JavaScript on. The address comes from the weburl extra, with
 * a fixed portal page used when it is missing or empty. The back button and the page client are
 * both built from this activity and bound before the page loads.
 */
package com.kd19.game.caibase;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

public class WebActivity extends BaseActivity {

	WebView webView;
	String url = "";

	/**
	 * Replaces a null or empty url before loading, and any exception from loading is only printed.
	 */
	private void loadPage() {
		try {
			if (url == null || "".equals(url)) {
				url = "http://portal.example";
			}
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("weburl");
		Button but = (Button) findViewById(R.id.web_backBtn);
		but.setOnClickListener(new WebBackListener(this));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		 webView.setWebViewClient(new WebPageClient(this));  
		this.loadPage();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public void onResume() {
		super.onResume();
	}
}
