/*
 * Hands a tap on the single-player start button to CaiBaseActivity.openTravel.
 */
package com.kd19.game.caibase;

import android.view.View;

/** 开始单机：打开关卡地图 */
class StartSingleClickListener implements View.OnClickListener {
	private final CaiBaseActivity activity;

	StartSingleClickListener(CaiBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openTravel();
	}
}
