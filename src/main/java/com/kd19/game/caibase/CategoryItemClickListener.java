/*
 * Opens TravelActivity for the tapped category, passing that category's database row as string
 * extras.
 */
package com.kd19.game.caibase;

import android.content.Intent;
import android.view.View;

import java.util.Map;

/** 打开所点分类的关卡地图 */
class CategoryItemClickListener implements View.OnClickListener {
	private final CategoryActivity activity;

	CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each item view must have the id baseItemId plus its index: with baseItemId 1000, view
		// 1002 picks categoryItems entry 2.
		Map<String, Object> item = activity.categoryItems.get(v.getId() - activity.baseItemId);
		Intent intent = new Intent(activity, TravelActivity.class);
		intent.putExtra("category", String.valueOf(item.get("id")));
		intent.putExtra("categoryname", String.valueOf(item.get("name")));
		intent.putExtra("helptext", String.valueOf(item.get("helptext")));
		intent.putExtra("allpasstext", String.valueOf(item.get("allpasstext")));
		// String.valueOf turns integer column values into text, so a value of 1 arrives in the
		// extra as "1".
		intent.putExtra("isall", String.valueOf(item.get("isall")));
		activity.startActivity(intent);
	}
}
