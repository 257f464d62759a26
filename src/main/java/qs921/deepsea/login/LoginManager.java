/*
 * Checks configuration and credentials, then sends a login request in the background. Game and
 * channel codes come from GlobalConfig, with a fallback to the config file and manifest metadata
 * when the game code is empty. The request needs a non-empty game code plus a non-empty username
 * and password; if any is missing, only a toast is shown. The credentials and device fields are
 * built into one parameter string, Base64-encoded under the key "param" and posted to user/login.
 * A LoginCallbackHandler then reports the answer back to the task and the listener.
 */
package qs921.deepsea.login;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.third.base.SdkCallback;

public final class LoginManager {
    /**
     * Being synchronized only serialises the setup work. The post is asynchronous, so the method
     * returns before the server answers.
     */
    public static synchronized void loginLogic(LoginTask task, Context context, String username,
                                               String password, SdkCallback listener) {

        String cnfGameCode = GlobalConfig.gameCode;
        String cnfChannelCode = GlobalConfig.channelCode;
        if (cnfGameCode == null || cnfGameCode.equals("")) {
            cnfGameCode = Utils.getParamCnfValuebyKey(context, "921sdk.cnf", "NTO_GAME_ID");
            // The channel code is re-read only together with the game code, so a configured game
            // code keeps GlobalConfig's channel code as it is.
            cnfChannelCode = Utils.GetApplicationMetaData(context, "channel_id");
        }
        Sdk.i("pay---------game_code-" + cnfGameCode + "-channel_code-" + cnfChannelCode + "-ifa-" + GlobalConfig.ifa + "-sys_ver-" + GlobalConfig.version);
        if (cnfGameCode != null && !cnfGameCode.equals("")) {
            if (!Utils.getTextIsNull(username)
                    && !Utils.getTextIsNull(password)) {
                String param = ParamBuilder.getRegisterAndLoginParams(null, new String[]{username,
                                password},
                        new String[]{cnfGameCode, cnfChannelCode, GlobalConfig.ifa, "android",
                                GlobalConfig.version}, true);
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("param", Utils.getBase64(param));
                // context must be an Activity, otherwise this cast throws ClassCastException.
                HttpCallback callback = new LoginCallbackHandler(
                        (Activity) context,
                        context.getString(ResourceUtil.getStringId(context, "nto_shsdk_login_ing")),
                        context, password, listener, username, task);

                HttpUtil.doPostAsync(2, "user/login", paramMap, callback);
            } else {
                ToastUtil.show(context, context.getString(
                        ResourceUtil.getStringId(context, "nto_shsdk_account_pwd_login_null")));
            }
        } else {
            ToastUtil.show(context, context.getString(
                    ResourceUtil.getStringId(context, "nto_sh_unconfig_params_tip")));
        }

    }

}
