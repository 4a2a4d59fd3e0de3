/*
 * Runs the main menu. onCreate reads the screen width, inflates the layout, prepares the data
 * loader before any query, then sets up config, sound, prefs, the two menu buttons, sharing and
 * the startup tasks. It ends with a check that resets progress once every level has been passed.
 * activeState is set to 1 on each resume and cleared by openTravel, and onPause reads it before
 * pausing music. The back key opens a confirm dialog instead of leaving right away.
 */
package com.kd19.game.caibase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.kd19.game.common.GameConfig;
import com.kd19.game.common.GamePrefs;
import com.kd19.game.common.SoundManager;
import com.kd19.game.data.GameDataLoader;
import com.kd19.game.task.AdActivationTask;
import com.kd19.game.task.AlarmSetupTask;
import com.kd19.game.task.UpdateChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class CaiBaseActivity extends BaseActivity {
	/**
	 * 1 after onResume, 0 after openTravel; onPause pauses music again only when this is 1.
	 */
	int activeState = 0;
	// 最大的游戏关卡
	int maxLevelCount = 100;
	List<Map<String, Object>> categories;

	private void initPrefs() {
		GamePrefs.initPrefs(this);
	}

	private void initMainViews() {
		categories = GameDataLoader.getInstance(this).loadCategories(null);
		LinearLayout layoutCenter = (LinearLayout) findViewById(R.id.main_center_layout);
		layoutCenter.setVisibility(View.VISIBLE);

		// 开始单机
		Button but = (Button) findViewById(R.id.buttonstartsingle);
		but.setOnClickListener(new StartSingleClickListener(this));

		// 设置
		Button butset = (Button) findViewById(R.id.buttonSet);
		butset.setOnClickListener(new SettingClickListener(this));
	}

	final void openSettings() {
		SoundManager.playEffect("enter");
		Intent intent = new Intent();
		intent.setClass(CaiBaseActivity.this, SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * Resets when the highest passed level is past the total. For example, a total of 100 with 101
	 * passed sets the level back to 1 and shows a toast, while 100 passed with a total of 100
	 * keeps the level as it is.
	 */
	private void checkLevelReset() {
		GameDataLoader load = GameDataLoader.getInstance(this);
		int totalCount = load.getTotalLevels();
		int gamePoint = GamePrefs.getMaxPassed(this);
		if (gamePoint > totalCount) {
			GamePrefs.getCategoryLevel(this, GamePrefs.levelKey);
			GamePrefs.setLevel(this, 1);
			Toast.makeText(this, "亲，您已经通关了，游戏已重置关卡，再来挑战一次吧！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends every category field as an empty string, which TravelActivity treats as the track for
	 * the whole game instead of a single category.
	 */
	final void openTravel() {
		activeState = 0;
		SoundManager.playEffect("enter");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("category", "");
		bundle.putString("categoryname", "");
		bundle.putString("helptext", "");
		bundle.putString("allpasstext", "");
		bundle.putString("isall", "");
		intent.setClass(CaiBaseActivity.this, TravelActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	int screenWidth = 480;

	private void initMusic() {
		SoundManager.init(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exception here skips every later setup step and is only printed. A failure early on
		// can leave the buttons unbound and the level check unrun.
		try {
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			setContentView(R.layout.main);
			GameDataLoader.getInstance(this).init(); // 切记 在耗时的查询等操作之前，必须执行
			GameConfig.initConfig(this);
			initMusic();

			initPrefs();
			initMainViews();
			ShareSDK.initSDK(this); // 第三方ShareSDK分享
			new AlarmSetupTask(this).run();
			new AdActivationTask(this).run();
			new UpdateChecker(this).check();
			checkLevelReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		// Sound is released before the superclass teardown, which also removes the listeners from
		// the base class.
		SoundManager.release();
		super.onDestroy();
	}

	// 返回键弹出退出确认框
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 limits this to the first press, so holding the key down opens only
		// one dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("游戏退出").setMessage("您确定要退出游戏吗？").setPositiveButton("确定", new ExitConfirmListener(this))
					.setNegativeButton("取消", new ExitCancelListener(this)).create();
			builder.show();
			// Returning true consumes the key, so the activity stays open until the dialog's
			// listener decides.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		//友盟统计
		MobclickAgent.onPause(this);
		 if( activeState == 1) {
			 SoundManager.pauseMusic();
		 }
	}

	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
		String cfg = getString(R.string.open_loop_sound);
		// This repeats the loop-music check that the base onResume has just made.
		if (cfg != null && "1".equals(cfg)) {
			SoundManager.playLoopMusic();
		}
		activeState = 1;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
