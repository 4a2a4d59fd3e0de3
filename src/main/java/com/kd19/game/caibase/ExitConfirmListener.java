/*
 * Confirm button of the exit dialog: it finishes the CaiBaseActivity it was built with, leaving
 * the main menu.
 */
package com.kd19.game.caibase;

import android.content.DialogInterface;

/** 确定退出：关闭主界面，游戏结束 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final CaiBaseActivity activity;

	ExitConfirmListener(CaiBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
