/*
 * Builds the password-change page from nto_sh_login_fragment_1 and fills the account field with
 * the saved username. The modify button hands all four fields to AccountActions.modifyPwd, with
 * this fragment as its ResultListener. A result code of 0 sends the fragment UI back to the login
 * page; any other code leaves this page and its fields as they are.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import qs921.deepsea.usercenter.account.AccountActions;
import qs921.deepsea.usercenter.account.ResultListener;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

/**
 * Account tab (rl_1) of the fragment UI: changes the password of an account, then returns to the
 * login page.
 */
public final class AccountLoginFragment extends BaseContentFragment implements View.OnClickListener, ResultListener {
    private EditText accountInput;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private ColorButton gotoModify;
    /**
     * act is set in initContent and used by onClick and requestResult, so those must run only
     * after the content has been built.
     */
    private Activity act;

    @Override
    public final View initContent(Activity activity, LayoutInflater inflater) {
        this.act = activity;
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "nto_sh_login_fragment_1"), null);
        isShowHead(true);
        this.accountInput = view.findViewById(ResourceUtil.getId(activity, "et_input_account"));
        this.oldPwdInput = view.findViewById(ResourceUtil.getId(activity, "et_input_old_pwd"));
        this.newPwdInput = view.findViewById(ResourceUtil.getId(activity, "et_input_new_pwd"));
        this.confirmPwdInput = view.findViewById(ResourceUtil.getId(activity, "et_input_confirm_pwd"));
        this.gotoModify = view.findViewById(ResourceUtil.getId(activity, "bt_goto_modify"));
        this.gotoModify.setOnClickListener(this);
        // Only the account field is prefilled, with the username stored under "deepsea_self". The
        // old, new and confirm password fields start empty.
        this.accountInput.setText(Utils.getSharedPreferences(activity, "deepsea_self", "username"));
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(this.act, "bt_goto_modify")) {
            // Checking the input and sending the request are both left to AccountActions; the
            // result comes back through requestResult.
            AccountActions.modifyPwd(this, this.act, this.accountInput, this.oldPwdInput, this.newPwdInput, this.confirmPwdInput);
        }
    }

    @Override
    public final void requestResult(int resultCode) {
        // A non-zero code does nothing here, so any message for the user has to come from
        // AccountActions.
        if (resultCode != 0) {
            return;
        }
        FragmentNavigator.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "nto_sh_login_ui_second"));
    }
}
