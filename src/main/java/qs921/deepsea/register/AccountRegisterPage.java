/*
 * Builds the account-name registration screen inside the shared LoginDialog and routes its clicks.
 * The constructor swaps the dialog's layout, looks up each widget by resource name, prefills a
 * generated account name and password, and registers itself as the click listener. Submitting
 * hands the fields to RegisterLogic.registLogic with this page as the RegisterListener. The reply
 * comes back through RequestResult, which either returns to the login layout or generates a new
 * account name. The back and phone-registration buttons replace this page by building another
 * controller or page on the same dialog.
 */
package qs921.deepsea.register;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ScreenUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

/**
 * 注册
 *
 */

public final class AccountRegisterPage implements View.OnClickListener, RegisterListener {
    private LoginDialog loginDialog;
    private ColorButton backButton;
    private ColorButton registButton;
    private ColorButton completeButton;
    private EditText pwdEdit, accountEdit;
    private Context context;
    private ImageView showPwdButton, cleanButton;
    /**
     * Flipped on each tap of the show-password button. It starts true, so the first tap applies
     * PasswordTransformationMethod and the hide icon.
     */
    private boolean passwordHidden = true;
    private CheckBox agreeCheckBox;
    private TextView agreeText;

    public AccountRegisterPage(Context context, LoginDialog loginDialog,
                               int layout_id) {
        this.context = context;
        this.loginDialog = loginDialog;
        // Must come before the findViewById calls, since every widget is looked up in the layout
        // just set.
        loginDialog.setContentView(layout_id);
        backButton = loginDialog.findViewById(ResourceUtil
                .getId(context, "reg_back_btn"));
        registButton = loginDialog.findViewById(ResourceUtil
                .getId(context, "phone_reg_btn"));
        completeButton = loginDialog
                .findViewById(ResourceUtil
                        .getId(context, "reg_compete_btn"));
        pwdEdit = loginDialog.findViewById(ResourceUtil
                .getId(context, "reg_pwd_edit"));
        accountEdit = loginDialog.findViewById(ResourceUtil
                .getId(context, "et_input_account"));

        showPwdButton = loginDialog.findViewById(ResourceUtil.getId(
                context, "show_pwd_btn"));
        cleanButton = loginDialog.findViewById(ResourceUtil
                .getId(context, "iv_clean_text"));
        ConfigHelper.isShowUserPro(loginDialog, context);
        ConfigHelper.isShowLogo(loginDialog, context);

        loginDialog.findViewById(ResourceUtil.getId(context,"tv_logo"));

        // The account gets an "n" prefix before the value from Utils.getRandomInt(7); the 6 to 15
        // length check in registLogic still applies to the result.
        accountEdit.setText("n"+ Utils.getRandomInt(7));
        pwdEdit.setText(Utils.getRandomInt(7));
        backButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        agreeText = this.loginDialog.findViewById(ResourceUtil
                .getId(context, "tv_agree"));
        agreeText.setOnClickListener(this);
        agreeCheckBox = this.loginDialog.findViewById(ResourceUtil
                .getId(context, "checkbox"));

        String registText = agreeText.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(registText);
        agreeText
                .setText(style);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on every click and compared in turn; a view whose id matches
        // none of them is ignored.
        if (id == ResourceUtil.getId(context,
                "reg_back_btn")) {
            // Building a controller on the same dialog replaces this page's layout with the login
            // layout.
            new LoginDialogController(loginDialog, ResourceUtil
                    .getLayoutId(context, "nto_sh_login_dialog"));
        }
        else if(id == ResourceUtil.getId(context,
                "phone_reg_btn")){
            new PhoneRegisterPage(loginDialog, ResourceUtil
                    .getLayoutId(context, "nto_sh_regist_phone_dialog"));
        }
        else if(id== ResourceUtil.getId(context,
                "reg_compete_btn")){
            // Validation and the network request happen in RegisterLogic; this page only learns
            // the outcome through RequestResult.
            RegisterLogic.registLogic(this, context, agreeCheckBox, accountEdit,
                    pwdEdit);
        }
        else if(id == ResourceUtil.getId(context,
        "tv_agree")){
            // Opens the terms item; this page passes 1 where the phone page passes 2.
            loginDialog.gotoRegistItem(1);
        }
        else if(id == ResourceUtil.getId(context,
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
        else if(id==ResourceUtil.getId(context,
                "iv_clean_text")){
            accountEdit.setText("");
        }
    }

    @Override
    public final void GetCodeSuccess(int type) {

    }

    @Override
    public final void VerifySuccess(int success, String msg) {

    }

    @Override
    public final void RequestResult(int success) {
        if(success==0){
            // The toast differs depending on whether the dialog screenshot succeeded; either way
            // the login layout follows.
            if(ScreenUtil.shotByDialog(context, loginDialog)){
                //截屏
                ToastUtil.show(context, context.getString(ResourceUtil
                        .getStringId(context, "nto_shsdk_regist_suc_screen")));
            }
            else{
                ToastUtil.show(context, context.getString(ResourceUtil
                        .getStringId(context, "nto_shsdk_regist_suc")));
            }
            new LoginDialogController(loginDialog, ResourceUtil
                    .getLayoutId(context, "nto_sh_login_dialog"));
        }
        else{
            // Any nonzero code, including -4 for an existing name, gets a fresh generated name, so
            // the next submit tries a different one.
            accountEdit.setText("n"+ Utils.getRandomInt(7));
        }
    }
}
