package qs921.deepsea.exit;

import android.content.Context;
import android.content.DialogInterface;

import qs921.deepsea.pushBroadcast.BroadcastScheduler;
import qs921.third.base.SdkCallback;

/**
 * Buttons of the exit dialog: confirm schedules the come-back reminder and reports the exit;
 * cancel (or back) reports that the game goes on.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	private Context context;
	private SdkCallback callback;

	ExitConfirmListener(Context context, SdkCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the game hears the result.
		dialog.dismiss();
		// Only the positive button exits. The negative button reports a cancel.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			//退出时安排回归提醒
			BroadcastScheduler.startBroadcast(true, context);
			callback.onExiGameCallback(true, "exit game");
		} else {
			callback.onExiGameCallback(false, "exit game canceled");
		}
	}

	/**
	 * Cancelling the dialog, for example with the back key, reports the same as the cancel button.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		callback.onExiGameCallback(false, "exit game canceled");
	}
}
