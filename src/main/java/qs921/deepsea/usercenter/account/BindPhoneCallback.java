/*
 * Shows a toast only for 0 and -1, then always passes the raw code to the listener. Any other
 * server code reaches the listener without a toast. Transport errors only show the time-out toast
 * and never call the listener, so a caller waiting on requestResult gets nothing in that case.
 */
package qs921.deepsea.usercenter.account;

import android.app.Activity;
import android.content.Context;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

/**
 * Answer to the bind-phone verify request: toasts success or failure and hands the code to the
 * listener (0 means the phone is bound).
 */
final class BindPhoneCallback extends HttpCallback {
    private Context context;
    private ResultListener listener;

    BindPhoneCallback(Activity activity, String loading, Context context, ResultListener listener) {
        super(activity, loading);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int code, String param) {
        System.out.println("code=" + code + ",msg=" + param);
        if (code == 0) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_phone_success")));
        } else if (code == -1) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_phone_fail")));
        }
        // Called for every server code, failures included, after any toast.
        listener.requestResult(code);
    }

    @Override
    public final void onError(int code, String msg) {
        // The listener is not called on this path.
        ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_request_time_out_tip")));
    }
}
