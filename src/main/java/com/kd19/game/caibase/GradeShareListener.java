/*
 * Shares a plain-text message with the grade name and beat percentage, letting the user pick the
 * target app from a chooser.
 */
package com.kd19.game.caibase;

import android.content.Intent;
import android.view.View;

/** 分享获得的等级 */
class GradeShareListener implements View.OnClickListener {
	private final GradeActivity activity;

	GradeShareListener(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is built at tap time from the activity's current gradeName and beatPercent
		// fields.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				"我在猜成语中获得了「" + activity.gradeName + "」，击败全国" + activity.beatPercent + "%的玩家！");
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
