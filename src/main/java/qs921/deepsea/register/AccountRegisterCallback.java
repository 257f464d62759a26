/*
 * Receives the reply to an account-name registration request. On result code 0 it reads the user
 * name from the JSON body, saves the name and password to the private "deepsea_self" preferences,
 * and adds a row to the local user table through RegisterLogic.addInfo2Sql. Codes -4 and -99 show
 * toasts. Whatever happened, the RegisterListener then gets the raw code, which is how
 * AccountRegisterPage learns the outcome.
 */
package qs921.deepsea.register;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class AccountRegisterCallback extends HttpCallback {

    /**
     * The current text of this field is written to preferences, while the password string captured
     * at send time goes to the database.
     */
    private EditText pwdEdit;
    private Context context;
    private String password;
    private RegisterListener callback;
    AccountRegisterCallback(Activity activity, String text,
                            Context context,EditText pwdEdit,String password,RegisterListener registerListener) {
        super(activity, text);
        this.context=context;
        this.pwdEdit=pwdEdit;
        this.password=password;
        this.callback=registerListener;
    }

    /**
     * 回调成功
     *
     * @param code 服务器返回的结果码
     * @param msg  服务返回的信息
     */
    @Override
    public final void onSuccess(int code, String msg) {
        System.out.println("code=" + code + ",msg=" + msg);
        try {
            if (code == 0) {
                JSONObject jsonObject = new JSONObject(msg);
                // The value is discarded, but getString throws JSONException when "uid" is
                // missing, which sends such a reply to the catch block.
                jsonObject.getString("uid");
                String username = jsonObject.getString("uname");
                SharedPreferences.Editor editor = context.getSharedPreferences("deepsea_self",
                        Context.MODE_PRIVATE).edit();
                editor.putString("username", username);
                editor.putString("password", pwdEdit.getText().toString());
                // commit writes synchronously, so the name and password are stored before the
                // database insert below.
                editor.commit();
                String times = System.currentTimeMillis() + "";
                RegisterLogic.addInfo2Sql(context, username, password, times);
            } else if (code == -4) {
                // Only the exact body USER_EXISTS maps to the localized message; any other -4 body
                // is shown to the user verbatim.
                if (msg.equals("USER_EXISTS")) {
                    ToastUtil.show(context, context.getString(ResourceUtil
                            .getStringId(context, "nto_sh_user_existed")));//用户名已存在
                } else {
                    ToastUtil.show(context, msg);//其它错误的提示
                }
            } else if (code == -99) {
                ToastUtil.show(context, context.getString(ResourceUtil
                        .getStringId(context, "nto_sh_register_fail_tip")));//注册失败
            }
        } catch (JSONException e) {
            Toast.makeText(context, "\u6ce8\u518c\u5931\u8d25\uff01"
                    + e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // Runs after the try block on every path, including a JSON failure, so the listener sees
        // the server code even when parsing failed.
        callback.RequestResult(code);
    }

    /**
     * 发生错误
     *
     * @param errorNo 错误码
     * @param msg     返回的错误信息
     */
    @Override
    public final void onError(int errorNo, String msg) {
        // The listener is not called on a network error, so the page stays as it is.
        ToastUtil.show(context, context.getString(ResourceUtil
                .getStringId(context, "nto_shsdk_request_time_out_tip")));
    }
}
