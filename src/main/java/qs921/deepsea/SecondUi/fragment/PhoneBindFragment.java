/*
 * Phone-binding screen with two buttons. The code button calls AccountActions.bandPhoneGetCode
 * with the account, password, phone fields and the code button itself. The bind button calls
 * AccountActions.bandPhone with the account, password, phone and code fields. Both calls get this
 * fragment as ResultListener, and requestResult with code 0 switches to the nto_sh_login_ui_second
 * screen.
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

public final class PhoneBindFragment extends BaseContentFragment implements View.OnClickListener, ResultListener {
    private EditText accountInput;
    private ColorButton bindButton;
    private ColorButton codeButton;
    private EditText codeInput;
    private Activity mActivity;
    private EditText phoneInput;
    private EditText pwdInput;

    @Override
    public final View initContent(Activity activity, LayoutInflater layoutInflater) {
        this.mActivity = activity;
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(this.mActivity, "nto_sh_login_fragment_4"), null);
        isShowHead(true);
        this.accountInput = view.findViewById(ResourceUtil.getId(activity, "et_input_account"));
        this.pwdInput = view.findViewById(ResourceUtil.getId(activity, "et_input_pwd"));
        this.phoneInput = view.findViewById(ResourceUtil.getId(activity, "et_input_phone"));
        this.codeInput = view.findViewById(ResourceUtil.getId(activity, "et_input_code"));
        this.codeButton = view.findViewById(ResourceUtil.getId(activity, "bt_getCode"));
        this.bindButton = view.findViewById(ResourceUtil.getId(activity, "bt_goto_bind"));
        this.codeButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
        this.accountInput.setText(Utils.getSharedPreferences(this.mActivity, "deepsea_self", "username"));
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Two buttons share this listener; they are told apart by resource id looked up by name at
        // runtime.
        if (view.getId() == ResourceUtil.getId(this.mActivity, "bt_getCode")) {
            AccountActions.bandPhoneGetCode(this, this.mActivity, this.accountInput, this.pwdInput, this.phoneInput, this.codeButton);
        } else if (view.getId() == ResourceUtil.getId(this.mActivity, "bt_goto_bind")) {
            AccountActions.bandPhone(this, this.mActivity, this.accountInput, this.pwdInput, this.phoneInput, this.codeInput);
        }
    }

    @Override
    public final void requestResult(int resultCode) {
        // Non-zero codes leave the user on this screen with their input still in place.
        if (resultCode != 0) {
            return;
        }
        FragmentNavigator.replaceFragment(this.mActivity, ResourceUtil.getLayoutId(this.mActivity, "nto_sh_login_ui_second"));
    }
}
