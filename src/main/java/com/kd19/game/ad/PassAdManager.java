/*
 * Keeps one interstitial ad for the pass screen. The first getInstance call builds it and starts
 * loading. showPassAd shows it only once it is ready, and loadNextPassAd starts the next load. Ads
 * show on whichever activity the latest getInstance call passed in.
 */
package com.kd19.game.ad;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.kd19.game.caibase.R;

/** 过关插屏广告：启动时加载，过关时展示，下一关前再加载 */
public class PassAdManager {
	private static PassAdManager instance;

	private Activity activity;
	private final InterstitialAd interstitialAd;

	private PassAdManager(Activity activity) {
		interstitialAd = new InterstitialAd(activity, activity.getString(R.string.pass_ad_place_id));
		interstitialAd.loadAd();
	}

	/** The one manager, now working for the given activity. */
	public static synchronized PassAdManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new PassAdManager(activity);
		}
		instance.activity = activity;
		return instance;
	}

	public void showPassAd(String gamePoint, String subjectId) {
		// When the ad is not ready yet, nothing is shown and nothing waits for it.
		if (interstitialAd.isAdReady()) {
			interstitialAd.showAd(activity);
		}
	}

	/** Loads the ad for the next pass. */
	public void loadNextPassAd(String gamePoint, String subjectId) {
		interstitialAd.loadAd();
	}
}
