/*
 * Leaves the splash screen once the splash ad ends: a dismissed ad goes through tryEnterMain, and
 * a failed one calls enterMain directly. Showing and clicking change nothing.
 */
package com.kd19.game.ad;

/** 开屏广告结束或失败后进入主界面 */
public class SplashAdListener implements com.baidu.mobads.SplashAdListener {
	private final RSplashActivity activity;

	public SplashAdListener(RSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdPresent() {
	}

	@Override
	public void onAdDismissed() {
		activity.tryEnterMain();
	}

	@Override
	public void onAdFailed(String reason) {
		activity.enterMain();
	}

	@Override
	public void onAdClick() {
	}
}
