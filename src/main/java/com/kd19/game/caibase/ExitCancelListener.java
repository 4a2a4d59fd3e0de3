/*
 * Cancel button of the exit dialog: it only closes the dialog, so the activity keeps running.
 */
package com.kd19.game.caibase;

import android.content.DialogInterface;

/** 取消退出：关闭对话框，留在游戏里 */
class ExitCancelListener implements DialogInterface.OnClickListener {
	ExitCancelListener(CaiBaseActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
