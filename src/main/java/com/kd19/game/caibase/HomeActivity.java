/*
 * Runs one quiz screen: it shows the picture for level point of the given category and checks the
 * typed answer. On a right answer it records progress and coins, opens PassActivity, then moves
 * itself to the next level behind that screen. showLevel loads the level and refreshes the level
 * number, score, answer box and picture, and submitAnswer relies on the level field it leaves
 * behind. When no next level exists the screen closes, first showing the all-pass text if there is
 * one.
 */
package com.kd19.game.caibase;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kd19.game.common.GameConfig;
import com.kd19.game.common.GamePrefs;
import com.kd19.game.data.GameDataLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** 答题：看图猜成语，猜对后进入过关界面并显示下一关 */
public class HomeActivity extends BaseActivity {
	/**
	 * Filled from the intent extras in onCreate; an empty category means the whole game's level
	 * list.
	 */
	String category = "", categoryName = "", helpText = "", allPassText = "", isAll = "";
	/**
	 * 1-based number of the level on screen, counted within the category.
	 */
	int point = 1;
	Map<String, Object> level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		Bundle bundle = getIntent().getExtras();
		category = bundle.getString("category", "");
		categoryName = bundle.getString("categoryname", "");
		helpText = bundle.getString("helptext", "");
		allPassText = bundle.getString("allpasstext", "");
		isAll = bundle.getString("isall", "");
		point = bundle.getInt("pointnumsel", 1);

		((TextView) findViewById(R.id.home_help)).setText(helpText);
		findViewById(R.id.backBtn).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.home_submit).setOnClickListener(new AnswerSubmitListener(this));
		showLevel();
	}

	/** Shows level point; false when the category has no such level. */
	boolean showLevel() {
		level = GameDataLoader.getInstance(this).loadLevel(category, point);
		if (level == null) {
			return false;
		}
		((Button) findViewById(R.id.userGamePointText)).setText("第" + point + "关");
		((Button) findViewById(R.id.userScoreBut)).setText("" + GamePrefs.getUserScore(this));
		((EditText) findViewById(R.id.home_answer)).setText("");
		ImageView image = (ImageView) findViewById(R.id.home_image);
		// The level's image column holds an asset path; if the asset cannot be opened, the stack
		// trace is printed and the previous picture stays.
		try (InputStream in = getAssets().open(level.get("image").toString())) {
			image.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	void submitAnswer() {
		String answer = ((EditText) findViewById(R.id.home_answer)).getText().toString().trim();
		if ("".equals(answer)) {
			Toast.makeText(this, "请先输入答案", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!answer.equals(level.get("answer"))) {
			Toast.makeText(this, "答错了，再想想吧！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Whole-game progress is stored under GamePrefs.levelKey, and a category's progress under
		// its own id.
		String key = "".equals(category) ? GamePrefs.levelKey : category;
		// Progress moves only when this was the level to play next: with 3 stored, replaying level
		// 1 leaves 3, while passing level 3 stores 4.
		if (GamePrefs.getCategoryLevel(this, key) == point) {
			GamePrefs.setCategoryLevel(this, key, point + 1);
		}
		// Coins are added on every right answer, replays included.
		GamePrefs.addScore(this, GameConfig.coinReward);

		// These extras are read from the current level before point is incremented; building them
		// after showLevel would describe the next level instead.
		Intent intent = new Intent(this, PassActivity.class);
		intent.putExtra("gamePoint", String.valueOf(point));
		intent.putExtra("subjectid", String.valueOf(level.get("id")));
		intent.putExtra("resulttext", answer);
		intent.putExtra("imagefullpath", String.valueOf(level.get("image")));
		intent.putExtra("description", String.valueOf(level.get("description")));
		intent.putExtra("helptext", helpText);
		startActivity(intent);

		point++;
		if (!showLevel()) {
			if (!"".equals(allPassText)) {
				Toast.makeText(this, allPassText, Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
}
