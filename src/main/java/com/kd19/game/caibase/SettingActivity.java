/*
 * Shows the settings screen. onCreate colors the labels and sets the version button to "v", then
 * app_num, an underscore and the channel string. initSoundButtons then shows the stored music and
 * sound choices as on or off icons and binds toggle listeners built from this activity. The
 * loop-music toggle is shown only when open_loop_sound is "1", the same switch the base class uses
 * to decide whether loop music plays.
 */
package com.kd19.game.caibase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kd19.game.common.GamePrefs;

public class SettingActivity extends BaseActivity {
	/**
	 * Must run after setContentView, because it looks up the buttons in the inflated layout. The
	 * loop-music icon follows the stored pref even when the button is hidden.
	 */
	void initSoundButtons() {
		Button soundButton = (Button) findViewById(R.id.soundSetButton);
		Button loopMusicButton = (Button) findViewById(R.id.loopMusicSetButton);
		 // 判断是否开启背景音乐
        if (GamePrefs.isLoopMusicOn(this)) {
        	loopMusicButton.setBackgroundResource(R.drawable.music_open);
        } else {
        	loopMusicButton.setBackgroundResource(R.drawable.music_close);
        }
        
        String cfg =getString(R.string.open_loop_sound);
        // Any value other than exactly "1" removes the toggle from the layout with GONE.
        if( cfg != null && "1".equals(cfg)){
        	loopMusicButton.setVisibility(View.VISIBLE);
        }else {
        	loopMusicButton.setVisibility(View.GONE);
        }
		// 判断是否开启音效
		if (GamePrefs.isSoundOn(this)) {
			soundButton.setBackgroundResource(R.drawable.sound_open);
		} else {
			soundButton.setBackgroundResource(R.drawable.sound_close);
		}

		// 监听点击事件，切换开启/关闭背景音乐
		loopMusicButton.setOnClickListener(new LoopMusicToggleListener(this));

		// 监听点击事件，切换开启/关闭音效
		soundButton.setOnClickListener(new SoundToggleListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setabout);

		TextView settingTextView = (TextView) findViewById(R.id.setabouttitle);
		settingTextView.setTextColor(Color.argb(255, 102, 51, 0));

		TextView loopMusicTextView = (TextView) findViewById(R.id.loopMusicTitle);
		loopMusicTextView.setTextColor(Color.argb(255, 102, 51, 0));

		TextView soundTextView = (TextView) findViewById(R.id.soundTitle);
		soundTextView.setTextColor(Color.argb(255, 102, 51, 0));

		TextView clearTextView = (TextView) findViewById(R.id.meisuiTitle);
		clearTextView.setTextColor(Color.argb(255, 102, 51, 0));
		
		Button clearButton = (Button) findViewById(R.id.meisuiSetButton);
		clearButton.setTextColor(Color.argb(255, 102, 51, 0));
		
		TextView versionText = (TextView) findViewById(R.id.versionTitle);
		versionText.setTextColor(Color.argb(255, 102, 51, 0));
		
		Button button = (Button) findViewById(R.id.versionSetButton);
		button.setTextColor(Color.argb(255, 102, 51, 0));
		// With app_num A and channel B, the label reads vA_B.
		button.setText("v" + getString(R.string.app_num) + "_" + getString(R.string.UMENG_CHANNEL));
		Button backButton = (Button) findViewById(R.id.colseSetButton);
		backButton.setOnClickListener(new SettingCloseListener(this));

		// Runs last, once the rest of the layout has been styled.
		this.initSoundButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
