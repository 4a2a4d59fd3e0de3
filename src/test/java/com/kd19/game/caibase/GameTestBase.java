/*
 * Gives each Robolectric test a reset game. Before every test it closes and clears the
 * GameDataLoader singleton, clears the PassAdManager singleton and releases SoundManager. It also
 * registers every media data source with ShadowMediaPlayer at a 60000 ms length with no
 * preparation delay. Subclasses then launch screens with start, drive them with click and idle,
 * read launched intents with nextStarted and check the loop music through musicPlaying.
 */
package com.kd19.game.caibase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.kd19.game.ad.PassAdManager;
import com.kd19.game.common.SoundManager;
import com.kd19.game.data.GameDataLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts each test on a fresh game, as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Application app;

	@Before
	public void freshGame() {
		// Robolectric keeps static fields between tests: drop the last test's singletons.
		GameDataLoader data = ReflectionHelpers.getStaticField(GameDataLoader.class, "instance");
		if (data != null) {
			// The previous loader is closed before its field is nulled, because once the reference
			// is dropped it can no longer be closed; null here means no earlier test created one.
			data.close();
		}
		ReflectionHelpers.setStaticField(GameDataLoader.class, "instance", null);
		ReflectionHelpers.setStaticField(PassAdManager.class, "instance", null);
		SoundManager.release();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts cls with string extras given as key, value pairs. */
	protected <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent intent = new Intent(app, cls);
		// Extras pair up as key then value, so start(X, "category", "all") puts category=all; an
		// odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return start(cls, intent);
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() drives create, start, resume and makes the activity visible, so callers get a
		// screen that is already shown.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected Intent nextStarted() {
		// Idling first records starts that were posted to the main looper; each call consumes one
		// intent and gives null when none is left.
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Work the click handler posted runs before the caller asserts.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static boolean musicPlaying() {
		MediaPlayer player = ReflectionHelpers.getStaticField(SoundManager.class, "loopPlayer");
		// False both when SoundManager holds no loop player and when it holds a stopped one.
		return player != null && player.isPlaying();
	}
}
