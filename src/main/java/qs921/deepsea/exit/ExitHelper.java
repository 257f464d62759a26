/*
 * Builds one ExitConfirmListener and attaches it to both buttons and to the cancel path.
 * Confirming, the cancel button and the back key therefore all report to the same SdkCallback.
 */
package qs921.deepsea.exit;

import android.app.Activity;
import android.app.AlertDialog;

import qs921.deepsea.util.ResourceUtil;
import qs921.third.base.SdkCallback;

/**
 * 退出游戏：弹出确认框，确认后安排回归提醒并通知 onExiGameCallback(true)，
 * 取消则通知 onExiGameCallback(false)。
 */
public final class ExitHelper {

	public static void exitGame(Activity activity, SdkCallback callback) {
		// The single listener tells the buttons apart by the which value it receives.
		ExitConfirmListener listener = new ExitConfirmListener(activity, callback);
		new AlertDialog.Builder(activity)
				.setTitle(ResourceUtil.getStringId(activity, "nto_sh_exit_title"))
				.setMessage(ResourceUtil.getStringId(activity, "nto_sh_exit_tip"))
				.setPositiveButton(ResourceUtil.getStringId(activity, "nto_sh_exit_confirm"), listener)
				.setNegativeButton(ResourceUtil.getStringId(activity, "nto_sh_exit_cancel"), listener)
				.setOnCancelListener(listener)
				.show();
	}
}
