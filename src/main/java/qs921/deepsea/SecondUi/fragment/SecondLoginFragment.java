/*
 * Builds the fragment UI's login page from nto_sh_login_ui_second and handles every click in
 * onClick by comparing the view's id with ids resolved by name. Login builds a parameter map,
 * stores a new DefaultLoginTask as the SDK's loginManager and runs it with the SDK's callback. The
 * other buttons switch pages through FragmentNavigator, or through the head's tabs in openTab. Two
 * flags keep UI state across clicks, listExpanded for the saved-account dropdown and
 * passwordVisible for the password mask, and the branches that flip them also update the matching
 * icons and visibility.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import qs921.deepsea.login.AccountAdapter;
import qs921.deepsea.login.DefaultLoginTask;
import qs921.deepsea.login.LoginTask;
import qs921.deepsea.sdk.SDKEntry;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;
import qs921.deepsea.util.widget.MarqueTextView;

/**
 * Login page of the fragment UI (the page LoginDialogController shows in the dialog UI): saved
 * accounts, login, register, change or find the password, customer service and the marquee
 * notice. A successful login closes the login activity (DefaultLoginTask).
 */
public final class SecondLoginFragment extends BaseContentFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Activity act;
    private EditText userEdit;
    private EditText pwdEdit;
    private ListView accountListView;
    private TextView listTipText;
    private ImageView downArrow;
    private ImageView showPwdButton;
    /**
     * Its accounts list supplies the dropdown rows, and onItemClick indexes it directly by the
     * clicked position.
     */
    private AccountAdapter accountAdapter;
    /**
     * True while the list or its empty tip is showing and the arrow shows the up icon;
     * collapseAccountList resets it.
     */
    private boolean listExpanded = false;
    private boolean passwordVisible = false;

    @Override
    public View initContent(Activity activity, LayoutInflater inflater) {
        act = activity;
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "nto_sh_login_ui_second"), null);
        isShowHead(false);

        ColorButton enterButton = view.findViewById(ResourceUtil.getId(activity, "enter_btn"));
        ColorButton regButton = view.findViewById(ResourceUtil.getId(activity, "reg_btn"));
        // GlobalConfig.phoneRegister is read both here and in onClick, so the button's label and
        // its target page agree only while that value stays the same.
        if (GlobalConfig.phoneRegister) {
            regButton.setText(activity.getString(ResourceUtil.getStringId(activity, "nto_sh_phone_register")));
            regButton.setBackgroundResource(ResourceUtil.getDrawableId(activity, "nto_sh_radius_rect_btn"));
        }
        ColorButton userCenterButton = view.findViewById(ResourceUtil.getId(activity, "usercenter_btn"));
        Button forgetButton = view.findViewById(ResourceUtil.getId(activity, "forget_text"));
        Button serviceButton = view.findViewById(ResourceUtil.getId(activity, "bt_customer_service"));
        userEdit = view.findViewById(ResourceUtil.getId(activity, "user_edit"));
        pwdEdit = view.findViewById(ResourceUtil.getId(activity, "pwd_edit"));
        accountListView = view.findViewById(ResourceUtil.getId(activity, "account_listview"));
        listTipText = view.findViewById(ResourceUtil.getId(activity, "list_text"));
        downArrow = view.findViewById(ResourceUtil.getId(activity, "down_btn"));
        showPwdButton = view.findViewById(ResourceUtil.getId(activity, "down_btn1"));

        // 跑马灯广播
        MarqueTextView marqueeTextView = view.findViewById(ResourceUtil.getId(activity, "mtv_lb"));
        // The marquee is hidden whenever lbTitle is empty, even if lbContent has text. When it is
        // visible it shows lbContent, and a tap opens the notice page.
        if (GlobalConfig.lbTitle.equals("")) {
            marqueeTextView.setVisibility(View.GONE);
        } else {
            marqueeTextView.setText(GlobalConfig.lbContent);
            marqueeTextView.setOnClickListener(this);
        }
        // When hidden, the service button still gets its underline and listener below, but as GONE
        // it cannot be tapped.
        if (!GlobalConfig.customerServiceEnabled) {
            serviceButton.setVisibility(View.GONE);
        }
        // setFlags replaces each paint's flags, leaving only underline and anti-alias on these two
        // texts.
        forgetButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        serviceButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        enterButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        userCenterButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        downArrow.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);

        // Both fields are prefilled from the "deepsea_self" store: the saved username and the
        // saved password.
        userEdit.setText(Utils.getSharedPreferences(activity, "deepsea_self", "username"));
        pwdEdit.setText(Utils.getSharedPreferences(activity, "deepsea_self", "password"));

        accountAdapter = new AccountAdapter(listTipText, activity);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(act, "enter_btn")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uname", userEdit.getText().toString());
            params.put("pwd", pwdEdit.getText().toString());
            params.put("loginType", "1");
            // the login window that closes on success is this activity
            params.put("loginDialog", act);
            LoginTask loginTask = new DefaultLoginTask();
            // The task is set on the SDK instance before login is called, so anything reading
            // loginManager during the login sees this task.
            SDKEntry.getSdkInstance().loginManager = loginTask;//记录登录类型
            // The input is not checked here: empty name or password fields reach the task as empty
            // strings.
            loginTask.login(params, act, SDKEntry.getSdkInstance().getCallBack());
        } else if (id == ResourceUtil.getId(act, "reg_btn")) {
            if (GlobalConfig.phoneRegister) {
                FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register_phone"));
            } else {
                FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register"));
            }
        } else if (id == ResourceUtil.getId(act, "usercenter_btn")) {
            // usercenter_btn opens head tab rl_1 (the password-change page) and forget_text opens
            // tab rl_2, both through openTab.
            openTab("rl_1");
        } else if (id == ResourceUtil.getId(act, "forget_text")) {
            openTab("rl_2");
        } else if (id == ResourceUtil.getId(act, "bt_customer_service")) {
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_kf"));
        } else if (id == ResourceUtil.getId(act, "mtv_lb")) {
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_lb_content_dialog"));
        } else if (id == ResourceUtil.getId(act, "down_btn")) {
            // Expanding with zero saved accounts shows only the empty tip; with one or more, the
            // list shows and the tip is hidden. Either way the arrow turns to the up icon.
            if (!listExpanded) {
                downArrow.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_account_up"));
                if (accountAdapter.accounts.size() == 0) {
                    listTipText.setVisibility(View.VISIBLE);
                } else {
                    accountListView.setVisibility(View.VISIBLE);
                    listTipText.setVisibility(View.GONE);
                }
                listExpanded = true;
            } else {
                // A second tap on the arrow while expanded closes the list and the tip together.
                collapseAccountList();
            }
        } else if (id == ResourceUtil.getId(act, "down_btn1")) {
            // 显示/隐藏密码
            if (!passwordVisible) {
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it again; the eye icon is switched to match
                // each time.
                passwordVisible = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_show_pwd"));
            } else {
                passwordVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_hide_pwd"));
            }
        }
    }

    /**
     * Shows a tab page of the head; checking the tab lets TabCheckedListener switch to it, and an
     * already checked tab is opened directly since checking it again changes nothing.
     */
    private void openTab(String tabName) {
        int tabId = ResourceUtil.getId(act, tabName);
        // tabGroup comes from BaseContentFragment. For example, if rl_1 is already checked,
        // check(rl_1) would fire no change, so the tab id goes straight to FragmentNavigator.
        if (tabGroup.getCheckedRadioButtonId() == tabId) {
            FragmentNavigator.replaceFragment(act, tabId);
        } else {
            tabGroup.check(tabId);
        }
    }

    /**
     * Shared by the arrow toggle and a row pick, so both leave the list, tip, flag and arrow icon
     * in the same collapsed state.
     */
    private void collapseAccountList() {
        accountListView.setVisibility(View.GONE);
        listTipText.setVisibility(View.GONE);
        listExpanded = false;
        downArrow.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_down_account"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a row only copies that account's name and password into the fields and collapses
        // the list; logging in still needs the enter button.
        userEdit.setText(accountAdapter.accounts.get(position).name);
        pwdEdit.setText(accountAdapter.accounts.get(position).password);
        collapseAccountList();
    }
}
