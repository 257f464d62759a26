package qs921.deepsea.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

import qs921.deepsea.certification.ScreenAdapter;
import qs921.deepsea.sdk.SDKEntry;
import qs921.deepsea.util.GlobalConfig;
import qs921.third.base.SdkCallback;

/**
 * Account and password login: reads "uname" and "pwd" from the params and logs in through
 * LoginManager; on success it closes the login window ("loginDialog") and starts the bind-phone
 * reminder check.
 */
public final class DefaultLoginTask implements LoginTask {
    private Map<String, Object> params;
    private Context context;

    /**
     * params must hold "uname" and "pwd" as Strings, or the casts throw. params and context are
     * kept for RequestResult.
     */
    @Override
    public final void login(Map<String, Object> params, Context context, SdkCallback callback) {
        this.params = params;
        this.context = context;
        LoginManager.loginLogic(this, context, (String) params.get("uname"),
                (String) params.get("pwd"), callback);
    }

    @Override
    public final void RequestResult(int code) {
        // Only success closes the login window. On failure it stays open.
        if (code == 0) {
            // "loginDialog" may be a Dialog, an Activity or absent. Anything else is left open,
            // and the bind check still runs.
            Object loginWindow = params.get("loginDialog");
            if (loginWindow instanceof Dialog) {
                ((Dialog) loginWindow).dismiss();
            } else if (loginWindow instanceof Activity) {
                ((Activity) loginWindow).finish();
                // the finished login activity cannot show the reminder; the game's activity does
                context = SDKEntry.getSdkInstance().activity;
            }
            //检查是否绑定手机/邮箱，未绑定时提示
            ScreenAdapter.checkUserInfo(context, GlobalConfig.token);
        }
    }
}
