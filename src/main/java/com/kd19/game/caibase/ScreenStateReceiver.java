/*
 * Listens for screen broadcasts and drives SoundManager's background music from them.
 */
package com.kd19.game.caibase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kd19.game.common.SoundManager;

/** 锁屏时暂停音乐，解锁后恢复；仅亮屏不做处理 */
class ScreenStateReceiver extends BroadcastReceiver {
	private final BaseActivity activity;

	ScreenStateReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action, screen-on included, falls through untouched. Resuming needs both the
		// open_loop_sound resource set to "1" and, inside playLoopMusic, the saved music setting.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			SoundManager.pauseMusic();
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())
				&& "1".equals(activity.getString(R.string.open_loop_sound))) {
			SoundManager.playLoopMusic();
		}
	}
}
