/*
 * Builds and runs the login screen inside a LoginDialog. The constructor replaces the dialog
 * content with the login layout and looks up each control. It hides the marquee or the service
 * button according to GlobalConfig, prefills the form from the credentials remembered in
 * deepsea_self, and fills the account drop-down from an AccountAdapter. Every registered click
 * comes back to onClick, which dispatches on view id. Login starts a DefaultLoginTask, other
 * buttons open registration, user center, password recovery, service or marquee pages over the
 * same dialog, and two toggles show or hide the account list and the password. listExpanded and
 * passwordVisible hold those toggle states between clicks.
 */
package qs921.deepsea.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.register.AccountRegisterPage;
import qs921.deepsea.register.PhoneRegisterPage;
import qs921.deepsea.sdk.SDKEntry;
import deepsea.usercenter.BackToLoginListener;
import deepsea.usercenter.FindPwdDialog;
import deepsea.usercenter.ServiceDialog;
import deepsea.usercenter.UserCenterMenuDialog;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;
import qs921.deepsea.util.widget.MarqueTextView;

public final class LoginDialogController implements android.view.View.OnClickListener {

    private Context context;
    private ColorButton enterButton;
    private ColorButton regButton;
    private ColorButton userCenterButton;
    private Button forgetButton;
    private ImageView downArrow;
    private Button serviceButton;
   /**
    * These three fields are package-visible so AccountItemClickListener can read the accounts and
    * fill both edit fields.
    */
   AccountAdapter accountAdapter;
    EditText userEdit;
    EditText pwdEdit;
    private ListView accountListView;
    private LoginDialog dialog;
    private TextView listTipText;
    private boolean listExpanded = false;
    private boolean passwordVisible = false;
    private EditText pwdInput;
    private ImageView showPwdButton;
    private LoginTask loginTask;

    public LoginDialogController(LoginDialog loginDialog, int resourceId) {
        this.context = loginDialog.context;
        loginDialog.setContentView(ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
        this.dialog = loginDialog;
        enterButton = loginDialog.findViewById(ResourceUtil.getId(context, "enter_btn"));
        regButton = loginDialog.findViewById(ResourceUtil.getId(context, "reg_btn"));
        // When phone registration is on, the register button is relabelled and restyled. onClick
        // checks the same flag to decide which registration page opens.
        if (GlobalConfig.phoneRegister) {
            regButton.setText(context.getString(ResourceUtil.getStringId(context, "nto_sh_phone_register")));
            regButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "nto_sh_radius_rect_btn"));
        }
        userCenterButton = loginDialog.findViewById(ResourceUtil.getId(context, "usercenter_btn"));
        userEdit = loginDialog.findViewById(ResourceUtil.getId(context, "user_edit"));
        accountListView = loginDialog.findViewById(ResourceUtil.getId(context, "account_listview"));
        downArrow = loginDialog.findViewById(ResourceUtil.getId(context, "down_btn"));
        pwdEdit = loginDialog.findViewById(ResourceUtil.getId(context, "pwd_edit"));
        forgetButton = loginDialog.findViewById(ResourceUtil.getId(context, "forget_text"));
        serviceButton = loginDialog.findViewById(ResourceUtil.getId(context, "bt_customer_service"));
        listTipText = loginDialog.findViewById(ResourceUtil.getId(context, "list_text"));

        //跑马灯广播
        MarqueTextView marqueeTextView = loginDialog.findViewById(ResourceUtil.getId(context, "mtv_lb"));
        // The marquee is hidden when lbTitle is empty; otherwise it shows lbContent. Only a
        // visible marquee gets the click listener, so the mtv_lb branch in onClick runs only in
        // that case.
        if (GlobalConfig.lbTitle.equals("")) {
            marqueeTextView.setVisibility(View.GONE);
        } else {
            marqueeTextView.setText(GlobalConfig.lbContent);
            marqueeTextView.setOnClickListener(this);
        }


        if (!GlobalConfig.customerServiceEnabled) {
            serviceButton.setVisibility(View.GONE);
        }

        ConfigHelper.isShowLogo(loginDialog, context);
        // setFlags replaces the paint flags wholesale, so anti-aliasing is set together with the
        // underline to keep the link-style text smooth.
        forgetButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        forgetButton.getPaint().setAntiAlias(true);
        serviceButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        serviceButton.getPaint().setAntiAlias(true);

        showPwdButton = loginDialog.findViewById(ResourceUtil.getId(context, "down_btn1"));
        showPwdButton.setOnClickListener(this);

        // This looks up the same pwd_edit id as pwdEdit, so the visibility toggle acts on the
        // field that login reads.
        pwdInput = loginDialog.findViewById(ResourceUtil.getId(context, "pwd_edit"));

