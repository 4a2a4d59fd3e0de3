/*
 * Shows the grade reached. It reads a beat percentage and a grade name from the intent extras,
 * turning missing values into empty strings. It then writes them into brown text views and binds
 * the continue and share buttons to listeners built from this activity.
 */
package com.kd19.game.caibase;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/** 取得什么等级，分享等 */
public class GradeActivity extends BaseActivity {
	String beatPercent = "";
	String gradeName = "";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade);
		
		Bundle bundle = getIntent().getExtras();
		beatPercent = bundle.getString("beatprec");
		if( beatPercent == null ) beatPercent = "";
		gradeName = bundle.getString("gradeName");
		if( gradeName == null ) gradeName = "";

		TextView medalText = (TextView) findViewById(R.id.grade_medal);
		medalText.setTextColor(Color.argb(255, 102,51,0));
		// With beatprec "85" this reads 击败全国85%的玩家. An empty value leaves only the percent sign.
		medalText.setText("击败全国"+beatPercent+"%的玩家");
		
		TextView contText = (TextView) findViewById(R.id.grade_congratulations);
		contText.setTextColor(Color.argb(255, 102,51,0));
		
		TextView gradeNameText = (TextView) findViewById(R.id.grade_name);
		gradeNameText.setTextColor(Color.argb(255, 102,51,0));
		gradeNameText.setText(gradeName);
		
		
		Button continueButton = (Button) findViewById(R.id.grade_continue);
		continueButton.setOnClickListener(new GradeContinueListener(this));
		
		Button shareButton = (Button) findViewById(R.id.grade_share);
		shareButton.setOnClickListener(new GradeShareListener(this));
	}
}
