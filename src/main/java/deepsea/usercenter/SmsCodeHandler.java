/*
 * Fills the page's code field from an SmsObserver message once per requested code. The
 * isCanSendMsn flag is set by GetPhoneCodeCallback and cleared here after use.
 */
package deepsea.usercenter;

import android.os.Handler;
import android.os.Message;

import qs921.deepsea.util.SmsObserver;

final class SmsCodeHandler extends Handler {
	private UserCenterBandPhone page;

	SmsCodeHandler(UserCenterBandPhone page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		if ((msg.what == SmsObserver.MSG_CODE) && (page.isCanSendMsn)) {
			page.etCodeInput.setText(msg.obj.toString());
			page.isCanSendMsn = false;
		}
	}
}
