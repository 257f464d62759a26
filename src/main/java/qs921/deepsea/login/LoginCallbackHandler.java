/*
 * Handles the server's answer to a username and password login. On status 0 it parses the reply,
 * copies uid, token, user name, brn_time and brealname into GlobalConfig, and may record the
 * account in the local user table. It then reports the result to the SdkCallback, marks the SDK as
 * logged in and remembers the credentials. For other statuses it shows a toast, and only the
 * generic failure branch also tells the callback. Every branch of onSuccess ends by passing the
 * final status to loginTask.RequestResult. onError shows a timeout toast and tells the callback
 * but never notifies the task.
 */
package qs921.deepsea.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.sdk.SDKEntry;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.third.base.SdkCallback;

final class LoginCallbackHandler extends HttpCallback {
    private Context context;
    private String password;
    private SdkCallback sdkCallback;
    private String username;
    private LoginTask loginTask;

    LoginCallbackHandler(Activity activity, String message, Context context, String password,
                         SdkCallback listener, String username, LoginTask task) {
        super(activity, message);
        this.context = context;
        this.password = password;
        this.sdkCallback = listener;
        this.username = username;
        this.loginTask = task;
    }

    @Override
    public final void onSuccess(int statusCode, String responseMessage) {
        String tokenId;
        if (statusCode == 0) {
            try {
                JSONObject jsonObj = new JSONObject(responseMessage);

                String uId = jsonObj.getString("uid");

                // The time is the current epoch milliseconds as a string. It becomes the row's
                // time column, which AccountAdapter sorts descending.
                String loginTime = "" + System.currentTimeMillis();

                tokenId = jsonObj.getString("tokenid");
                String uname = jsonObj.getString("uname");
                int brnTimes = jsonObj.getInt("brn_time");
                // brealname is optional and defaults to an empty string. The other fields use
                // getString and getInt, so a missing one jumps to the catch block.
                GlobalConfig.realName = jsonObj.optString("brealname");

                GlobalConfig.userName = uname;
                GlobalConfig.uid = uId;
                GlobalConfig.token = tokenId;
                GlobalConfig.brnTime = brnTimes;

                LoginResult loginResult = new LoginResult(uId, loginTime, tokenId, uname);
                // The account is saved locally only when brealname is "1". Deleting any row with
                // the same name first keeps one row per name, so a second login of user "a"
                // replaces its row with a newer time and moves it to the top of the list.
                if (GlobalConfig.realName.equals("1")) {
                    DbHelper dbHelper = new DbHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.execSQL("delete from user where name = ?", new Object[]{uname});
                    db.execSQL("insert into user(name,pwd,time,realname) values(?,?,?,'-99')",
                            new Object[]{uname, password, loginTime});
                    db.close();
                }
                // The callback runs before logined is set and before the credentials are stored.
                sdkCallback.onLoginCallback(statusCode, loginResult, this.password);
                SDKEntry.getSdkInstance().logined = true;
                SharedPreferences.Editor perf = context.getSharedPreferences("deepsea_self", Context.MODE_PRIVATE).edit();
                // The typed username is stored here, not the server's uname. These keys are what
                // the login form prefills next time.
                perf.putString("username", username);
                perf.putString("password", password);
                perf.putString("isPush", "true");
                perf.commit();

            } catch (JSONException e) {
                e.printStackTrace();
                // an answer without the login fields is a failed login
                statusCode = HttpUtil.NO_ANSWER;
                // The callback receives the exception text as its third argument, and
                // RequestResult below also sees NO_ANSWER instead of 0.
                sdkCallback.onLoginCallback(statusCode, new LoginResult(), e.toString());
            }
        } else if (statusCode == -1) {
            ToastUtil.show(context, context.getString(
                    ResourceUtil.getStringId(context, "nto_shsdk_account_login_error")));

        } else if (statusCode == -2) {
            ToastUtil.show(context, context.getString(
                    ResourceUtil.getStringId(context, "nto_shsdk_account_pwd_login_null")));

        } else {
            ToastUtil.show(context,
                    context.getString(ResourceUtil.getStringId(context, "nto_shsdk_login_fail")));
            sdkCallback.onLoginCallback(statusCode, new LoginResult(), responseMessage);
            SDKEntry.getSdkInstance().logined = false;
        }
        loginTask.RequestResult(statusCode);
    }

    @Override
    public final void onError(int statusCode, String responseMessage) {

        ToastUtil.show(context, context.getString(
                ResourceUtil.getStringId(context, "nto_shsdk_request_time_out_tip")));
        // Unlike onSuccess, this path does not call loginTask.RequestResult.
        sdkCallback.onLoginCallback(statusCode, new LoginResult(), responseMessage);
    }
}
