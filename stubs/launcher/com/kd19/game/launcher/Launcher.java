// Stand-in for the phone: Robolectric hosts the game and this class plays the user and Android's
// activity stack, printing each screen as text. It is no part of the game. Commands, one a line on
// standard input: tap <id> [n], type <id> <text>, back, ok, cancel, wait <seconds>,
// start <Activity> key=value...
package com.kd19.game.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.kd19.game.caichengyu.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private static final Set<String> STAND_IN_TAGS = Set.of("SplashAd", "InterstitialAd", "ShareSDK", "MobclickAgent");

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private Application app;
	private int toastsSeen;
	private int logsSeen;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// As a device's decoder would: every sound file plays.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		step("start");
		// The splash ad stays a few seconds, then the main menu opens.
		step("wait 3");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !stack.isEmpty() && (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				step(line.trim());
			}
		}
	}

	private void step(String command) throws Exception {
		System.out.println("> " + command);
		try {
			run(command.split("\\s+"), command);
		} catch (RuntimeException e) {
			System.out.println("! " + e);
		}
		settle();
		print();
	}

	private void run(String[] args, String line) throws Exception {
		Activity top = stack.isEmpty() ? null : stack.peek().get();
		AlertDialog dialog = openDialog();
		boolean dialogOpen = dialog != null;
		if (dialogOpen && ("tap".equals(args[0]) || "type".equals(args[0]))) {
			throw new IllegalStateException("a dialog is open: ok, cancel or back");
		}
		switch (args[0]) {
		case "start":
			if (args.length > 1) {
				Intent intent = new Intent(app, activityClass(args[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				for (int i = 2; i < args.length; i++) {
					String[] pair = args[i].split("=", 2);
					intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
				}
				app.startActivity(intent);
			}
			break;
		case "tap":
			View view = find(top, args[1]);
			if (args.length > 2) {
				AdapterView<?> list = (AdapterView<?>) view;
				int n = Integer.parseInt(args[2]);
				list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
			} else {
				view.performClick();
			}
			break;
		case "type":
			String[] typed = line.split("\\s+", 3);
			((TextView) find(top, args[1])).setText(typed.length > 2 ? typed[2] : "");
			break;
		case "back":
			if (dialogOpen) {
				dialog.cancel();
			} else {
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "ok":
		case "cancel":
			if (!dialogOpen) {
				throw new IllegalStateException("no dialog is open");
			}
			dialog.getButton("ok".equals(args[0]) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
					.performClick();
			break;
		case "wait":
			// Real time for background threads, the same on the app's clock for posted work.
			for (int i = 0; i < Double.parseDouble(args[1]) * 10; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				settle();
			}
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + args[0]);
		}
	}

	/** The latest dialog while it shows over the screen: one of a screen below is hidden with it. */
	private AlertDialog openDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing() || stack.isEmpty()) {
			return null;
		}
		Context owner = dialog.getContext();
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner == stack.peek().get() ? dialog : null;
	}

	private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
		for (String prefix : new String[] { "", "com.kd19.game.caibase.", "com.kd19.game.caichengyu." }) {
			try {
				return Class.forName(prefix + name).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		throw new ClassNotFoundException(name);
	}

	private static View find(Activity activity, String name) {
		int id = name.matches("\\d+") ? Integer.parseInt(name)
				: activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on this screen");
		}
		return view;
	}

	/** Starts what the app asked for and ends what it finished, as Android's activity stack does. */
	private void settle() {
		for (boolean changed = true; changed;) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				changed = true;
				// Any intent without a component is printed and dropped, not only the share sheet,
				// whereas Android would resolve an implicit intent to a matching activity or offer
				// a chooser.
				if (intent.getComponent() == null) {
					// Android's share sheet
					Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
					System.out.println("  (系统分享) " + (shared == null ? intent : shared.getStringExtra(Intent.EXTRA_TEXT)));
					continue;
				}
				ActivityController<? extends Activity> below = stack.peek();
				if (below != null) {
					below.pause();
				}
				try {
					// Every started intent pushes a new instance on top. Intent flags and launch
					// modes are ignored, unlike Android, which may reuse or clear activities for
					// flags such as FLAG_ACTIVITY_CLEAR_TOP.
					stack.push(Robolectric.buildActivity(activityClass(intent.getComponent().getClassName()), intent)
							.setup());
				} catch (Exception e) {
					// A screen that throws while starting is reported and the one below is
					// resumed. On Android an uncaught exception there ends the app's process.
					System.out.println("! " + intent.getComponent().getShortClassName() + " crashed: " + e);
					if (below != null) {
						below.resume();
					}
					continue;
				}
				if (below != null) {
					below.stop();
				}
				continue;
			}
			for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
				if (!controller.get().isFinishing()) {
					continue;
				}
				changed = true;
				boolean top = controller == stack.peek();
				stack.remove(controller);
				if (top) {
					controller.pause();
					if (!stack.isEmpty()) {
						stack.peek().restart().resume();
					}
					controller.stop();
				}
				controller.destroy();
				break;
			}
		}
	}

	private void print() {
		if (stack.isEmpty()) {
			System.out.println("== 游戏已退出 ==");
		} else {
			Activity activity = stack.peek().get();
			System.out.println("== " + activity.getClass().getSimpleName() + " ==");
			dump(activity.getWindow().getDecorView(), activity.getResources());
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialog = openDialog();
		if (dialog != null) {
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
					+ " [ok: " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] [cancel: "
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			ShadowLog.LogItem item = logs.get(logsSeen);
			if (STAND_IN_TAGS.contains(item.tag)) {
				System.out.println("  log " + item.tag + ": " + item.msg);
			}
		}
	}

	private static void dump(View view, Resources res) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = idName(view.getId(), res);
		if (name != null) {
			StringBuilder line = new StringBuilder("  ").append(name);
			if (view instanceof TextView) {
				line.append(": ").append(((TextView) view).getText());
			} else if (view instanceof WebView) {
				line.append(": ").append(((WebView) view).getUrl());
			}
			String background = view.getBackground() == null ? null
					: idName(shadowOf(view.getBackground()).getCreatedFromResId(), res);
			if (background != null) {
				line.append(" [").append(background).append(']');
			}
			if (view instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view;
				for (int i = 0; i < list.getCount(); i++) {
					line.append(" [").append(describe(list.getItemAtPosition(i), res)).append(']');
				}
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), res);
			}
		}
	}

	/** The app's resource name of id, the number of an id set in code, or null. */
	private static String idName(int id, Resources res) {
		if (id <= 0 || (id >>> 24) == 0) {
			return id <= 0 ? null : String.valueOf(id);
		}
		try {
			return "android".equals(res.getResourcePackageName(id)) ? null : res.getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	private static String describe(Object item, Resources res) {
		if (!(item instanceof Map)) {
			return String.valueOf(item);
		}
		StringBuilder text = new StringBuilder();
		for (Object value : new TreeMap<>((Map<?, ?>) item).values()) {
			String resource = value instanceof Integer && ((Integer) value >>> 24) == 0x7f ? idName((Integer) value, res)
					: null;
			text.append(text.length() == 0 ? "" : " ").append(resource != null ? resource : value);
		}
		return text.toString();
	}
}
