/*
 * Shows the phone number and a password field that starts masked. The eye button flips the field
 * between masked and plain text and swaps its icon to match. The complete button passes phone,
 * token and the field itself to RegisterLogic.phoneSetPwd, with this fragment as the
 * RegisterListener. Of the three listener callbacks, only RequestResult does anything.
 * getArguments() must be non-null when initContent runs, or reading "phone" and "token" fails.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import qs921.deepsea.register.RegisterListener;
import qs921.deepsea.register.RegisterLogic;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;

/**
 * Last step of the phone registration in the fragment UI (SetPasswordPage in the dialog UI): sets
 * the password for the verified phone ("phone" and "token" arguments), then returns to the login
 * page.
 */
public final class SetPasswordFragment extends BaseContentFragment implements View.OnClickListener, RegisterListener {
    private Activity act;
    private EditText pwdEdit;
    private ImageView showPwdButton;
    /**
     * False while the field is masked, which is the start state set in initContent; true after the
     * eye button has switched it to plain text.
     */
    private boolean passwordHidden = false;
    private String phone;
    private String token;

    @Override
    public View initContent(Activity context, LayoutInflater inflater) {
        act = context;
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_login_fragment_set_pwd"), null);
        isShowHead(false);
        phone = getArguments().getString("phone");
        token = getArguments().getString("token");

        pwdEdit = view.findViewById(ResourceUtil.getId(context, "phone_reg_pwd_edit"));
        ColorButton completeButton = view.findViewById(ResourceUtil.getId(context, "compete_btn"));
        TextView phoneText = view.findViewById(ResourceUtil.getId(context, "reg_phone_no"));
        showPwdButton = view.findViewById(ResourceUtil.getId(context, "show_pwd_btn"));

        phoneText.setText(phone);
        completeButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);
        // Starting masked keeps the field in line with passwordHidden == false, so the first eye
        // tap reveals the text.
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        return view;
    }

    @Override
    public void onClick(View v) {
        // Button ids are looked up by resource name on every click; a view whose id matches
        // neither name is ignored.
        if (v.getId() == ResourceUtil.getId(act, "compete_btn")) {
            // The EditText is passed rather than its text, and this fragment goes along as the
            // listener RegisterLogic can report back to.
            RegisterLogic.phoneSetPwd(this, act, phone, token, pwdEdit);
        } else if (v.getId() == ResourceUtil.getId(act, "show_pwd_btn")) {
            // Each tap flips passwordHidden and changes both the transformation and the icon
            // together, so the icon follows the field's state.
            if (!passwordHidden) {
                passwordHidden = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_show_pwd"));
            } else {
                passwordHidden = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_hide_pwd"));
            }
        }
    }

    /**
     * Left empty: this page acts only on RequestResult.
     */
    @Override
    public void GetCodeSuccess(int type) {

    }

    @Override
    public void VerifySuccess(int code, String msg) {

    }

    @Override
    public void RequestResult(int code) {
        // Only code 0 leaves the page, by replacing it with the login layout; any other code keeps
        // the user here to try again.
        if (code == 0) {
            // 返回登录页面
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_ui_second"));
        }
    }
}
