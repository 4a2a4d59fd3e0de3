/*
 * Checks the game's startup tasks on Robolectric: the daily reminder alarm and the notification it
 * raises, the interstitial ad shown on each pass screen, and the update check. The update check is
 * served by a local HttpServer on localhost:8765. serveVersion must run before the screen or
 * checker that fetches update.json, and stopServer frees the port after every test so the next one
 * can bind it again. Ad shows are counted from the log lines tagged InterstitialAd whose message
 * contains "shown".
 */
package com.kd19.game.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.kd19.game.caibase.CaiBaseActivity;
import com.kd19.game.caibase.GameTestBase;
import com.kd19.game.caibase.PassActivity;
import com.kd19.game.caibase.R;
import com.kd19.game.caibase.SettingActivity;
import com.kd19.game.caibase.WebActivity;
import com.kd19.game.caichengyu.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StartupTasksTest extends GameTestBase {
	private HttpServer server;

	/** Serves update.json on the port that the shipped update URL names. */
	private void serveVersion(int versionCode) throws Exception {
		// The tests pass 2 when they expect a download offer and 1 when they expect none.
		byte[] body = ("{\"versionCode\": " + versionCode + ", \"url\": \"http://localhost:8765/new.apk\"}")
				.getBytes(StandardCharsets.UTF_8);
		// Binding fails with an exception if the port is still held, for example by a server an
		// earlier test did not stop.
		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/update.json", exchange -> {
			// The declared length equals the body's byte count, so the client reads exactly the
			// body before the exchange is closed.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static long shownPassAds() {
		return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(item -> item.msg.contains("shown")).count();
	}

	@Test
	public void dailyReminderIsScheduledOnceAndOpensTheGame() throws Exception {
		CaiBaseActivity menu = start(CaiBaseActivity.class);
		new AlarmSetupTask(menu).run();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Exactly one alarm must be scheduled after this run, and it must repeat every
		// AlarmManager.INTERVAL_DAY.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// Sending the PendingIntent acts as the alarm going off. Idling lets the receiver post the
		// notification, whose title and tap target are then checked.
		alarm.operation.send();
		idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void passAdLoadedAtStartShowsOnEachPass() {
		// The menu starts first so the ad is loaded before any pass screen. In the ad library
		// shown here a show needs a prior load and spends it, so reaching a count of 2 requires a
		// reload after the first show.
		start(CaiBaseActivity.class);
		PassActivity pass = start(PassActivity.class, "gamePoint", "1", "subjectid", "1", "resulttext", "画蛇添足");
		assertEquals(1, shownPassAds());
		pass.findViewById(R.id.pass_next).performClick();
		start(PassActivity.class, "gamePoint", "2", "subjectid", "2", "resulttext", "守株待兔");
		assertEquals(2, shownPassAds());
	}

	@Test
	public void newerVersionOffersTheDownloadPage() throws Exception {
		serveVersion(2);
		start(CaiBaseActivity.class);
		AlertDialog dialog = null;
		// The check runs off the main thread, so the loop sleeps in real time and idles the
		// looper, for up to 100 × 50 ms = 5 s. If no dialog appears, dialog stays null and the
		// click below throws, failing the test.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent intent = nextStarted();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost:8765/new.apk", intent.getStringExtra("weburl"));
	}

	@Test
	public void sameVersionOrNoServerOffersNothing() throws Exception {
		SettingActivity screen = start(SettingActivity.class);
		// The first run finds no server and the second gets the same version; idle delivers any
		// posted result before the test asserts that no dialog exists.
		new UpdateChecker(screen).run();
		serveVersion(1);
		new UpdateChecker(screen).run();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
