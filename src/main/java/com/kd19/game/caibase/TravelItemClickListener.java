package com.kd19.game.caibase;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/** Item n of the map is level n+1: an opened one starts, a later one is locked. */
class TravelItemClickListener implements AdapterView.OnItemClickListener {
	private final TravelActivity activity;

	TravelItemClickListener(TravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int level = position + 1;
		if (level <= activity.currentLevel) {
			activity.openHomeWithPoint(level);
		} else {
			Toast.makeText(activity, "第" + level + "关还没有解锁，先通过第" + activity.currentLevel + "关吧！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
