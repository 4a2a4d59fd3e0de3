/*
 * Schedules the daily reminder broadcast to ReminderReceiver through AlarmManager.
 */
package com.kd19.game.task;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** 每日提醒：设置一个每天重复的闹钟，再次设置时替换原来的 */
public class AlarmSetupTask {
	private final Activity activity;

	public AlarmSetupTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The same PendingIntent each time, so AlarmManager replaces the earlier alarm.
		PendingIntent pending = PendingIntent.getBroadcast(activity, 0, new Intent(activity, ReminderReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// First fires one day after this call, then every day. Inexact repeating lets the system
		// shift the time, and RTC does not wake a sleeping device, so a due alarm waits until the
		// device wakes.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pending);
	}
}
