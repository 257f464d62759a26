/*
 * Holds the validation and request building for every registration step; the page classes call it
 * and pass themselves as the RegisterListener. Each request method checks its fields, builds a
 * parameter string with ParamBuilder, and Base64-encodes it into a one-entry map under "param". It
 * then posts the map asynchronously to a user/ endpoint, with a callback class that reports back
 * to the listener. The Context passed in is cast to Activity for those callbacks, so it must be an
 * Activity. Successful registrations are written to the local user table through addInfo2Sql, and
 * RegistCodeTimer runs the countdown on the code button.
 */
package qs921.deepsea.register;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

/**
 * 注册逻辑
 */

public final class RegisterLogic {

    public static void registLogic(RegisterListener registerListener, final Context context,
                                   CheckBox agreeCheckBox, EditText accountEdit, EditText pwdEdit) {
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show(context, context.getString(ResourceUtil
                    .getStringId(context, "nto_shsdk_should_agree_regist_terms")));
        } else {
            final String account = accountEdit.getText().toString();
            final String password = pwdEdit.getText().toString();
            // Both lengths must be 6 to 15 inclusive: a 5-character password is rejected and a
            // 15-character one passes. The password is checked first, so when both are out of
            // range only the password message shows.
            if (password.length() < 6 || password.length() > 15) {
                ToastUtil.show(context, context.getString(ResourceUtil
                        .getStringId(context, "nto_shsdk_regist_pwd_error")));
            } else if (account.length() < 6 || account.length() > 15) {
                ToastUtil.show(context, context.getString(ResourceUtil
                        .getStringId(context, "nto_sh_regist_account_error")));
            } else {
                // Account and password go in the second array, and the game, channel, ifa,
                // platform and version values go in the third; the first slot is null here.
                String paramsAll = ParamBuilder.getRegisterAndLoginParams(null,
                        new String[]{
                                account, password},
                        new String[]{GlobalConfig.gameCode,
                                GlobalConfig.channelCode, GlobalConfig.ifa, "android",
                                GlobalConfig.version}, true);
                paramsAll = Utils.getBase64(paramsAll);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("param", paramsAll);
                HttpUtil.doPostAsync(1, "user/register", paramsMap,
                        new AccountRegisterCallback((Activity) context,context.getString(ResourceUtil.getStringId(context,"nto_shsdk_init_regist_ing")),context,pwdEdit,password,registerListener));
            }
        }
    }

    public static void getRegistCodeLogic(RegisterListener registerListener, Context context, EditText phoneEdit, Button getCodeButton) {
        String phone = phoneEdit.getEditableText().toString().trim();
        // The number must be exactly 11 characters after trimming; only the length is checked, not
        // the characters.
        if (phone.trim().length() != 11) {
            ToastUtil.show(context, context.getString(ResourceUtil
                    .getStringId(context, "nto_sh_input_your_number")));
        } else {
            String params = ParamBuilder.getRegisterAndLoginParams(new String[]{
                    GlobalConfig.gameCode, GlobalConfig.channelCode},
                    new String[]{phone}, new String[]{"register"}, false);
            params = Utils.getBase64(params);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("param", params);
            // GetCodeCallback starts the countdown on the same button passed in here.
            HttpUtil.doPostAsync(1, "user/get_pin2", paramsMap,
                    new GetCodeCallback((Activity) context,context.getString(ResourceUtil.getStringId(context,"nto_shsdk_get_phone_code")),context,getCodeButton,registerListener));
        }
    }

    public static void registByPhoneNext(RegisterListener registerListener,final Context context,
                                                  CheckBox agreeCheckBox, EditText phoneEdit, EditText codeEdit) {
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show(context, context.getString(ResourceUtil
                    .getStringId(context, "nto_shsdk_should_agree_regist_terms")));
        } else {
            final String phone = phoneEdit.getEditableText().toString().trim();
            final String code = codeEdit.getEditableText().toString();
            if (phone.trim().length() != 11) {
                ToastUtil.show(context, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
            } else if (code.equals("") || code.trim().length() == 0) {
                ToastUtil.show(context, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            } else {
                String params = ParamBuilder.getRegisterAndLoginParams(null, new String[]{phone},
                        new String[]{"register",
                                code}, false);
                params = Utils.getBase64(params);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("param", params);
                HttpUtil.doPostAsync(1, "user/verify_pin", paramsMap,
                        new VerifyCodeCallback((Activity) context,context.getString(ResourceUtil.getStringId(context,"nto_shsdk_get_phone_code")),context,registerListener));
            }
        }
    }

    /**
     * The token argument is the verification payload from PhoneRegisterPage.VerifySuccess, a JSON
     * string whose "token" value is sent with the request.
     */
    public static void phoneSetPwd(RegisterListener registerListener, final Context context,
                                   String phone, String token, EditText pwdEdit) {
        final String password = pwdEdit.getEditableText().toString();
        if(password==null||password.equals("")||password.length()<6||password.length()>15){
            ToastUtil.show(context, context.getString(ResourceUtil
                    .getStringId(context, "nto_shsdk_regist_pwd_error")));
        }
        else {
            // If the payload is not JSON or lacks "token", the exception is only printed and the
            // request still goes out with a null token.
            String mToken = null;
            try {
                JSONObject jsonObject = new JSONObject(token);
                mToken = jsonObject.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = ParamBuilder.getPhoneRegistParams(
                    new String[]{phone,
                            password},
                    new String[]{GlobalConfig.gameCode,
                            GlobalConfig.channelCode, GlobalConfig.ifa, "android",
                            GlobalConfig.version},
                    mToken, false);
            params = Utils.getBase64(params);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("param", params);
            HttpUtil.doPostAsync(1, "user/phone_register", paramsMap, new PhoneRegisterCallback(
                    (Activity) context,context.getString(ResourceUtil.getStringId(context,"nto_shsdk_init_regist_ing"))
                    ,context,password,registerListener));
        }
    }

    public static void addInfo2Sql(Context context, String username,
                                   String password, String times) {
        DbHelper dbHelper = new DbHelper(context);
        // Values are inlined into the statement, so every string passes through escapeSql. restime
        // is times divided by 1000, so "123456" milliseconds gives 123, and logincount starts at
        // 0.
        String sql = "insert into user(name,pwd,time,restime,logincount) values('"
                + escapeSql(username)
                + "','"
                + escapeSql(password)
                + "','"
                + escapeSql(times)
                + "','"
                + escapeSql(String.valueOf(Long.parseLong(times) / 1000)) + "',0)";
        dbHelper.excuteSql(sql);
    }

    // 单引号转义，避免拼接的SQL语句被破坏
    private static String escapeSql(String value) {
        // Doubles each single quote, so o'k becomes o''k and stays one SQL string literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取验证码倒计时
     */
    public static final class RegistCodeTimer extends CountDownTimer {
        /**
         * The button whose label is rewritten on each tick and restored at the end.
         */
        private Button button;
        private Context context;

        public RegistCodeTimer(Context context, Button button,
                        long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            this.context = context;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Seconds come from whole-number division, so 59,400 ms left shows the label followed
            // by 59s.
            button.setText(context.getString(ResourceUtil.getStringId(
                    context, "nto_sh_get_code_time")) + millisUntilFinished / 1000 + "s");
        }

        @Override
        public final void onFinish() {
            button.setEnabled(true);
            button.setText("");
            // setText with an int loads the string resource, which puts back the original label
            // after the countdown.
            button.setText(ResourceUtil.getStringId(context,
                    "nto_sh_get_code"));
        }
    }
}
