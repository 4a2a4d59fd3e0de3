/*
 * Shares the guessed idiom as plain text through a chooser.
 */
package com.kd19.game.caibase;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/** 分享猜出的成语 */
class PassShareListener implements View.OnClickListener {
	private final PassActivity activity;

	PassShareListener(PassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The idiom is read from the pass screen's result view at tap time, so the share carries
		// exactly what that screen shows.
		TextView answer = (TextView) activity.findViewById(R.id.pass_rightResult);
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "我猜出了成语「" + answer.getText() + "」，快来和我一起猜成语吧！");
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
