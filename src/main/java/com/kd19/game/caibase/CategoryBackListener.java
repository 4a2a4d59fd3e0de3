/*
 * Finishes the category screen when its back button is tapped.
 */
package com.kd19.game.caibase;

/** 分类界面的返回按钮 */
class CategoryBackListener extends FinishClickListener {
	CategoryBackListener(CategoryActivity activity) {
		super(activity);
	}
}
