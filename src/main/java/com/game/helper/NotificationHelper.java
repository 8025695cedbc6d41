/*
 * Schedules and cancels local notification alarms that deliver a title, text and request code to
 * AlarmBroadCastReceiver. init must supply the context first. Each alarm is keyed by its request
 * code, so cancelAlarm must be given the same code that addAlarmRepeat used.
 */
package com.game.helper;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.framework.R;

import java.util.Calendar;

import org.cocos2dx.lua.AlarmBroadCastReceiver;

public class NotificationHelper {
	private static Context _context = null;
	private static AlarmManager _am  = null;
	private static Calendar _calendar = null;

	public static void init(Context ctx) {
		_context = ctx;
	}

	public static void addAlarmRepeat(String contentText, String subText,int requestCode,int delay,int repeat)
	{
		try
		{
			_am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
			_calendar = Calendar.getInstance();
			_calendar.setTimeInMillis(System.currentTimeMillis());
			Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", _context.getResources().getString(R.string.app_name));
			bundle.putString("contenttext", contentText);
			bundle.putString("subtext", subText);
			bundle.putInt("requestCode",requestCode);
			intent.putExtras(bundle);
			// Scheduling again with the same request code replaces the existing alarm and, through
			// FLAG_UPDATE_CURRENT, its extras, rather than adding a second alarm. Example: delay
			// 60 with repeat 0 fires once about 60000 ms from now, while repeat 3600 then fires
			// every 3600000 ms.
			PendingIntent sender = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// delay and repeat are given in seconds
			if ( repeat<= 0)
				_am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay*1000, sender);
			else
				_am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay*1000, repeat*1000, sender);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void cancelAlarm(int index)
	{
		try {
			_am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
			// Rebuilds an intent matching the scheduled one. Extras are not compared when
			// PendingIntents are matched, so only the request code and receiver must agree. All
			// shown notifications are then cleared, not just this alarm's.
			PendingIntent sender = PendingIntent.getBroadcast(_context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			_am.cancel(sender);
			cancelAllNotification();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelAllNotification(){
		((NotificationManager)_context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
