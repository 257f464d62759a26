package deepsea.usercenter;

import android.os.Handler;
import android.os.Message;

import qs921.deepsea.util.SmsObserver;

final class SmsCodeHandler extends Handler {
	private UserCenterBandPhone page;

	SmsCodeHandler(UserCenterBandPhone paramUserCenterBandPhone) {
		page = paramUserCenterBandPhone;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if ((paramMessage.what == SmsObserver.MSG_CODE) && (page.isCanSendMsn)) {
			String str = paramMessage.obj.toString();
			page.etCodeInput.setText(str);
			page.isCanSendMsn = false;
		}
	}
}
