/*
 * Starts loading the next pass ad, then finishes the pass screen, uncovering HomeActivity, which
 * already shows the next level.
 */
package com.kd19.game.caibase;

import android.view.View;

/** 下一关：回到答题界面 */
class PassNextListener implements View.OnClickListener {
	private final PassActivity activity;

	PassNextListener(PassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNextPassAd();
		activity.finish();
	}
}
