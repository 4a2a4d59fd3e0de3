/*
 * Flips the saved background-music setting, swaps the button picture and starts or pauses the loop
 * at once.
 */
package com.kd19.game.caibase;

import android.view.View;

import com.kd19.game.common.GamePrefs;
import com.kd19.game.common.SoundManager;

/** 开启/关闭背景音乐 */
class LoopMusicToggleListener implements View.OnClickListener {
	private final SettingActivity activity;

	LoopMusicToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean on = !GamePrefs.isLoopMusicOn(activity);
		// Saved before playLoopMusic runs, because that call checks the setting and would not
		// start while it still reads off.
		GamePrefs.setLoopMusicOn(activity, on);
		v.setBackgroundResource(on ? R.drawable.music_open : R.drawable.music_close);
		if (on) {
			SoundManager.playLoopMusic();
		} else {
			SoundManager.pauseMusic();
		}
	}
}
