/*
 * Finishes the activity it was built with on any tap; the back, close and continue subclasses only
 * narrow that activity's type.
 */
package com.kd19.game.caibase;

import android.app.Activity;
import android.view.View;

/** 返回、关闭、继续：结束当前界面 */
class FinishClickListener implements View.OnClickListener {
	private final Activity activity;

	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
