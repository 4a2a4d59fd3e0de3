/*
 * Turns each alarm broadcast into one notification built from string resources.
 */
package com.kd19.game.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kd19.game.caibase.R;
import com.kd19.game.caichengyu.MainActivity;

/** 每日提醒的闹钟到时，发一条通知请玩家回来；点通知打开游戏 */
public class ReminderReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
		Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The fixed notification id 1 means a new reminder replaces one still shown, and
		// auto-cancel removes it once tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
	}
}
