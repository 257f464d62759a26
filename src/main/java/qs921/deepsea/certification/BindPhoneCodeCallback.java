/*
 * Handles the server reply to a bind-phone code request on behalf of a BindPhoneDialog. A result
 * code of 0 starts that dialog's code timer, and the codes -1, -7, -8 and -9 each show a toast
 * built from their own string resource. Every message is built from the static
 * BindPhoneDialog.context, so that field must be set before a reply arrives.
 */
package qs921.deepsea.certification;

import android.app.Activity;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class BindPhoneCodeCallback extends HttpCallback {
    private BindPhoneDialog owner;

    BindPhoneCodeCallback(BindPhoneDialog bindPhoneDialog, Activity activity, String message) {
        super(activity, message);
        owner = bindPhoneDialog;
    }

    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        // Any code other than the five handled here falls through with no toast and no timer.
        if (code == 0) {
            BindPhoneDialog.startCodeTimer(owner);
        } else if (code == -1) {
            ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_get_phone_code_fail")));
        } else if (code == -7) {
            ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_band_phone_hasband")));
        } else if (code == -8) {
            ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_band_account_hasband")));
        } else if (code == -9) {
            ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_band_pwd_error")));
        }
    }

    @Override
    public final void onError(int code, String msg) {
        // A network failure shows the same timeout tip whatever errorNo or msg hold.
        ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_request_time_out_tip")));
    }
}
