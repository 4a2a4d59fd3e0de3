/*
 * Holds settings read from string resources. coinReward stays 0 until initConfig runs, and
 * initConfig throws NumberFormatException if coin_reward is not an integer.
 */
package com.kd19.game.common;

import android.content.Context;

import com.kd19.game.caibase.R;

/** 游戏配置，来自 strings.xml */
public class GameConfig {
	/** 每过一关奖励的金币 */
	public static int coinReward;

	public static void initConfig(Context context) {
		coinReward = Integer.parseInt(context.getString(R.string.coin_reward));
	}
}
