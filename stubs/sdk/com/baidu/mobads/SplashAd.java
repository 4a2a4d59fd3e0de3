// Stand-in for the Baidu ad SDK's splash ad: the ad service is not rebuilt here. It shows no ad;
// it reports through the listener, on the main thread, what the real one would.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class SplashAd {
	private static final String TAG = "SplashAd";
	/** How long the splash ad stays on screen. */
	private static final long SHOW_MILLIS = 3000;

	public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String placeId,
			boolean canSkip) {
		Handler main = new Handler(Looper.getMainLooper());
		if (placeId == null || placeId.isEmpty()) {
			Log.i(TAG, "no place id: ad failed");
			main.post(() -> listener.onAdFailed("empty place id"));
			return;
		}
		Log.i(TAG, "splash ad " + placeId + " presented");
		main.post(listener::onAdPresent);
		main.postDelayed(() -> {
			Log.i(TAG, "splash ad " + placeId + " dismissed");
			listener.onAdDismissed();
		}, SHOW_MILLIS);
	}
}
