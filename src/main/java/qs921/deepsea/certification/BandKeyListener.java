package qs921.deepsea.certification;

import android.content.DialogInterface;
import android.view.KeyEvent;

import qs921.deepsea.sdk2.Sdk;

/**
 * Key listener of the bind-phone tip (built by Sdk.Create): the back key closes the tip.
 */
public final class BandKeyListener implements DialogInterface.OnKeyListener {
	private Sdk sdk;

	public BandKeyListener(Sdk sdk) {
		this.sdk = sdk;
	}

	/**
	 * Only the back key is consumed, and it closes the tip. Other keys return false so the dialog
	 * handles them as usual.
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
