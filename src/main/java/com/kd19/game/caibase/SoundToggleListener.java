/*
 * Flips the saved sound-effect setting and swaps the button picture. SoundManager.playEffect reads
 * the setting on every call, so the change applies from the next effect.
 */
package com.kd19.game.caibase;

import android.view.View;

import com.kd19.game.common.GamePrefs;

/** 开启/关闭音效 */
class SoundToggleListener implements View.OnClickListener {
	private final SettingActivity activity;

	SoundToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean on = !GamePrefs.isSoundOn(activity);
		GamePrefs.setSoundOn(activity, on);
		v.setBackgroundResource(on ? R.drawable.sound_open : R.drawable.sound_close);
	}
}
