/*
 * Offers the second SDK flow: login starts FragmentLoginActivity instead of a dialog, while pay
 * and exit use the same PayHelper and ExitHelper calls as Sdk.
 */
package qs921.deepsea.sdk2;

import android.app.Activity;

import java.util.HashMap;

import qs921.deepsea.SecondUi.FragmentLoginActivity;
import qs921.deepsea.exit.ExitHelper;
import qs921.deepsea.pay.PayHelper;
import qs921.deepsea.util.Utils;
import qs921.third.base.SdkCallback;

public final class SecondSdk {

    /**
     * 登录
     */

    public final void login(Activity activity, SdkCallback callback) {
        Utils.startActivity(activity, FragmentLoginActivity.class, null);
    }

    /**
     * 支付
     */


    public final void pay(final HashMap<String, Object> params, final Activity act, final SdkCallback sdkPayCallback) {
        // Logged only in debug mode, prefixed with "qs921.deepsea.sdk2.SecondSdk.pay(): " by
        // Sdk.buildMessage.
        Sdk.i("Second sdk pay start");
        PayHelper.requestInitPay(params, act, sdkPayCallback);

    }

    /**
     * 退出
     */

    public final void exit(final Activity activity, SdkCallback callback) {
        ExitHelper.exitGame(activity, callback);
    }
}
