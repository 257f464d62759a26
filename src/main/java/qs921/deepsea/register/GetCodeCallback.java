/*
 * Handles the reply to a request for a phone registration code. Code 0 locks the button into a
 * 60-second countdown and tells the RegisterListener, which lets PhoneRegisterPage accept an
 * auto-filled SMS code. Code -4 and every other code show a toast.
 */
package qs921.deepsea.register;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class GetCodeCallback extends HttpCallback {

    private Button codeButton;
    private Context context;
    private RegisterListener listener;
    GetCodeCallback(Activity activity, String text,
                    Context context,Button codeButton,RegisterListener registerListener) {
        super(activity, text);
        this.context=context;
        this.codeButton=codeButton;
        this.listener=registerListener;
    }

    /**
     * 回调成功
     *
     * @param code 服务器返回的结果码
     * @param msg  服务返回的信息
     */
    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        if (code == 0) {
            // The button stays disabled until RegistCodeTimer.onFinish re-enables it, which blocks
            // repeat requests for the 60 seconds. The text is set here so it shows before the
            // first tick.
            codeButton.setEnabled(false);
            codeButton.setText("60s");
            new RegisterLogic.RegistCodeTimer(context, codeButton, 60000, 1000).start();//60s
            listener.GetCodeSuccess(code);
        } else if (code == -4) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_sh_phone_have_registered")));//手机号已被注册，请换一个手机号
        } else {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_get_phone_code_fail")));//手机验证码发送失败
        }
    }

    /**
     * 发生错误
     *
     * @param errorNo 错误码
     * @param msg     返回的错误信息
     */
    @Override
    public final void onError(int errorNo, String msg) {
        // A network error leaves the button enabled and does not call the listener.
        ToastUtil.show(context, context.getString(ResourceUtil
                .getStringId(context, "nto_shsdk_request_time_out_tip")));
    }
}