        downArrow.setOnClickListener(this);

        enterButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        userCenterButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        // history
        SharedPreferences perf = context.getSharedPreferences("deepsea_self", Context.MODE_PRIVATE);

        // Both values default to empty strings, so a first run shows an empty form.
        // LoginCallbackHandler writes these keys after a successful login, and
        // AccountAdapter.removeAccount clears them.
        String username = perf.getString("username", "");
        String password = perf.getString("password", "");
        userEdit.setText(username);
        pwdEdit.setText(password);

        // The tip view goes to the adapter so that deleting the last account can show the
        // empty-list message.
        accountAdapter = new AccountAdapter(listTipText, context);

        accountListView.setAdapter(accountAdapter);

        accountListView.setOnItemClickListener(new AccountItemClickListener(this));

    }

    @Override
    public final void onClick(View v) {
        int buttonId = v.getId();
        if (buttonId == ResourceUtil.getId(context, "enter_btn")) {//登录
            String username = userEdit.getText().toString();
            String password = pwdEdit.getText().toString();
            // Each login click creates a new task and records it in SDKEntry as the current login
            // manager before login runs. dialog.callback is null when the dialog was built with
            // the one-argument constructor.
            loginTask = new DefaultLoginTask();
            SDKEntry.getSdkInstance().loginManager = loginTask;//记录登录类型
            // The parameters carry the typed credentials, a fixed loginType of "1" and the dialog
            // object itself.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uname", username);
            params.put("pwd", password);
            params.put("loginType", "1");
            params.put("loginDialog", dialog);
            loginTask.login(params, context, dialog.callback);

        } else if (buttonId == ResourceUtil.getId(context, "reg_btn")) {//注册
            if (GlobalConfig.phoneRegister) {
                new PhoneRegisterPage(dialog, ResourceUtil.getLayoutId(context, "nto_sh_regist_phone_dialog"));
            } else {
                new AccountRegisterPage(context, dialog,
                        ResourceUtil.getLayoutId(context, "nto_sh_regist_dialog"));
            }

        } else if (buttonId == ResourceUtil.getId(context, "usercenter_btn")) {
            new UserCenterMenuDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_modify_pwd_dialog"));

        } else if (buttonId == ResourceUtil.getId(context, "down_btn")) {
            // Opening the list shows the tip instead when there are no saved accounts. For
            // example, with zero accounts only list_text appears and the list view stays hidden.
            if (!listExpanded) {
                downArrow.setImageResource(ResourceUtil.getDrawableId(context, "nto_sh_account_up"));
                if (accountAdapter.accounts.size() == 0) {
                    listTipText.setVisibility(View.VISIBLE);
                } else {
                    accountListView.setVisibility(View.VISIBLE);
                    listTipText.setVisibility(View.GONE);
                }
                listExpanded = true;
            } else {
                downArrow.setImageResource(ResourceUtil.getDrawableId(context, "nto_sh_down_account"));
                // Closing hands off to collapseAccountList, which hides both the list and the tip
                // and resets the flag.
                collapseAccountList();
            }

        } else if (buttonId == ResourceUtil.getId(context, "forget_text")) {
            new FindPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_find_pwd_dialog"));

        } else if (buttonId == ResourceUtil.getId(context, "bt_customer_service")) {
            new ServiceDialog(dialog, ResourceUtil.getLayoutId(context, "nto_sh_kf_dialog"));

        } else if (buttonId == ResourceUtil.getId(context, "down_btn1")) {//显示/隐藏密码
            // HideReturnsTransformationMethod shows the password as plain text, and
            // PasswordTransformationMethod masks it again. The icon is switched to match the new
            // state.
            if (!passwordVisible) {
                passwordVisible = true;
                pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "nto_sh_show_pwd"));
            } else {
                passwordVisible = false;
                pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(
                        ResourceUtil.getDrawableId(context, "nto_sh_hide_pwd"));
            }
        } else if (buttonId == ResourceUtil.getId(context, "mtv_lb")) {//跑马灯点击
            new BackToLoginListener(dialog, ResourceUtil.getLayoutId(context, "nto_sh_lb_content_dialog"));

        }
    }

    /**
     * Called both by the arrow toggle and after an account is picked. It therefore resets the flag
     * and the arrow itself, so the next arrow click opens the list again.
     */
    final void collapseAccountList() {
        accountListView.setVisibility(View.GONE);
        listTipText.setVisibility(View.GONE);
        listExpanded = false;
        downArrow.setImageResource(ResourceUtil.getDrawableId(context, "nto_sh_down_account"));
    }

}
