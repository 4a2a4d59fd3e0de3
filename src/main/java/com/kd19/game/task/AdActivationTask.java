/*
 * Builds the shared PassAdManager early, so its first ad starts loading before any level is
 * passed.
 */
package com.kd19.game.task;

import android.app.Activity;

import com.kd19.game.ad.PassAdManager;

/** 启动时预加载过关广告 */
public class AdActivationTask {
	private final Activity activity;

	public AdActivationTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		PassAdManager.getInstance(activity);
	}
}
