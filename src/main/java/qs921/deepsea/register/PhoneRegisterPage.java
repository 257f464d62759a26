/*
 * Drives the first step of phone registration: entering a number, requesting an SMS code and
 * verifying it. Clicks go to RegisterLogic, which answers through GetCodeSuccess and VerifySuccess
 * on this page. While the page's code field is attached, the page watches the SMS content
 * provider. SmsCodeHandler writes a received code into codeEdit, but only after GetCodeSuccess has
 * set isCanSendMsn. A successful verification replaces this page with SetPasswordPage, carrying
 * the trimmed phone number and the verification payload.
 */
package qs921.deepsea.register;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.SmsObserver;
import qs921.deepsea.util.widget.ColorButton;

/**
 * 手机注册
 */

public final class PhoneRegisterPage implements View.OnClickListener, RegisterListener,
        View.OnAttachStateChangeListener {
    private LoginDialog loginDialog;
    private String verifyCode;
    private Context context;
    private ColorButton backButton;
    private ColorButton nextButton;
    private EditText phoneEdit;
    /**
     * Package-private so SmsCodeHandler can fill it.
     */
    EditText codeEdit;
    private ColorButton getCodeButton;
    private TextView agreeText;
    private CheckBox agreeCheckBox;
    private SmsObserver observer;
    /**
     * Set after a code is sent and cleared by SmsCodeHandler after one auto-fill, so at most one
     * SMS fills the field per successful request.
     */
    boolean isCanSendMsn = false;
    /**
     * Created in the field initializer, before the constructor body runs, so it exists when the
     * SmsObserver is built. A Handler with no Looper argument binds to the looper of the thread
     * that constructs the page.
     */
    private Handler mHandler = new SmsCodeHandler(this);

    public PhoneRegisterPage(LoginDialog loginDialog,
                             int layout_id) {
        this.context = loginDialog.context;
        this.loginDialog = loginDialog;
        loginDialog.setContentView(layout_id);
        backButton = loginDialog
                .findViewById(ResourceUtil.getId(context, "reg_phone_back_btn"));
        backButton.setOnClickListener(this);

        getCodeButton=loginDialog
                .findViewById(ResourceUtil.getId(context,"get_regist_code"));
        getCodeButton.setOnClickListener(this);
        phoneEdit=loginDialog
                .findViewById(ResourceUtil.getId(context, "reg_phone_edit"));
        codeEdit=loginDialog
                .findViewById(ResourceUtil.getId(context, "reg_code_edit"));
        nextButton = loginDialog
                .findViewById(ResourceUtil.getId(context, "phone_phone_next_btn"));
        nextButton.setOnClickListener(this);

        ConfigHelper.isShowUserPro(loginDialog, context);
        ConfigHelper.isShowLogo(loginDialog, context);

        // The observer is registered only when the layout has a code field, so the detach listener
        // that unregisters it is wired only in that case too.
        if(codeEdit!=null) {
            observer = new SmsObserver(context,mHandler);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse("content://sms");
            resolver.registerContentObserver(uri, true, observer);
            // unregistered when the page's views leave the window (another page, or the dialog closes)
            codeEdit.addOnAttachStateChangeListener(this);
        }

        agreeText = loginDialog.findViewById(ResourceUtil
                .getId(context, "tv_agree"));
        agreeText.setOnClickListener(this);
        agreeCheckBox = loginDialog.findViewById(ResourceUtil
                .getId(context, "checkbox"));

        String registText = agreeText.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(registText);
        agreeText
                .setText(style);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(context,
                "reg_phone_back_btn")) {
            new LoginDialogController(loginDialog, ResourceUtil
                    .getLayoutId(context, "nto_sh_login_dialog"));
        }
        else if(id == ResourceUtil.getId(context,"get_regist_code")){
            RegisterLogic.getRegistCodeLogic(this,context,phoneEdit,getCodeButton);
        }
        else if(id == ResourceUtil.getId(context,"phone_phone_next_btn")){
            RegisterLogic.registByPhoneNext(this,context,agreeCheckBox,phoneEdit,codeEdit);
        }
        else if((id == ResourceUtil.getId(context,"tv_agree"))){
            loginDialog.gotoRegistItem(2);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Pairs with the registration in the constructor; without it the observer would keep
        // receiving SMS changes after the page is gone.
        context.getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public final void GetCodeSuccess(int type) {
        if(type==0){
            isCanSendMsn=true;
        }
    }

    @Override
    public final void VerifySuccess(int code, String flow) {
        if(code==0){
            // The flow string is kept as the token that phoneSetPwd later parses as JSON with a
            // "token" key.
            this.verifyCode=flow;
                //设置密码的界面
            new SetPasswordPage(loginDialog,
                    ResourceUtil.getLayoutId(context, "nto_sh_phone_regist_set_pwd"),phoneEdit.getText().toString().trim()
                    ,this.verifyCode);
        }
    }

    @Override
    public final void RequestResult(int success) {

    }
}
