/*
 * Robolectric tests that walk the game from the splash screen through the menu, level map, quiz
 * and pass screens, checking the screens started, the toasts and the saved progress. They rely on
 * the bundled question data: six levels in all, with 画蛇添足 first and 一心一意 third overall. The animal
 * category has two levels, answered 画蛇添足 then 守株待兔, and the number category's second level has id
 * 4. The helpers start, click, nextStarted, idle and app come from GameTestBase.
 */
package com.kd19.game.caibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.kd19.game.caichengyu.MainActivity;
import com.kd19.game.common.GamePrefs;
import com.kd19.game.data.GameDataLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class GameFlowTest extends GameTestBase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps item n of the map and returns what it started. */
	private Intent tapLevel(TravelActivity map, int n) {
		GridView grid = (GridView) map.findViewById(R.id.travelGridView);
		// The clicked position is n, so TravelItemClickListener treats it as level n+1.
		grid.performItemClick(null, n, n);
		return nextStarted();
	}

	/**
	 * Types the answer and taps submit, returning the same activity so more calls can follow on
	 * it.
	 */
	private HomeActivity answer(HomeActivity home, String answer) {
		((EditText) home.findViewById(R.id.home_answer)).setText(answer);
		click(home, R.id.home_submit);
		return home;
	}

	@Test
	public void splashAdEndsInMainMenu() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(nextStarted());
		// Nothing starts at first; advancing the main looper three seconds lets the splash end and
		// open the main menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(CaiBaseActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startButtonOpensOverallMap() {
		CaiBaseActivity menu = start(CaiBaseActivity.class);
		click(menu, R.id.buttonstartsingle);
		Intent intent = nextStarted();
		TravelActivity map = start(TravelActivity.class, intent);
		assertEquals("", intent.getStringExtra("category"));
		// The map shows the level to play next over the total, here 1 of 6 on a fresh start.
		assertEquals("1/6", text(map, R.id.userGamePointText));
	}

	@Test
	public void mapOpensReachedLevelAndRefusesLocked() {
		TravelActivity map = start(TravelActivity.class, "category", "");
		// Item 1 is level 2, beyond the stored level 1, so only a toast appears and no screen
		// starts.
		assertNull(tapLevel(map, 1));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("第2关还没有解锁"));
		// Item 0 is level 1, which is reached, so it opens HomeActivity with pointnumsel 1.
		Intent intent = tapLevel(map, 0);
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("pointnumsel", 0));
	}

	@Test
	public void rightAnswerShowsPassScreenAndMapProgress() {
		start(CaiBaseActivity.class);
		ActivityController<TravelActivity> mapController = Robolectric
				.buildActivity(TravelActivity.class, new Intent(app, TravelActivity.class).putExtra("category", ""))
				.setup();
		HomeActivity home = start(HomeActivity.class, tapLevel(mapController.get(), 0));
		// The map is paused and stopped as if covered by the quiz, so its later restart can be
		// checked for refreshed progress.
		mapController.pause().stop();

		answer(home, "画蛇添足");
		PassActivity pass = start(PassActivity.class, nextStarted());
		assertEquals("画蛇添足", text(pass, R.id.pass_rightResult));
		assertTrue(text(pass, R.id.pass_descr).contains("不合适。\n\n【出自】《战国策"));
		// The pass screen shows the configured coin reward of 10.
		assertEquals("+10", text(pass, R.id.pass_medal_coin));
		// The quiz has already moved to level 2 behind the pass screen.
		assertEquals("第2关", text(home, R.id.userGamePointText));
		assertEquals(10, GamePrefs.getUserScore(app));

		click(pass, R.id.pass_next);
		assertTrue(pass.isFinishing());
		click(home, R.id.backBtn);
		// Coming back to the map must show the stored next level, 2 of 6, and the 10 coins earned.
		mapController.restart().resume();
		assertEquals("2/6", text(mapController.get(), R.id.userGamePointText));
		assertEquals("10", text(mapController.get(), R.id.userScoreBut));
	}

	@Test
	public void blankAndWrongAnswersAreRefused() {
		HomeActivity home = start(HomeActivity.class, "category", "");
		// A single space trims to blank, so the first toast asks for an answer; the wrong answer
		// then gets the second toast.
		answer(home, " ");
		assertEquals("请先输入答案", ShadowToast.getTextOfLatestToast());
		answer(home, "守株待兔");
		assertEquals("答错了，再想想吧！", ShadowToast.getTextOfLatestToast());
		// Neither attempt starts the pass screen or changes the level shown or stored.
		assertNull(nextStarted());
		assertEquals("第1关", text(home, R.id.userGamePointText));
		assertEquals(1, GamePrefs.getMaxPassed(app));
	}

	@Test
	public void categoryMapPlaysItsOwnLevels() {
		TravelActivity map = start(TravelActivity.class, "category", "animal", "allpasstext", "动物成语全部猜完了！");
		assertEquals("1/2", text(map, R.id.userGamePointText));
		HomeActivity home = start(HomeActivity.class, tapLevel(map, 0));
		answer(home, "画蛇添足");
		answer(home, "守株待兔");
		// Passing both animal levels stores 3 for that category, while whole-game progress stays
		// at 1.
		assertEquals(3, GamePrefs.getCategoryLevel(app, "animal"));
		assertEquals(1, GamePrefs.getMaxPassed(app));
		// The category's last level: its all-pass text, then back to the map.
		assertEquals("动物成语全部猜完了！", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	@Test
	public void replayingAnEarlierLevelKeepsProgress() {
		// With 3 stored, passing level 1 again must not lower or raise the stored progress.
		GamePrefs.setLevel(app, 3);
		Intent intent = new Intent(app, HomeActivity.class).putExtra("category", "").putExtra("pointnumsel", 1);
		answer(start(HomeActivity.class, intent), "画蛇添足");
		assertEquals(3, GamePrefs.getMaxPassed(app));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		CaiBaseActivity menu = start(CaiBaseActivity.class);
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog and the menu stays; the positive one,
		// tried next, finishes the menu.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void progressPastTheLastLevelStartsOver() {
		// A stored 7 is past the six levels, so opening the menu resets progress to 1 with a
		// toast, while 6, the last real level, is kept.
		GamePrefs.setLevel(app, 7);
		start(CaiBaseActivity.class);
		assertEquals(1, GamePrefs.getMaxPassed(app));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("游戏已重置关卡"));
		GamePrefs.setLevel(app, 6);
		start(CaiBaseActivity.class);
		assertEquals(6, GamePrefs.getMaxPassed(app));
	}

	@Test
	public void levelsAreNumberedFromOneInIdOrder() {
		GameDataLoader data = GameDataLoader.getInstance(app);
		assertEquals("画蛇添足", data.loadLevel("", 1).get("answer"));
		assertEquals("一心一意", data.loadLevel("", 3).get("answer"));
		Map<String, Object> level = data.loadLevel("number", 2);
		assertEquals("三心二意", level.get("answer"));
		// Level 2 of the number category is the row with id 4, so points count rows within a
		// category, not ids. Point 0 and point 7 both return null.
		assertEquals(4, level.get("id"));
		assertNull(data.loadLevel("number", 3));
		assertNull(data.loadLevel("", 0));
		assertNull(data.loadLevel("", 7));
	}
}
