/*
 * Finishes the level map when its back button is tapped.
 */
package com.kd19.game.caibase;

/** 地图的返回按钮 */
class TravelBackListener extends FinishClickListener {
	TravelBackListener(TravelActivity activity) {
		super(activity);
	}
}
