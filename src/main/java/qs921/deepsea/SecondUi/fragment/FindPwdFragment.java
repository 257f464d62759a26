/*
 * Password-recovery screen that prefills the stored username and sends the account and contact
 * fields to AccountActions.findpwd with itself as ResultListener. On result code 0 it returns to
 * the nto_sh_login_ui_second screen. When GlobalConfig.emailEnabled is false, the label, hint and
 * tip texts switch to phone wording; otherwise the layout's own texts stay.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import qs921.deepsea.usercenter.account.AccountActions;
import qs921.deepsea.usercenter.account.ResultListener;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

public final class FindPwdFragment extends BaseContentFragment implements View.OnClickListener, ResultListener {
    private EditText accountInput;
    private Activity act;
    private TextView findTipText;
    private ColorButton gotoFind;
    private TextView phoneText;
    private EditText phoneInput;

    @Override
    public final View initContent(Activity activity, LayoutInflater inflater) {
        this.act = activity;
        // getActivity() here is the same activity the base class passed in as activity.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "nto_sh_login_fragment_2"), null);
        isShowHead(true);
        this.accountInput = view.findViewById(ResourceUtil.getId(activity, "et_input_account"));
        this.phoneInput = view.findViewById(ResourceUtil.getId(activity, "et_input_phone"));
        this.phoneText = view.findViewById(ResourceUtil.getId(activity, "tv_phone_text"));
        this.findTipText = view.findViewById(ResourceUtil.getId(activity, "tv_findpwd_tip"));
        this.accountInput.setText(Utils.getSharedPreferences(activity, "deepsea_self", "username"));
        // Only the texts change; the input keeps its id, so findpwd receives the same phoneInput
        // either way.
        if (!GlobalConfig.emailEnabled) {
            this.phoneText.setText(ResourceUtil.getStringId(activity, "nto_shsdk_phone"));
            this.phoneInput.setHint(ResourceUtil.getStringId(activity, "nto_shsdk_phone_input"));
            this.findTipText.setText(ResourceUtil.getStringId(activity, "nto_sh_tip_find_pwd_tip"));
        }
        this.gotoFind = view.findViewById(ResourceUtil.getId(activity, "bt_goto_find"));
        this.gotoFind.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(this.act, "bt_goto_find")) {
            AccountActions.findpwd(this, this.act, this.accountInput, this.phoneInput);
        }
    }

    @Override
    public final void requestResult(int resultCode) {
        // Any non-zero code leaves the screen and its input unchanged.
        if (resultCode != 0) {
            return;
        }
        FragmentNavigator.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "nto_sh_login_ui_second"));
    }
}
