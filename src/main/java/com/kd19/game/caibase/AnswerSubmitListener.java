/*
 * Hands a tap on the submit button to HomeActivity.submitAnswer, which checks the typed answer.
 */
package com.kd19.game.caibase;

import android.view.View;

/** 提交答案 */
class AnswerSubmitListener implements View.OnClickListener {
	private final HomeActivity activity;

	AnswerSubmitListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitAnswer();
	}
}
