/*
 * Shows a level map as a grid with one cell per level. Each cell shows a passed, current or
 * not-reached footprint based on the current level. readIntentExtras works out the current and
 * total levels either for the category in the extras or, when that category is empty, for the
 * whole game. It must run before initViews, which reads both values. Opening a level sets
 * needRefresh, so the next onResume reloads progress, refills the shared dataList in place and
 * tells the adapter. The map then scrolls to the current level.
 */
package com.kd19.game.caibase;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.kd19.game.common.GamePrefs;
import com.kd19.game.common.SoundManager;
import com.kd19.game.data.GameDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelActivity extends BaseActivity {

	String category = "", categoryName = "", helpText = "", allPassText = "";
	String isAll = "";

	/**
	 * Defaults used until readIntentExtras reads the real display size.
	 */
	int screenWidth = 480, screenHeight = 800, designWidth = 320;
	float scale = 1.0f;
	int currentLevel = 1, totalLevels = 100;
	/**
	 * Holds the five extras and is passed to countLevels to count the levels of the category.
	 */
	Map<String, Object> queryParams = new HashMap<String, Object>();

	// 已通过、未到达、当前关卡
	private int[] imageResIds = { R.drawable.travel_feet_ok, R.drawable.travel_feet_no, R.drawable.travel_flap };
	private List<Map<String, Object>> dataList;
	private SimpleAdapter adapter;
	private GridView gridview;
	Button userScoreButton;
	/**
	 * Set to 1 when a level is opened. refreshIfNeeded clears it and reloads progress once, on the
	 * next resume.
	 */
	int needRefresh = 0;

	/** 出入参 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		category = bundle.getString("category");
		categoryName = bundle.getString("categoryname");
		helpText = bundle.getString("helptext");
		allPassText = bundle.getString("allpasstext");
		isAll = bundle.getString("isall");
		if (category == null)
			category = "";
		if (categoryName == null)
			categoryName = "";
		if (helpText == null)
			helpText = "";
		if (allPassText == null)
			allPassText = "";
		if (isAll == null)
			isAll = "";

		queryParams.put("category", category);
		queryParams.put("categoryname", categoryName);
		queryParams.put("helptext", helpText);
		queryParams.put("allpasstext", allPassText);
		queryParams.put("isall", isAll);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// The integer division happens before the value is stored as a float, so 480/320 gives 1.0
		// and 720/320 gives 2.0.
		scale = screenWidth / designWidth;
		// An empty category means the whole game, so progress comes from the highest passed level
		// and the grand total.
		if (!"".equals(category)) {
			currentLevel = GamePrefs.getCategoryLevel(this, category);
			// 计算总共有多少关
			totalLevels = GameDataLoader.getInstance(this).countLevels(queryParams);
		} else {
			currentLevel = GamePrefs.getMaxPassed(this);
			totalLevels = GameDataLoader.getInstance(this).getTotalLevels();
		}
	}

	private void initViews() {
		updateProgressText();
		setupGrid();
	}
	/** 更新进度说明 */
	private void updateProgressText() {
		userScoreButton = (Button) findViewById(R.id.userScoreBut);
		userScoreButton.setText("" + GamePrefs.getUserScore(this));

		Button button = (Button) findViewById(R.id.userGamePointText);
		// Below level 100 the text shows progress such as 12/100, and from 100 on it shows only
		// the level number.
		if (currentLevel < 100) {
			button.setText(currentLevel + "/" + totalLevels);
		} else {
			button.setText("" + currentLevel);
		}
	}
	/** 脚印数据网格 */
	private void setupGrid() {
		gridview = (GridView) findViewById(R.id.travelGridView);
		dataList = new ArrayList<Map<String, Object>>();
		buildLevelData();

		String[] from = new String[] { "image", "text" };
		int[] to = { R.id.image, R.id.text };

		adapter = new SimpleAdapter(this, dataList, R.layout.travel_item, from, to);
		gridview.setAdapter(adapter);
		// Scrolls to the cell at currentLevel-1 when that index is in range. A level of 0 or less
		// scrolls to the top, and a level past the list leaves the scroll position unchanged.
		if (currentLevel - 1 < 0) {
			gridview.smoothScrollToPosition(0);
		} else if (currentLevel - 1 < dataList.size()) {
			gridview.smoothScrollToPosition(currentLevel - 1);
		}
		gridview.setOnItemClickListener(new TravelItemClickListener(this));
	}

	// 返回按钮
	private void bindListeners() {
		bindBackButton();
	}
	private void bindBackButton() {
		Button but = (Button) findViewById(R.id.backBtn);
		but.setOnClickListener(new TravelBackListener(this));
	}

	/**
	 * Forwards the same five category extras plus the chosen level as pointnumsel. It also sets
	 * the refresh flag, so progress made on the next screen appears when this one resumes.
	 */
	public void openHomeWithPoint(int pointnumsel) {
		needRefresh = 1;
		SoundManager.playEffect("enter");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("categoryname", categoryName);
		bundle.putString("helptext", helpText);
		bundle.putString("allpasstext", allPassText);
		bundle.putString("isall", isAll);
		bundle.putInt("pointnumsel", pointnumsel);

		intent.setClass(TravelActivity.this, HomeActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Refills dataList in place so that the adapter holding that list can see the change. For
	 * example, currentLevel 3 marks cells 1 and 2 as passed, cell 3 as current, and cells from 4
	 * on as not reached.
	 */
	public List<Map<String, Object>> buildLevelData() {
		dataList.clear();
		Map<String, Object> map;
		// Produces no cells when totalLevels is 0 or less.
		for (int i = 0; i < totalLevels; i++) {
			map = new HashMap<String, Object>();
			if (i + 1 < currentLevel) {
				map.put("image", imageResIds[0]);
			} else if (i + 1 == currentLevel) {
				map.put("image", imageResIds[2]);
			} else {
				map.put("image", imageResIds[1]);
			}
			map.put("text", i + 1);
			dataList.add(map);
		}
		return dataList;
	}

	/**
	 * Reloads only the current level, not the total, using the same category rule as
	 * readIntentExtras.
	 */
	public void refreshIfNeeded() {
		if (needRefresh == 1) {
			needRefresh = 0;
			if (!"".equals(category)) {
				currentLevel = GamePrefs.getCategoryLevel(this, category);
			} else {
				currentLevel = GamePrefs.getMaxPassed(this);
			}
			updateProgressText();
			this.buildLevelData();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			if (currentLevel - 1 < 0) {
				gridview.smoothScrollToPosition(0);
			} else if (currentLevel - 1 < dataList.size()) {
				gridview.smoothScrollToPosition(currentLevel - 1);
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.travel);
		// Must come before initViews, which needs currentLevel and totalLevels.
		readIntentExtras();
		initViews();
		bindListeners();
	}

	/**
	 * The first resume after onCreate does nothing, because needRefresh starts at 0.
	 */
	public void onResume() {
		super.onResume();
		refreshIfNeeded();
	}
}
