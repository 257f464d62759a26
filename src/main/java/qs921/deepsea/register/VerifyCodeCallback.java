/*
 * Hands a successful verification to the RegisterListener together with the server's data. Every
 * other outcome is only a toast, so the listener hears nothing on failure and the page stays as it
 * is. Server refusals and transport errors show different texts: a wrong-code text and a request
 * time-out text.
 */
package qs921.deepsea.register;

import android.app.Activity;
import android.content.Context;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

/**
 * 手机注册验证码校验的回调
 */
final class VerifyCodeCallback extends HttpCallback {

    /**
     * Used for the toasts; it is kept apart from the activity given to HttpCallback.
     */
    private Context context;
    private RegisterListener listener;

    VerifyCodeCallback(Activity activity, String text,
                       Context context, RegisterListener registerListener) {
        super(activity, text);
        this.context = context;
        this.listener = registerListener;
    }

    /**
     * 回调成功
     *
     * @param code 服务器返回的结果码
     * @param msg  成功时为服务器返回的数据（含 token），失败时为错误信息
     */
    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        // Only code 0 reaches VerifySuccess; every non-zero code shows the same wrong-code text.
        if (code == 0) {
            listener.VerifySuccess(code, msg);
        } else {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_sh_your_send_code_error")));//验证码错误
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
        // errorNo and msg are not shown; the user sees the time-out text.
        ToastUtil.show(context, context.getString(ResourceUtil
                .getStringId(context, "nto_shsdk_request_time_out_tip")));
    }
}
