/*
 * Handles the reply to a password change. On success it writes the new password to the app's
 * private preferences and to the local user table; in every case it forwards the code to the
 * ResultListener. AccountActions.modifyPwd supplies the new password and the typed account.
 */
package qs921.deepsea.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class ModifyPwdCallback extends HttpCallback{
    private Context context;
    /**
     * The new password, not the old one; it is the value stored after a successful change.
     */
    private String password;
    private String account;
    private ResultListener listener;
    ModifyPwdCallback(Activity activity, String loading, Context context,String password,String account,ResultListener listener) {
        super(activity, loading);
        this.context = context;
        this.password = password;
        this.account = account;
        this.listener = listener;
    }
    /**
     * Codes -1, -2 and -9 show specific messages and other non-zero codes show none. The listener
     * gets every code, after any local storage for code 0.
     */
    @Override
    public final void onSuccess(int code, String param) {
        if(code==0){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_modify_pwd_success")));
            // Saves the password under the key "password" in the "deepsea_self" preferences file.
            // commit writes synchronously, so the value is on disk before the database update
            // runs.
            SharedPreferences mShpfs = context.getSharedPreferences("deepsea_self", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mShpfs.edit();
            editor.putString("password", password);
            editor.commit();

            DbHelper sqliteDB = new DbHelper(context);
            // escape single quotes so the values stay inside their SQL literals
            String safePassword = password == null ? null : password.replace("'", "''");
            String safeAccount = account == null ? null : account.replace("'", "''");
            // Changes only rows whose name equals the account, setting time to the current epoch
            // milliseconds and pwd to the new password; if no row has that name, nothing changes.
            // With the escaping above, an account a'b appears as 'a''b' in the statement.
            sqliteDB.excuteSql("update user set time = '"+System.currentTimeMillis()+"',pwd = '"+safePassword+"' where name = '"+safeAccount+"'");
        }else if(code==-1){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_modify_pwd_fail")));
        }else if(code==-2){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_http_param_error")));
        }else if(code==-9){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_input_wrong_pwd")));
        }
        listener.requestResult(code);
    }

    /**
     * A failed request shows the timeout message only and skips both local storage and the
     * listener.
     */
    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_request_time_out_tip")));
    }
}
