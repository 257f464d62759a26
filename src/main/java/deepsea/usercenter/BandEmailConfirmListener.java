package deepsea.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import qs921.deepsea.util.Utils;

/**
 * Confirm button of the "email bound" tip shown by BandEmailCallback: closes the tip and returns
 * to the user center's main page.
 */
final class BandEmailConfirmListener implements DialogInterface.OnClickListener {
	private BandEmailCallback callback;

	BandEmailConfirmListener(BandEmailCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("status", "usercenter");
		// With CLEAR_TOP, an existing user center in the task is brought back and the pages above
		// it are closed, instead of stacking a new one.
		Utils.startActivity(callback.page.context, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
