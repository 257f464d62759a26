/*
 * Builds an account-registration screen and reacts to its buttons. initContent inflates the
 * layout, keeps the Activity in act, pre-fills the account and password fields with random values,
 * and registers this fragment as the click listener for every control. It must run before any
 * click or callback, because those all use act and the view fields. onClick picks an action by
 * comparing the clicked view id against ids looked up by name. The register button hands the
 * inputs to RegisterLogic, which reports back through the RegisterListener methods, and
 * RequestResult then either leaves for the second login screen or proposes a fresh account name.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import qs921.deepsea.register.RegisterListener;
import qs921.deepsea.register.RegisterLogic;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ScreenUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

public final class RegisterFragment extends BaseContentFragment implements View.OnClickListener, RegisterListener {
    private EditText accountInput, passwordInput;
    private CheckBox agreeBox;
    private ColorButton regButton, phoneRegButton;
    private Button enterButton;
    private Activity act;
    private ImageView clearButton, showPwdButton;
    /**
     * Starts true, so the first tap on the show-password button takes the masking branch in
     * onClick; each later tap flips it.
     */
    private boolean pwdVisible = true;
    private TextView agreeText;

    /**
     * Sent under key "type" when the agreement screen opens; RegisterItemFragment goes to the
     * phone screen only for "PhoneRegisterFragment", so this value sends it back to the account
     * screen.
     */
    private static String typeName = "RegisterFragment";

    @Override
    public View initContent(Activity context, LayoutInflater inflater) {
        act = context;
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_login_fragment_register"), null);
        isShowHead(false);

        enterButton = view.findViewById(ResourceUtil.getId(context, "bt_enter_center"));
        phoneRegButton = view.findViewById(ResourceUtil.getId(context, "bt_phone_register"));
        regButton = view.findViewById(ResourceUtil.getId(context, "reg_compete_btn"));
        passwordInput = view.findViewById(ResourceUtil.getId(context, "et_input_pwd"));
        accountInput = view.findViewById(ResourceUtil.getId(context, "et_input_account"));
        showPwdButton = view.findViewById(ResourceUtil.getId(context, "show_pwd_btn"));
        clearButton = view.findViewById(ResourceUtil.getId(context, "iv_clean_text"));

        // The account default is the letter n followed by Utils.getRandomInt(7); the password gets
        // that call's value without the prefix.
        accountInput.setText("n" + Utils.getRandomInt(7));
        passwordInput.setText(Utils.getRandomInt(7));

        enterButton.setOnClickListener(this);
        phoneRegButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        agreeText = view.findViewById(ResourceUtil.getId(act, "tv_agree"));
        agreeText.setOnClickListener(this);

        agreeBox = view.findViewById(ResourceUtil.getId(act, "checkbox"));

        String text = agreeText.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        agreeText.setText(ssb);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click; the first matching branch wins, and a view that
        // matches none does nothing.
        if (v.getId() == ResourceUtil.getId(act, "bt_enter_center")) {
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_ui_second"));
        } else if (v.getId() == ResourceUtil.getId(act, "bt_phone_register")) {
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register_phone"));
        } else if (v.getId() == ResourceUtil.getId(act, "iv_clean_text")) {
            accountInput.setText("");
        } else if (v.getId() == ResourceUtil.getId(act, "show_pwd_btn")) {
            if (!pwdVisible) {
                pwdVisible = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_show_pwd"));
            } else {
                pwdVisible = false;
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(act, "nto_sh_hide_pwd"));
            }
        } else if (v.getId() == ResourceUtil.getId(act, "tv_agree")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", typeName);
            // Opens the agreement screen, passing typeName so its confirm button can come back
            // here.
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register_item"), bundle);
        } else if (v.getId() == ResourceUtil.getId(act, "reg_compete_btn")) {
            // RegisterLogic gets this fragment as its listener and answers through RequestResult.
            RegisterLogic.registLogic(this, act, agreeBox, accountInput, passwordInput);
        }
    }

    @Override
    public void GetCodeSuccess(int type) {

    }

    @Override
    public void RequestResult(int type) {
        // Result 0 takes the success branch; any other value keeps the user on this screen.
        if (type == 0) {
            // ScreenUtil.shot picks the message: true selects the string whose key ends in
            // _screen, false the plain success string.
            if (ScreenUtil.shot(act)) {
                ToastUtil.show(act, act.getString(ResourceUtil.getStringId(act, "nto_shsdk_regist_suc_screen")));
            } else {
                ToastUtil.show(act, act.getString(ResourceUtil.getStringId(act, "nto_shsdk_regist_suc")));
            }
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_ui_second"));
        } else {
            // Only the account name is replaced, with a new n-prefixed random value, so a retry
            // uses a different name; the password is kept.
            accountInput.setText("n" + Utils.getRandomInt(7));
        }
    }

    @Override
    public void VerifySuccess(int code, String data) {

    }
}
