/*
 * Pauses background music while a call rings or is active, and resumes it when the line goes idle.
 */
package com.kd19.game.caibase;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.kd19.game.common.SoundManager;

/** 来电或通话时暂停音乐，挂断后恢复 */
class PhoneStateCallback extends PhoneStateListener {
	private final BaseActivity activity;

	PhoneStateCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			// Resuming needs the open_loop_sound resource to be "1", and playLoopMusic also checks
			// the saved music setting.
			if ("1".equals(activity.getString(R.string.open_loop_sound))) {
				SoundManager.playLoopMusic();
			}
		} else {
			SoundManager.pauseMusic();
		}
	}
}
