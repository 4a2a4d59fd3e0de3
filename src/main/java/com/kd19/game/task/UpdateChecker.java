/*
 * Checks for a newer release off the main thread. check starts a thread that fetches a JSON
 * document from the update_url resource and compares its versionCode with the installed one. If
 * the server's is higher, it posts a download dialog to the UI thread. Any failure on the way,
 * such as a timeout, bad JSON or a missing key, is only logged and shows nothing.
 */
package com.kd19.game.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.kd19.game.caibase.R;
import com.kd19.game.caibase.WebActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 检查更新：服务器上的版本号比本机新时，提示下载 */
public class UpdateChecker implements Runnable {
	private static final String TAG = "UpdateChecker";
	private final Activity activity;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		new Thread(this, TAG).start();
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(activity.getString(R.string.update_url))
					.openConnection();
			// Allows five seconds for connecting and five seconds for each read wait.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			JSONObject update = new JSONObject(body.toString("UTF-8"));
			// The document must carry an integer versionCode and a string url; getInt and
			// getString throw when either is missing.
			int versionCode = update.getInt("versionCode");
			final String url = update.getString("url");
			// Example: a server code of 12 against an installed 11 shows the dialog, while equal
			// codes do not.
			int own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			if (versionCode > own) {
				// The dialog must be built on the UI thread, not on this network thread.
				activity.runOnUiThread(() -> showDialog(url));
			}
		} catch (Exception e) {
			Log.w(TAG, "update check failed: " + e);
		}
	}

	/**
	 * The update button opens the url in WebActivity; cancel has no listener, so it only closes
	 * the dialog.
	 */
	private void showDialog(final String url) {
		new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("有新版本可以下载，现在更新吗？")
				.setPositiveButton("更新", (dialog, which) -> activity
						.startActivity(new Intent(activity, WebActivity.class).putExtra("weburl", url)))
				.setNegativeButton("取消", null).show();
	}
}
