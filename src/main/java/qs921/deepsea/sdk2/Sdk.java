/*
 * Offers the first SDK flow: login opens a LoginDialog and, when no username is saved, a
 * registration page; pay and exit pass straight to PayHelper and ExitHelper. The Context
 * constructor and Create build the account-binding dialog through static fields of BandTipDialog,
 * so the Context constructor must run before Create. Static logging helpers write under tag SHLog
 * only when GlobalConfig.debug is set, and each message is prefixed with the calling class and
 * method.
 */
package qs921.deepsea.sdk2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import qs921.deepsea.certification.BandKeyListener;
import qs921.deepsea.certification.BandTipDialog;
import qs921.deepsea.exit.ExitHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.pay.PayHelper;
import qs921.deepsea.register.AccountRegisterPage;
import qs921.deepsea.register.PhoneRegisterPage;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.third.base.SdkCallback;

public class Sdk {

    public Sdk() {
    }


    /**
     * 登录
     */


    public final void login(Activity activity, SdkCallback callback) {
        // The login dialog is set up first so that a registration page opened below can be built
        // on it.
        LoginDialog loginDialog = new LoginDialog(activity, ResourceUtil.getStyleId(activity, "nto_sh_dialog"), callback);
        loginDialog.initLogin();

        String username = Utils.getSharedPreferences(activity, "deepsea_self", "username");

        // An empty saved username, read from preferences file "deepsea_self", means no account is
        // stored yet, so registration opens over the login dialog; GlobalConfig.phoneRegister
        // picks phone or account registration.
        if (username.equals("")) {
            if (GlobalConfig.phoneRegister) {
                new PhoneRegisterPage(loginDialog, ResourceUtil.getLayoutId(activity, "nto_sh_regist_phone_dialog"));
            } else {
                new AccountRegisterPage(activity, loginDialog, ResourceUtil.getLayoutId(activity, "nto_sh_regist_dialog"));
            }
        }

    }

    /**
     * 支付
     */
    public final void pay(final HashMap<String, Object> params, final Activity act, final SdkCallback sdkPayCallback) {
        // With debug on this logs "qs921.deepsea.sdk2.Sdk.pay(): Frist sdk pay start", since
        // buildMessage names the method that called i.
        i("Frist sdk pay start");
        PayHelper.requestInitPay(params, act, sdkPayCallback);

    }

    /**
     * 退出
     */

    public final void exit(final Activity activity, SdkCallback callback) {
        ExitHelper.exitGame(activity, callback);
    }


    /**
     * Stores the context statically for Create; the no-argument constructor leaves it unchanged.
     */
    public Sdk(Context context) {
        BandTipDialog.context = context;
    }

    /**
     * Each call builds a new BandTipDialog and replaces BandTipDialog.instance. It fills the
     * static view fields from the inflated layout and registers the dialog itself as the click
     * listener for all three views.
     */
    public BandTipDialog Create() {

        LayoutInflater mInflater = (LayoutInflater) BandTipDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BandTipDialog.instance = new BandTipDialog(BandTipDialog.context,
                ResourceUtil.getStyleId(BandTipDialog.context, "nto_sh_dialog"));
        View mContent = mInflater.inflate(ResourceUtil.getLayoutId(BandTipDialog.context,
                "nto_sh_band_account_dialog"), null);
        BandTipDialog.instance.addContentView(mContent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        BandTipDialog.tipView = mContent.findViewById(ResourceUtil
                .getId(BandTipDialog.context, "tv_next_tip"));

        BandTipDialog.titleView = mContent.findViewById(ResourceUtil
                .getId(BandTipDialog.context, "tv_untip"));

        BandTipDialog.confirmButton = mContent.findViewById(ResourceUtil
                .getId(BandTipDialog.context, "tv_band_tip"));

        BandTipDialog.tipView.setOnClickListener(BandTipDialog.instance);
        BandTipDialog.titleView.setOnClickListener(BandTipDialog.instance);
        BandTipDialog.confirmButton.setOnClickListener(BandTipDialog.instance);

        // Key events go to a BandKeyListener, which receives this Sdk.
        BandTipDialog.instance.setOnKeyListener(new BandKeyListener(this));

        return BandTipDialog.instance;

    }

    // Log output is only written when the debug flag is set

    public static void d(String msg) {
        if (GlobalConfig.debug)
            Log.d("SHLog", buildMessage(msg));
    }

    public static void d(String msg, Throwable exception) {
        if (GlobalConfig.debug)
            Log.d("SHLog", buildMessage(msg), exception);
    }

    public static void v(String msg) {
        if (GlobalConfig.debug)
            Log.v("SHLog", buildMessage(msg));
    }

    public static void v(String msg, Throwable exception) {
        if (GlobalConfig.debug) {
            Log.v("SHLog", buildMessage(msg));
        }
    }

    public static void w(String msg) {
        if (GlobalConfig.debug)
            Log.w("SHLog", buildMessage(msg));
    }

    /**
     * Logs the throwable alone, without the caller prefix from buildMessage.
     */
    public static void w(Throwable exception) {
        if (GlobalConfig.debug)
            Log.w("SHLog", exception);
    }

    public static void w(String msg, Throwable exception) {
        if (GlobalConfig.debug)
            Log.w("SHLog", buildMessage(msg), exception);
    }

    public static void i(String msg) {
        if (GlobalConfig.debug)
            Log.i("SHLog", buildMessage(msg));
    }

    public static void i(String msg, Throwable exception) {
        if (GlobalConfig.debug)
            Log.i("SHLog", buildMessage(msg), exception);
    }

    public static void e(String msg) {
        if (GlobalConfig.debug)
            Log.e("SHLog", buildMessage(msg));
    }

    public static void e(String msg, Throwable exception) {
        if (GlobalConfig.debug)
            Log.e("SHLog", buildMessage(msg), exception);
    }

    /**
     * Must be called directly from a logging method, because frame 0 is buildMessage and frame 1
     * is the logging method.
     */
    public static String buildMessage(String msg) {
        final Throwable exception = new Throwable();
        // index 2 is the caller of the logging method
        final StackTraceElement caller = exception.fillInStackTrace()
                .getStackTrace()[2];
        // For example, Sdk.i("Second sdk pay start") inside SecondSdk.pay yields
        // "qs921.deepsea.sdk2.SecondSdk.pay(): Second sdk pay start".
        return caller.getClassName() + "." + caller.getMethodName() + "(): "
                + msg;
    }

}
