/*
 * Finishes the grade screen, returning to the screen that opened it.
 */
package com.kd19.game.caibase;

/** 等级界面的继续按钮 */
class GradeContinueListener extends FinishClickListener {
	GradeContinueListener(GradeActivity activity) {
		super(activity);
	}
}
