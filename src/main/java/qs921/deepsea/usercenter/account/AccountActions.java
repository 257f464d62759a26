/*
 * Checks account-management form input and sends it to the server. Each static method reads the
 * text of the given EditText fields and checks them in a fixed order. It stops at the first
 * failing check with a toast looked up by resource name. When every check passes, it builds a
 * parameter string with ParamBuilder, Base64-encodes it under the single key "param" and posts it
 * asynchronously to one user/ endpoint. The reply goes to a callback built with the
 * ResultListener; these methods return nothing and never call the listener themselves.
 */
package qs921.deepsea.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

/**
 * Holds only static methods. The Context each method receives must be an Activity once validation
 * passes, because it is cast just before the request is sent.
 */
public final class AccountActions {

    /**
     * Changes the password of the typed account. Checks run in this order: account not empty, new
     * password 6 to 15 characters, old password not empty, new and confirmation fields not empty,
     * confirmation equal to the new password. For example, new "abcdef" with confirmation "abcdeg"
     * passes the length check (6 characters) and fails only at the last comparison.
     */
    public static void modifyPwd(ResultListener listener, final Context context,
                                 EditText modify_pwd_account_edit, EditText modify_pwd_old_edit,
                                 EditText modify_pwd_new_edit, EditText modify_pwd_confirm_edit) {
        String accountStr = modify_pwd_account_edit.getEditableText().toString();//账号
        String old_pwd = modify_pwd_old_edit.getEditableText().toString();//旧密码
        String new_pwd = modify_pwd_new_edit.getEditableText().toString();//新密码
        String confirm_pwd = modify_pwd_confirm_edit.getEditableText().toString();//再次确认

        if (accountStr == null || accountStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_account")));
            return;
        } else if (new_pwd.length() < 6 || new_pwd.length() > 15) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_regist_pwd_error")));
            return;
        } else if (old_pwd == null || old_pwd.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_modify_pwd_old_null")));
            return;
        } else if (new_pwd == null || new_pwd.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_modify_pwd_new_null")));
            return;
        } else if (confirm_pwd == null || confirm_pwd.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_modify_pwd_confirm_null")));
            return;
        } else if (!confirm_pwd.equals(new_pwd)) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_modify_pwd_confirm_err")));
            return;
        } else {
            // A Context that is not an Activity throws ClassCastException here; the activity is
            // only handed on to the callback.
            Activity activity = (Activity) context;//当前Activity
            // The confirmation value is not sent; only account, old password and new password are
            // packed, in that order.
            String rawData = ParamBuilder.getRegisterAndLoginParams(null, new String[] {
                    accountStr, old_pwd, new_pwd }, null, true);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", Utils.getBase64(rawData));
            // The new password and account go to ModifyPwdCallback so that it can store them
            // locally on success. The server's answer arrives later on the callback, not in this
            // method.
            HttpUtil.doPostAsync(1, "user/pwd_change", params, new ModifyPwdCallback(activity,
                    context.getString(ResourceUtil.getStringId(context, "nto_shsdk_modify_pwd_ing")),
                    context, new_pwd, accountStr, listener));
        }
    }

    /**
     * 找回密码
     */
    public static void findpwd(ResultListener listener, final Context context, EditText findpwd_account_edittext, EditText findpwd_contact_edittext) {//找回密码
        // Requests password recovery for an account through an email address or phone number; the
        // account field is checked first, then the contact field.
        String accountStr = findpwd_account_edittext.getEditableText().toString();
        String contactStr = findpwd_contact_edittext.getEditableText().toString();//邮箱或者手机
        String contactType = "";
        if (accountStr == null || accountStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_account")));
            return;
        } else if (contactStr == null || contactStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_input_mailorphone")));
            return;
        } else {
            // The contact kind depends only on whether the text contains "@". "a@b" is sent as
            // mail, while any other non-empty text, even plain letters, is sent as phone.
            if (contactStr.contains("@")) {
                contactType = "mail";
            } else {
                contactType = "phone";
            }
            Activity activity = (Activity) context;//当前Activity
            // Unlike modifyPwd, this call also packs the game and channel codes from GlobalConfig,
            // plus the contact type as a separate array. The same contactType is given to
            // FindPwdCallback so it can pick the success message.
            String rawData = ParamBuilder.getRegisterAndLoginParams(new String[]{GlobalConfig.gameCode,
                    GlobalConfig.channelCode}, new String[]{accountStr, contactStr}, new String[]{contactType}, false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", Utils.getBase64(rawData));
            HttpUtil.doPostAsync(1, "user/pwd_getback2", params, new FindPwdCallback(activity, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_find_pwd_ing")),
                    contactType, context, listener));
        }

    }

    /**
     * 邮箱绑定
     */
    public static void bandEmail(ResultListener listener, final Context context, EditText accountEdit,
                                 EditText pwdEdit, EditText emailEdit) {//邮箱绑定
        // Binds an email to an account that is confirmed by its password. An empty account is
        // reported first, then one shared message covers an empty email or an empty password.
        // Because the branches form one if/else chain without returns, exactly one of them runs.
        String accountStr = accountEdit.getEditableText().toString();
        String pwdString = pwdEdit.getEditableText().toString();
        String emailString = emailEdit.getEditableText().toString();
        if (accountStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_account")));
        } else if (emailString.equals("") || pwdString.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_account_pwd_email_null")));
        } else {//邮箱、密码 不为空
            Activity activity = (Activity) context;//当前Activity
            // Account, password and email are packed in that order, without game or channel codes.
            String rawData = ParamBuilder.getRegisterAndLoginParams(null, new String[]{accountStr, pwdString, emailString}, null, false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", Utils.getBase64(rawData));

            // BindEmailCallback passes every server code to the listener, while a failed request
            // only shows a toast.
            HttpUtil.doPostAsync(1, "user/mail_bind", params, new BindEmailCallback(activity,
                    context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_email")),
                    context, listener));
        }
    }

    /**
     * 手机绑定--获取验证码
     */
    public static void bandPhoneGetCode(ResultListener listener, final Context context, EditText accountEdit,
                                        EditText pwdEdit, EditText phoneEdit, Button btnGetPhoneCode) {//获取手机验证码
        // First step of phone binding: asks the server for a verification code for the typed
        // phone. Account, password and phone are checked for emptiness in that order.
        String accountStr = accountEdit.getEditableText().toString();
        String pwdStr = pwdEdit.getEditableText().toString();
        String phoneString = phoneEdit.getEditableText().toString();
        if (accountStr == null || accountStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_account")));
            return;
        } else if (pwdStr == null || pwdStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_pwd")));
            return;
        } else if (phoneString == null || phoneString.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_phone")));
            return;
        } else {
            Activity activity = (Activity) context;//当前Activity
            // Like findpwd, this call includes the game and channel codes. The button is handed to
            // BindPhoneCodeCallback together with the listener.
            String rawData = ParamBuilder.getRegisterAndLoginParams(new String[]{GlobalConfig.gameCode,
                    GlobalConfig.channelCode}, new String[]{accountStr, pwdStr, phoneString}, null, true);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", Utils.getBase64(rawData));
            HttpUtil.doPostAsync(1, "user/phone_bind2", params, new BindPhoneCodeCallback(activity, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_get_phone_code")),
                    context, listener, btnGetPhoneCode));
        }

    }

    /**
     * 手机绑定--提交验证码
     */
    public static void bandPhone(ResultListener listener, final Context context, EditText accountEdit,
                                 EditText pwdEdit,
                                 EditText phoneEdit, EditText codeEdit) {//手机绑定

        // Second step of phone binding: submits the received code. All four fields must be
        // non-empty, checked in the order account, password, phone, code.
        String accountStr = accountEdit.getEditableText().toString();
        String pwdStr = pwdEdit.getEditableText().toString();
        String phoneString = phoneEdit.getEditableText().toString();
        String codeStr = codeEdit.getEditableText().toString();
        if (accountStr == null || accountStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_account")));
        } else if (pwdStr == null || pwdStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_pwd")));
        } else if (phoneString == null || phoneString.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_phone")));
        } else if (codeStr == null || codeStr.equals("")) {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,
                    "nto_shsdk_band_need_code")));
        } else {
            Activity activity = (Activity) context;//当前Activity
            // The password is required to be non-empty above but is not packed here; only account,
            // phone and code are sent.
            String rawData = ParamBuilder.getRegisterAndLoginParams(null, new String[]{accountStr,
                    phoneString, codeStr}, null, true);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("param", Utils.getBase64(rawData));
            // the encoded params hold the verification code, so only a marker is logged
            Sdk.i(" param ----");
            HttpUtil.doPostAsync(1, "user/phone_bind_verify", params, new BindPhoneCallback(activity,
                    context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_phone")),
                    context, listener));
        }
    }
}
