package deepsea.usercenter;

import android.os.Handler;
import android.os.Message;

final class SmsCodeHandler extends Handler {
	private UserCenterBandPhone page;

	SmsCodeHandler(UserCenterBandPhone paramUserCenterBandPhone) {
		page = paramUserCenterBandPhone;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if ((paramMessage.what == 10000) && (page.isCanSendMsn)) {
			String str = paramMessage.obj.toString();
			page.etCodeInput.setText(str);
			page.isCanSendMsn = false;
		}
	}
}
