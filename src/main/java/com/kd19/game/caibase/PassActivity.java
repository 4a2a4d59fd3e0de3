/*
 * Shows the level-passed screen. onCreate reads the level, subject id, answer text, image path,
 * description and help text from the intent extras, and turns every one of them except the subject
 * id into an empty string when it is missing. It shows the answer and the description, with the
 * description hidden when empty, and the coin reward from GameConfig. It binds the share and next
 * buttons. It then asks the pass-ad manager to show an ad for this level and subject, and
 * loadNextPassAd passes the same two values.
 */
package com.kd19.game.caibase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kd19.game.ad.PassAdManager;
import com.kd19.game.common.GameConfig;

public class PassActivity extends BaseActivity {

	private String gamePoint = "";
	// 主键id
	String subjectId = "";

	String imagePath = "";
	private String description = "";
	String helpText = "";

	private void showPassAd() {
		PassAdManager.getInstance(this).showPassAd(gamePoint, subjectId);
	}

	/**
	 * Uses the gamePoint and subjectId that onCreate stored, so it only makes sense after onCreate
	 * has run.
	 */
	final void loadNextPassAd() {
		PassAdManager.getInstance(this).loadNextPassAd(gamePoint, subjectId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass);
		Bundle bundle = getIntent().getExtras();
		String beatPercent = bundle.getString("beatprec");
		gamePoint = bundle.getString("gamePoint");
		subjectId = bundle.getString("subjectid");
		String rightResult = bundle.getString("resulttext");
		imagePath = bundle.getString("imagefullpath");
		description = bundle.getString("description");
		helpText = bundle.getString("helptext");
		if (gamePoint == null)
			gamePoint = "";
		if (rightResult == null)
			rightResult = "";
		if (imagePath == null)
			imagePath = "";
		if (description == null)
			description = "";
		if (helpText == null)
			helpText = "";

		TextView rightResultText = (TextView) findViewById(R.id.pass_rightResult);
		rightResultText.setTextColor(Color.argb(255, 102, 51, 0));
		rightResultText.setText(rightResult);
		ScrollView descrScrollView = (ScrollView) findViewById(R.id.pass_descr_ScrollView);

		TextView descrText = (TextView) findViewById(R.id.pass_descr);
		descrText.setTextColor(Color.argb(255, 102, 51, 0));
		if (!"".equals(description)) {
			// Each 【出自】 or 【出处】 marker starts a new paragraph after a blank line, which sets the
			// source apart from the meaning above it.
			description = description.replaceAll("【出自】", "\n\n【出自】").replaceAll("【出处】", "\n\n【出处】");
			descrText.setText(description);
			descrScrollView.setVisibility(View.VISIBLE);
		} else {
			descrText.setText("");
			// GONE removes the scroll area from the layout, so an empty description takes up no
			// space.
			descrScrollView.setVisibility(View.GONE);
		}

		Button medalCoinButton = (Button) findViewById(R.id.pass_medal_coin);
		medalCoinButton.setTextColor(Color.argb(255, 51, 153, 102));
		// Shows the reward as a signed number, so a coinReward of 10 shows "+10".
		medalCoinButton.setText("+"+GameConfig.coinReward);

		Button medalTextButton = (Button) findViewById(R.id.pass_medal_text);
		medalTextButton.setTextColor(Color.argb(255, 51, 153, 102));

		Button shareButton = (Button) findViewById(R.id.pass_share);
		shareButton.setOnClickListener(new PassShareListener(this));

		Button nextButton = (Button) findViewById(R.id.pass_next);
		nextButton.setOnClickListener(new PassNextListener(this));

		// Called last, after gamePoint and subjectId have been read from the extras.
		this.showPassAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
