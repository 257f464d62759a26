package deepsea.usercenter;

import android.os.Handler;
import android.os.Message;

import qs921.deepsea.util.SmsObserver;

/**
 * Passes SMS codes to BandPhoneDialog.
 */
final class CodeHandler extends Handler {
	private BandPhoneDialog phoneDialog;

	CodeHandler(BandPhoneDialog phoneDialog) {
		this.phoneDialog = phoneDialog;
	}

	// Puts a code read from an incoming SMS into the code field, once per request
	@Override
	public final void handleMessage(Message msg) {
		// Only message 10000 carries a code; others are ignored.
		if (msg.what == SmsObserver.MSG_CODE) {
			if (this.phoneDialog.isCanSendMsn == true) {
				phoneDialog.codeEdit.setText(msg.obj.toString());
				// Cleared after one fill so later SMS do not overwrite the field until another
				// code is requested.
				this.phoneDialog.isCanSendMsn = false;
			}
		}
	}
}
