/*
 * Receives messages from SmsObserver and, for MSG_CODE, puts the message object's text into the
 * page's code field. The page's isCanSendMsn flag gates this, so it happens once per successful
 * code request.
 */
package qs921.deepsea.register;

import android.os.Handler;
import android.os.Message;

import qs921.deepsea.util.SmsObserver;

/**
 * 自动填写验证码
 *
 */
final class SmsCodeHandler extends Handler{
    private PhoneRegisterPage page;
    SmsCodeHandler(PhoneRegisterPage phoneRegisterPage) {
        this.page = phoneRegisterPage;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case SmsObserver.MSG_CODE:
                if(page.isCanSendMsn==true) {
                    page.codeEdit.setText(msg.obj.toString());
                    page.isCanSendMsn=false;
                }
                break;
        }
    }
}
