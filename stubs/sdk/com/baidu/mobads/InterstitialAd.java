// Stand-in for the Baidu ad SDK's interstitial ad: the ad service is not rebuilt here. A load
// makes it ready; a show spends it.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final String placeId;
	private boolean ready;

	public InterstitialAd(Context context, String placeId) {
		this.placeId = placeId;
	}

	public void loadAd() {
		ready = true;
		Log.i(TAG, "interstitial " + placeId + " loaded");
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		if (!ready) {
			return;
		}
		ready = false;
		Log.i(TAG, "interstitial " + placeId + " shown over " + activity.getClass().getSimpleName());
	}
}
