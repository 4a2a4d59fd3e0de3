/*
 * Owns the game's audio in static state shared by all screens: a SoundPool for short effects
 * looked up by name, and one looping MediaPlayer for background music. init must run first. It
 * releases anything from an earlier init, so calling it twice leaves only the newest players.
 */
package com.kd19.game.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.kd19.game.caibase.R;

import java.util.HashMap;
import java.util.Map;

/** 音效与背景音乐。Before init or after release every call does nothing. */
public class SoundManager {
	private static Context context;
	private static SoundPool soundPool;
	private static final Map<String, Integer> effects = new HashMap<String, Integer>();
	private static MediaPlayer loopPlayer;

	public static void init(Context ctx) {
		release();
		// The application context is kept so the static field outlives any single activity.
		context = ctx.getApplicationContext();
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		effects.put("enter", soundPool.load(context, R.raw.enter, 1));
		// MediaPlayer.create returns null when the resource cannot be prepared, which every later
		// null check absorbs.
		loopPlayer = MediaPlayer.create(context, R.raw.loop_music);
		if (loopPlayer != null) {
			loopPlayer.setLooping(true);
		}
	}

	public static void playEffect(String name) {
		Integer soundId = effects.get(name);
		if (soundId != null && GamePrefs.isSoundOn(context)) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	public static void playLoopMusic() {
		// The isPlaying check makes repeated calls harmless, and the saved setting is checked on
		// every start.
		if (loopPlayer != null && GamePrefs.isLoopMusicOn(context) && !loopPlayer.isPlaying()) {
			loopPlayer.start();
		}
	}

	public static void pauseMusic() {
		if (loopPlayer != null && loopPlayer.isPlaying()) {
			loopPlayer.pause();
		}
	}

	public static void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		effects.clear();
		if (loopPlayer != null) {
			loopPlayer.release();
			loopPlayer = null;
		}
	}
}
