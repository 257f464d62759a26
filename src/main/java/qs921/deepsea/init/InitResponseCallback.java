/*
 * Handles the index/activate reply. On status 0 it copies the phone-register flag,
 * customer-service contacts and a title/content pair into GlobalConfig. It then passes bswitch to
 * ConfigHelper.ControlKFSwitch and sp_params to ConfigHelper.setButtonColor, and reports to the
 * SdkCallback. The activity goes to the superclass and is also kept separately for toasts.
 */
package qs921.deepsea.init;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.third.base.SdkCallback;

/**
 * 联网请求的初始化接口的回调
 *
 */
final class InitResponseCallback extends HttpCallback {
    private SdkCallback callback;
    private Activity activity;

    InitResponseCallback(Activity context, String message, SdkCallback callback, Activity activity) {
        super(context, message);

        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {

        if (statusCode == 0) {
            try {
                JSONObject json = new JSONObject(response);

                GlobalConfig.phoneRegister = json.optBoolean("phone_register");//是否可以同时注册+手机号
                GlobalConfig.kfPhone = json.optString("kf_phone", "");//客服电话
                GlobalConfig.kfQq = json.optString("kf_qq", "");//客服QQ
                GlobalConfig.kfWeixin = json.optString("kf_weixin", "");//客服微信
                GlobalConfig.kfTime = json.optString("kf_time", "");//客服时间
                GlobalConfig.lbTitle = json.optString("lb_title","");
                GlobalConfig.lbContent = json.optString("lb_content","");

                // Unlike the opt calls above, getInt and getString throw when a key is missing. A
                // missing bswitch then skips the button colours, but the fields already copied
                // stay set.
                int bswitch = json.getInt("bswitch");
                ConfigHelper.ControlKFSwitch(bswitch);

                String sp_params = json.getString("sp_params");
                // sp_params is itself a JSON string, which setButtonColor parses again.
                ConfigHelper.setButtonColor(sp_params);

            } catch (JSONException e) {
                Sdk.e("Constant.INIT_FAILED : " + e.toString());
            }

            // Initialisation is reported as successful whenever the status is 0, even if parsing
            // failed. Any other status is reported as a failed init.
            callback.onInitCallback(true, "requestInitSuccess");

            return;
        }
        // A non-zero status shows a toast and passes the raw response text as the failure message.
        ToastUtil.show(activity, activity.getString(ResourceUtil.getStringId(activity, "nto_shsdk_init_fail")));
        callback.onInitCallback(false, response);
    }

    @Override
    public final void onError(int statusCode, String errorMessage) {
        // A network error shows a toast and is reported as a failed init.
        ToastUtil.show(activity, activity.getString(ResourceUtil.getStringId(activity, "nto_shsdk_request_time_out_tip")));
        callback.onInitCallback(false, errorMessage);
    }
}
