/*
 * Shows a splash ad before the main menu and then opens CaiBaseActivity and finishes itself. The
 * flag readyToSkip is shared by onPause, onResume and tryEnterMain: onPause clears it, onResume
 * sets it, and tryEnterMain opens the menu only when the flag is already set, otherwise it just
 * sets it. enterMain opens the menu without checking the flag.
 */
package com.kd19.game.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.kd19.game.caibase.CaiBaseActivity;
import com.kd19.game.caibase.R;
import com.kd19.game.common.GamePrefs;

/** 进入主界面之前出广告 */
public class RSplashActivity extends Activity {
	/**
	 * True only while the screen is resumed, or after a call to tryEnterMain while paused.
	 */
	public boolean readyToSkip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		RelativeLayout adsLayout = (RelativeLayout) this.findViewById(R.id.adsRl);
		SplashAdListener splashLis = new SplashAdListener(this); // 设置监听器
		String adplaceId = GamePrefs.getAdPlaceId(this);
		SplashAd splashAd = new SplashAd(this, adsLayout, splashLis, adplaceId, true); // 设置为true表示支持开屏一闪而过，为false标识不支持
	}

	@Override
	protected void onPause() {
		super.onPause();
		readyToSkip = false;
	}

	/**
	 * If this runs while paused, it only sets the flag. The next onResume then finds the flag set
	 * and calls back in, which opens the menu.
	 */
	final void tryEnterMain() {
		Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
		if (readyToSkip) {
			Intent intent = new Intent(RSplashActivity.this, CaiBaseActivity.class);
			startActivity(intent);
			finish();
		} else {
			readyToSkip = true;
		}
	}

	final void enterMain() {
		Intent intent = new Intent(RSplashActivity.this, CaiBaseActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag can only be set here if tryEnterMain ran after onPause cleared it, which is the
		// return from the ad.
		if (readyToSkip) {
			// 点击广告返回
			tryEnterMain();
		}
		readyToSkip = true;
	}

}
