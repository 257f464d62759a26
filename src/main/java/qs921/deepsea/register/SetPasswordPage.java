/*
 * Shows the last phone-registration step, where the user picks a password for the already verified
 * number. The constructor replaces the dialog layout, displays the phone number and masks the
 * password field. The complete button hands the phone, token and field to
 * RegisterLogic.phoneSetPwd with this page as listener. A result code of 0 in RequestResult
 * returns to the login layout, while any other code leaves the page open for another attempt.
 */
package qs921.deepsea.register;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;

/**
 * 设置密码
 *
 */

public final class SetPasswordPage implements View.OnClickListener, RegisterListener {
    private LoginDialog loginDialog;
    /**
     * Starts false to match the masked field set in the constructor; the first tap of the show
     * button reveals the text with HideReturnsTransformationMethod.
     */
    private boolean passwordHidden = false;
    private Context context;
    private TextView phoneText;
    private ColorButton completeButton;
    private EditText pwdEdit;
    private String phone;
    private ImageView showPwdButton;
    /**
     * Verification payload from PhoneRegisterPage, passed unchanged to phoneSetPwd, which extracts
     * its "token" value.
     */
    private String token;

    public SetPasswordPage(LoginDialog loginDialog,
                           int layout_id, String phone,String token) {
        this.context = loginDialog.context;
        this.loginDialog = loginDialog;
        loginDialog.setContentView(layout_id);
        this.phone=phone;
        this.token=token;
        pwdEdit = loginDialog
                .findViewById(ResourceUtil.getId(context, "phone_reg_pwd_edit"));
        completeButton = loginDialog
                .findViewById(ResourceUtil.getId(context, "compete_btn"));
        completeButton.setOnClickListener(this);
        phoneText=loginDialog
                .findViewById(ResourceUtil.getId(context,"reg_phone_no"));
        phoneText.setText(phone);

        showPwdButton = loginDialog.findViewById(ResourceUtil.getId(
                context, "show_pwd_btn"));
        showPwdButton.setOnClickListener(this);
        // Masks the field explicitly, so the display matches the starting value of passwordHidden
        // whatever the layout declares.
        pwdEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        ConfigHelper.isShowLogo(loginDialog, context);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(context,
                "compete_btn")) {
            RegisterLogic.phoneSetPwd(this,context,phone,token,pwdEdit);
        }
        else if(v.getId() == ResourceUtil.getId(context,
                "show_pwd_btn")){
            if (passwordHidden == false) {
                passwordHidden = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                showPwdButton
                        .setImageResource(ResourceUtil
                                .getDrawableId(context, "nto_sh_show_pwd"));
            } else {
                passwordHidden = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                showPwdButton
                        .setImageResource(ResourceUtil
                                .getDrawableId(context, "nto_sh_hide_pwd"));
            }
        }

    }

    @Override
    public final void GetCodeSuccess(int type) {

    }

    @Override
    public final void VerifySuccess(int success, String phone) {

    }

    @Override
    public final void RequestResult(int success) {
        // The registration data has already been stored by PhoneRegisterCallback before this runs.
        if(success==0){
            //返回登录页面
            new LoginDialogController(loginDialog, ResourceUtil.getLayoutId(context,
                    "nto_sh_login_dialog"));
        }
    }
}
