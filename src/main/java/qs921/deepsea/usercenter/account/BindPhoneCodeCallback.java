/*
 * Maps the answer to the code request onto the screen. Code 0 starts a
 * RegisterLogic.RegistCodeTimer on the button and reports 2, while -1, -7, -8 and -9 each pick
 * their own toast. Other codes show nothing. Transport errors show only a time-out toast. Apart
 * from code 0, none of these outcomes call the listener, so it only ever hears 2 from this class.
 */
package qs921.deepsea.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import qs921.deepsea.register.RegisterLogic;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

/**
 * Answer to the bind-phone code request: on success locks the code button for a 60 second
 * countdown and reports 2 to the listener; otherwise shows why the code was refused.
 */
final class BindPhoneCodeCallback extends HttpCallback {
    private Context context;
    private ResultListener listener;
    /**
     * The button that asked for the code; it is disabled here and handed to the timer.
     */
    private Button codeButton;

    BindPhoneCodeCallback(Activity activity, String loading, Context context, ResultListener listener, Button codeButton) {
        super(activity, loading);
        this.context = context;
        this.listener = listener;
        this.codeButton = codeButton;
    }

    @Override
    public final void onSuccess(int code, String param) {
        System.out.println("code=" + code + ",msg=" + param);
        if (code == 0) {
            // Locked and labelled before the timer starts. The "60s" label matches the 60000 ms
            // passed to the timer, which uses a 1000 ms step.
            codeButton.setEnabled(false);
            codeButton.setText("60s");
            new RegisterLogic.RegistCodeTimer(context, codeButton, 60000, 1000).start();
            // 2 rather than 0 tells the listener that a code was sent, not that the phone is
            // bound.
            listener.requestResult(2);
        } else if (code == -1) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_get_phone_code_fail")));
        } else if (code == -7) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_phone_hasband")));
        } else if (code == -8) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_account_hasband")));
        } else if (code == -9) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_pwd_error")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_request_time_out_tip")));
    }
}
