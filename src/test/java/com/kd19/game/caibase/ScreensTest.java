/*
 * Drives the game's screens on Robolectric through GameTestBase: it launches activities with
 * string extras, taps views, and checks background drawables, texts, the next started intent and
 * the loop music. The settings test ties each toggle to GamePrefs and the real player state. The
 * category test feeds the TravelActivity intent it captures back into a new screen. The grade test
 * follows sharing through the chooser intent, and the web test reads the loaded URL. The music
 * test sends call states and screen broadcasts while a SettingActivity lives, then again after
 * destroying it.
 */
package com.kd19.game.caibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kd19.game.common.GamePrefs;
import com.kd19.game.common.SoundManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends GameTestBase {

	private static int background(View view) {
		// Gives the drawable resource the background was inflated from, so a toggle's state reads
		// as a resource such as R.drawable.music_open.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private void musicOn() {
		// Prefs are initialised before SoundManager and music is started and asserted, so later
		// pause checks begin from a known playing state.
		GamePrefs.initPrefs(app);
		SoundManager.init(app);
		SoundManager.playLoopMusic();
		assertTrue(musicPlaying());
	}

	@Test
	public void settingsToggleMusicAndSound() {
		musicOn();
		SettingActivity settings = start(SettingActivity.class);
		View loop = settings.findViewById(R.id.loopMusicSetButton);
		View sound = settings.findViewById(R.id.soundSetButton);
		// open_loop_sound is "1": the loop switch shows.
		assertEquals(View.VISIBLE, loop.getVisibility());
		assertEquals(R.drawable.music_open, background(loop));

		// The first click must clear the pref, swap the icon and stop the player. The second click
		// must start the music again, not only flip the icon.
		loop.performClick();
		assertFalse(GamePrefs.isLoopMusicOn(app));
		assertEquals(R.drawable.music_close, background(loop));
		assertFalse(musicPlaying());
		loop.performClick();
		assertTrue(musicPlaying());
		assertEquals(R.drawable.music_open, background(loop));

		sound.performClick();
		assertFalse(GamePrefs.isSoundOn(app));
		assertEquals(R.drawable.sound_close, background(sound));
		assertEquals("v1.0_official", ((TextView) settings.findViewById(R.id.versionSetButton)).getText());
	}

	@Test
	public void categoryRowsOpenThatCategorysMap() {
		CategoryActivity screen = start(CategoryActivity.class, "category", "all", "categoryname", "成语分类");
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.category_item_layout);
		// The three category buttons are laid out in two rows: one button in the first row, two in
		// the second.
		assertEquals(2, rows.getChildCount());
		assertEquals(1, ((LinearLayout) rows.getChildAt(0)).getChildCount());
		assertEquals(2, ((LinearLayout) rows.getChildAt(1)).getChildCount());

		// 101 is a view id, not a resource id; the test expects it to open the number category.
		click(screen, 101);
		Intent intent = nextStarted();
		assertEquals(TravelActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("number", intent.getStringExtra("category"));
		assertEquals("数字成语", intent.getStringExtra("categoryname"));
		assertEquals("数字成语全部猜完了！", intent.getStringExtra("allpasstext"));
		// Starting TravelActivity from the captured intent checks that its extras are enough for
		// that screen to load and show its progress text.
		assertEquals("1/2", ((TextView) start(TravelActivity.class, intent).findViewById(R.id.userGamePointText))
				.getText());
	}

	@Test
	public void gradeScreenShowsAndSharesTheGrade() {
		GradeActivity grade = start(GradeActivity.class, "beatprec", "85", "gradeName", "秀才");
		assertEquals("秀才", ((TextView) grade.findViewById(R.id.grade_name)).getText());
		assertEquals("击败全国85%的玩家", ((TextView) grade.findViewById(R.id.grade_medal)).getText());
		click(grade, R.id.grade_share);
		// Sharing starts ACTION_CHOOSER; the text to share sits in the inner intent under
		// EXTRA_INTENT.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains("秀才") && shared.contains("85%"));
		click(grade, R.id.grade_continue);
		assertTrue(grade.isFinishing());
	}

	@Test
	public void webScreenLoadsGivenOrDefaultPage() {
		WebActivity web = start(WebActivity.class, "weburl", "http://localhost:8765/help.html");
		assertEquals("http://localhost:8765/help.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// An empty weburl must fall back to the default page.
		web = start(WebActivity.class, "weburl", "");
		assertEquals("http://portal.example", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void musicPausesForCallsAndScreenOff() {
		musicOn();
		ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow TelephonyManager delivers the state to registered listeners: RINGING must
		// pause the loop and IDLE must resume it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(musicPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(musicPlaying());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered on the main looper, so each one needs an idle before its effect
		// shows.
		idle();
		assertFalse(musicPlaying());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		// SCREEN_ON alone leaves the music paused; only USER_PRESENT, sent once the user unlocks,
		// resumes it.
		assertFalse(musicPlaying());
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertTrue(musicPlaying());

		// A destroyed screen hears neither calls nor the screen.
		screen.pause().stop().destroy();
		// Music is restarted by hand. It must then keep playing through a ringing call and screen
		// off, so the destroyed screen must have dropped its call listener and receiver.
		SoundManager.playLoopMusic();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(musicPlaying());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertTrue(musicPlaying());
	}
}
