/*
 * Finishes the web page screen when its back button is tapped.
 */
package com.kd19.game.caibase;

/** 网页的返回按钮 */
class WebBackListener extends FinishClickListener {
	WebBackListener(WebActivity activity) {
		super(activity);
	}
}
