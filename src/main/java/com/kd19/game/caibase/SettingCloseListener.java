/*
 * Finishes the settings screen when its close button is tapped.
 */
package com.kd19.game.caibase;

/** 设置界面的关闭按钮 */
class SettingCloseListener extends FinishClickListener {
	SettingCloseListener(SettingActivity activity) {
		super(activity);
	}
}
