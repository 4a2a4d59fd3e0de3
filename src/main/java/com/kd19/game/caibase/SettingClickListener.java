/*
 * Hands a tap on the settings button to openSettings of the CaiBaseActivity it was built with.
 */
package com.kd19.game.caibase;

import android.view.View;

/** 打开设置 */
class SettingClickListener implements View.OnClickListener {
	private final CaiBaseActivity activity;

	SettingClickListener(CaiBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSettings();
	}
}
