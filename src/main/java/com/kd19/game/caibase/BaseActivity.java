/*
 * Provides the lifecycle handling that every game screen inherits. A call-state listener and a
 * receiver for screen on, screen off and unlock events are created in onCreate, and those same
 * instances are removed in onDestroy. Both fields therefore have to stay in place between the two
 * calls.
 */
package com.kd19.game.caibase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.kd19.game.common.SoundManager;

/**
 * Base of every game screen. It registers the call-state listener and screen receiver in onCreate,
 * removes both in onDestroy, pauses music in onPause, and resumes loop music only when open_loop_sound is "1".
 */
public class BaseActivity extends Activity {
	private ScreenStateReceiver screenReceiver;
	private PhoneStateCallback phoneCallback;

	/**
	 * Registers the receiver built in onCreate, so it must not run before that receiver exists.
	 */
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
	}

	/**
	 * Passes the same receiver object that was registered, so this should run once per
	 * registration.
	 */
	public void unregisterScreenReceiver() {
		unregisterReceiver(screenReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		phoneCallback = new PhoneStateCallback(this);
		telephonyManager.listen(phoneCallback, PhoneStateListener.LISTEN_CALL_STATE);
		screenReceiver = new ScreenStateReceiver(this);
		registerScreenReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE with the same callback object stops call-state events for that listener.
		telephonyManager.listen(phoneCallback, PhoneStateListener.LISTEN_NONE);
		unregisterScreenReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		SoundManager.pauseMusic();
	}

	@Override
	public void onResume() {
		super.onResume();
		String loop = getString(R.string.open_loop_sound);
		// Any value other than exactly "1" leaves the music paused, as onPause left it.
		if (loop != null && "1".equals(loop)) {
			SoundManager.playLoopMusic();
		}
	}

}
