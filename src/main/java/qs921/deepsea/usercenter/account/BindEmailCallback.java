/*
 * Turns the server reply to an email-binding request into a toast and passes the result code on to
 * the ResultListener.
 */
package qs921.deepsea.usercenter.account;

import android.app.Activity;
import android.content.Context;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class BindEmailCallback extends HttpCallback{

    private Context context;
    private ResultListener listener;
    BindEmailCallback(Activity activity, String loading,Context context,ResultListener listener) {
        super(activity, loading);
        this.context = context;
        this.listener = listener;;
    }

    /**
     * Every code reaches listener.requestResult exactly once. Code 0 gets no toast; 1 and unlisted
     * codes get a toast and an immediate return; -7, -8 and -9 get a toast and break to the shared
     * call after the switch. For example, code -8 shows its own message and then reports -8.
     */
    @Override
    public final void onSuccess(int code, String param) {
        System.out.println("code="+code+",msg="+param);
        switch (code) {
            case 0:
                listener.requestResult(code);
                return;
            case 1:
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_email_fail_1")));
                listener.requestResult(code);
                return;
            case -7:
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_band_email_fail_7")));
                break;
            case -8:
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_band_email_fail_8")));
                break;
            case -9:
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_band_email_fail_9")));
                break;
            default:
                //其他错误码
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_email_fail_fu1")));
                listener.requestResult(code);
                return;
        }
        listener.requestResult(code);
    }

    /**
     * A failed request shows only the timeout message and never calls the listener, so the caller
     * receives no result code.
     */
    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_request_time_out_tip")));
    }
}
