/*
 * Email-binding screen, prefilled with the stored username, that hands the account, password and
 * email fields to AccountActions.bandEmail with itself as ResultListener. On result code 0 it
 * shows a BindTipHelper dialog whose positive button clears the password and email fields through
 * ClearFieldsClickListener. Any other code leaves the screen as it is.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.usercenter.account.AccountActions;
import qs921.deepsea.usercenter.account.ResultListener;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

public final class EmailBindFragment extends BaseContentFragment implements View.OnClickListener, ResultListener {
    private EditText accountInput;
    /**
     * Package-private so ClearFieldsClickListener can clear these two fields.
     */
    EditText pwdInput;
    EditText emailInput;
    private ColorButton gotoBind;
    private Activity act;

    @Override
    public final View initContent(Activity activity, LayoutInflater inflater) {
        this.act = activity;
        View view = inflater.inflate(ResourceUtil.getLayoutId(this.act, "nto_sh_login_fragment_3"), null);
        // isShowHead reads activity from the base class, which onCreateView sets before calling
        // initContent.
        isShowHead(true);
        this.act = activity;
        this.accountInput = view.findViewById(ResourceUtil.getId(this.act, "et_input_account"));
        this.pwdInput = view.findViewById(ResourceUtil.getId(this.act, "et_input_pwd"));
        this.emailInput = view.findViewById(ResourceUtil.getId(this.act, "et_input_email"));
        this.gotoBind = view.findViewById(ResourceUtil.getId(this.act, "bt_goto_bind"));
        this.gotoBind.setOnClickListener(this);
        this.accountInput.setText(Utils.getSharedPreferences(this.act, "deepsea_self", "username"));
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Only the bind button has this listener, but the id is still compared with the resource
        // looked up by name.
        if (view.getId() == ResourceUtil.getId(this.act, "bt_goto_bind")) {
            AccountActions.bandEmail(this, this.act, this.accountInput, this.pwdInput, this.emailInput);
        }
    }

    @Override
    public final void requestResult(int resultCode) {
        if (resultCode != 0) {
            return;
        }
        BindTipHelper dialog = new BindTipHelper(this.act);
        // The listener gets the same dialog instance so it can dismiss it.
        dialog.setPositiveButton(new ClearFieldsClickListener(this, dialog));
        dialog.Create().show();
    }
}
