/*
 * Schedules or cancels one wake-up alarm that later delivers a reminder message to
 * CheckLoginPushReceiver. The current clock picks the next reminder slot and its text, and the
 * alarm's PendingIntent carries that text as the "pushMsg" extra. Passing repeat as false cancels
 * a matching alarm instead of setting one.
 */
package qs921.deepsea.pushBroadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class BroadcastScheduler {
	public static void startBroadcast(boolean repeat, Context ctx) {
		
		String msg = null;
		String str_time = new SimpleDateFormat("HHmm").format(new Date(
				System.currentTimeMillis()));
		String str_date = new SimpleDateFormat("yyyyMMdd").format(new Date(
				System.currentTimeMillis()));
		int time = Integer.valueOf(str_time);
		int date = Integer.valueOf(str_date);
		// Stays 0 if the parse below fails, since the exception is only printed.
		long triggeAtTime = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		// Worked cases: 09:30 gives 930 and today 12:00; 14:05 gives 1405 and today 18:00; 18:00
		// or later, such as 1900, gives tomorrow 12:00 via date+1. The three branches between them
		// cover every time of day.
		if (time <= 1200) {
			//中午提醒
			try {
				triggeAtTime = format.parse(date + " 12:00:00").getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			msg = "你冷落我了...其实我要的并不多...只愿你不忙时能想起我...";
		} else if (time >= 1800) {
			//次日中午提醒
			try {
				triggeAtTime = format.parse((date+1) + " 12:00:00").getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			msg = "你冷落我了...其实我要的并不多...只愿你不忙时能想起我...";
		}else if(time > 1200 && time < 1800){
			//18:00提醒
			try {
				triggeAtTime = format.parse(date+" 18:00:00").getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			msg = "主人别不理我...我孤单时，希望你能多陪陪我..";
		}

		AlarmManager alarm = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		Intent in = new Intent(ctx, CheckLoginPushReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putString("pushMsg", msg);
		in.putExtras(bundle);
		PendingIntent pending = PendingIntent
				.getBroadcast(ctx, 0, in, 0);
		// Cancel matches by target and request code 0, not by extras, so it drops a pending
		// reminder whatever its message. A set alarm fires two seconds after the chosen slot.
		if (repeat) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(triggeAtTime);
			calendar.add(Calendar.SECOND, 2);
			alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					pending);
		} else {
			alarm.cancel(pending);
		}
	}
}
