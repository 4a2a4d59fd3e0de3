/*
 * Wraps one private SharedPreferences file holding level progress, the coin score and the two
 * sound switches. Every getter supplies the same default that initPrefs writes, so reads give the
 * same values before initialization. Setters use apply(), which updates the in-memory values at
 * once and writes to disk in the background, so a read right after a write sees the new value.
 */
package com.kd19.game.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.kd19.game.caibase.R;

/**
 * 玩家进度与设置。A level key holds the level to play next (the first one not passed) of one
 * category, or of the whole game under levelKey.
 */
public class GamePrefs {
	private static final String PREFS_NAME = "caichengyu";
	/**
	 * Key of the whole-game progress; category ids are stored as keys in the same file beside it.
	 */
	public static final String levelKey = "level";
	private static final String SCORE_KEY = "score";
	private static final String LOOP_MUSIC_KEY = "loop_music";
	private static final String SOUND_KEY = "sound";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 第一次运行时写入默认值 */
	public static void initPrefs(Context context) {
		SharedPreferences prefs = prefs(context);
		// Only the presence of levelKey decides, so the defaults are written at most once.
		if (!prefs.contains(levelKey)) {
			prefs.edit().putInt(levelKey, 1).putInt(SCORE_KEY, 0).putBoolean(LOOP_MUSIC_KEY, true)
					.putBoolean(SOUND_KEY, true).apply();
		}
	}

	public static int getCategoryLevel(Context context, String key) {
		// A key never stored reads as 1, so a category never played starts at its first level.
		return prefs(context).getInt(key, 1);
	}

	public static void setCategoryLevel(Context context, String key, int level) {
		prefs(context).edit().putInt(key, level).apply();
	}

	public static int getMaxPassed(Context context) {
		// Returns the stored next level of the whole game, the same value TravelActivity and
		// HomeActivity compare against.
		return getCategoryLevel(context, levelKey);
	}

	public static void setLevel(Context context, int level) {
		setCategoryLevel(context, levelKey, level);
	}

	public static int getUserScore(Context context) {
		return prefs(context).getInt(SCORE_KEY, 0);
	}

	public static void addScore(Context context, int coins) {
		// Read-modify-write: a score of 10 plus 10 coins stores 20.
		prefs(context).edit().putInt(SCORE_KEY, getUserScore(context) + coins).apply();
	}

	public static boolean isLoopMusicOn(Context context) {
		return prefs(context).getBoolean(LOOP_MUSIC_KEY, true);
	}

	public static void setLoopMusicOn(Context context, boolean on) {
		prefs(context).edit().putBoolean(LOOP_MUSIC_KEY, on).apply();
	}

	public static boolean isSoundOn(Context context) {
		return prefs(context).getBoolean(SOUND_KEY, true);
	}

	public static void setSoundOn(Context context, boolean on) {
		prefs(context).edit().putBoolean(SOUND_KEY, on).apply();
	}

	/** 开屏广告位 */
	public static String getAdPlaceId(Context context) {
		return context.getString(R.string.splash_ad_place_id);
	}
}
