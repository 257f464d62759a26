/*
 * Receives the scheduled reminder broadcast and posts it as an auto-cancelling notification with
 * sound and the app icon. Tapping the notification opens the app's launch activity. The receiver
 * also records in the "deepsea" preferences that a push was shown.
 */
package qs921.deepsea.pushBroadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import qs921.deepsea.util.Utils;

/**
 * 检查登陆广播
 */
public class CheckLoginPushReceiver extends BroadcastReceiver {
	private Context ctx;
	private NotificationManager mNM;

	@Override
	public void onReceive(final Context context, Intent intent) {
		this.ctx = context;
		Bundle bundle = intent.getExtras();
		String pushMsg = bundle.getString("pushMsg");
		int iconResId = Utils.getAppIcon(context);
		mNM = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = "";
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = pushMsg;
		//设置声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		//设置通知图标
		notification.icon = iconResId;
			
		try {
			PackageManager pm = context.getPackageManager();
			Intent mIntent = pm.getLaunchIntentForPackage(context.getPackageName());
			// The flag is written before the notification content is set, so it is kept even if
			// that later step throws.
			Utils.setSharedPreferences("deepsea", "isPush", "true", context);
			//设置通知的Activity
			PendingIntent pin = PendingIntent.getActivity(context, 0, mIntent,
					0);
			notification.setLatestEventInfo(ctx,from,pushMsg,pin);
		} catch (Exception e) {
		}
		// The fixed id 2 means a new reminder replaces one still shown. If the try block failed,
		// the notification is posted with only its ticker, icon, sound and flags.
		mNM.notify(2, notification);
	}

}
