/*
 * Builds the phone-register page and routes its four clicks. Back returns to the login page.
 * Get-code and next hand the fields to RegisterLogic with this page as RegisterListener. The
 * agreement text opens the terms page with a "type" argument naming this page. Of the listener
 * methods only VerifySuccess acts: with code 0 it moves to the set-password page, while
 * GetCodeSuccess and RequestResult do nothing.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import qs921.deepsea.register.RegisterListener;
import qs921.deepsea.register.RegisterLogic;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;

/**
 * Phone registration page of the fragment UI (PhoneRegisterPage in the dialog UI): asks for an SMS
 * code, verifies it and then goes on to SetPasswordFragment with the phone and the verify token.
 */
public final class PhoneRegisterFragment extends BaseContentFragment implements View.OnClickListener, RegisterListener {
    private Activity act;
    private EditText phoneEdit;
    private EditText codeEdit;
    private ColorButton getCodeButton;
    private CheckBox agreeCheckBox;

    /**
     * Static and never reassigned in this class, so every agreement click sends the same "type"
     * value.
     */
    private static String typeName = "PhoneRegisterFragment";

    @Override
    public View initContent(Activity context, LayoutInflater inflater) {
        act = context;
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_login_fragment_register_phone"), null);
        isShowHead(false);

        ColorButton backButton = view.findViewById(ResourceUtil.getId(context, "reg_phone_back_btn"));
        // Kept as a field because RegisterLogic.getRegistCodeLogic is handed the button itself
        // along with the phone field.
        getCodeButton = view.findViewById(ResourceUtil.getId(context, "get_regist_code"));
        ColorButton nextButton = view.findViewById(ResourceUtil.getId(context, "phone_phone_next_btn"));
        phoneEdit = view.findViewById(ResourceUtil.getId(context, "reg_phone_edit"));
        codeEdit = view.findViewById(ResourceUtil.getId(context, "reg_code_edit"));
        TextView agreeText = view.findViewById(ResourceUtil.getId(context, "tv_agree"));
        // The checkbox is not read by this page; registByPhoneNext receives it when next is
        // pressed.
        agreeCheckBox = view.findViewById(ResourceUtil.getId(context, "checkbox"));

        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(act, "reg_phone_back_btn")) {
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_ui_second"));
        } else if (id == ResourceUtil.getId(act, "get_regist_code")) {
            RegisterLogic.getRegistCodeLogic(this, act, phoneEdit, getCodeButton);
        } else if (id == ResourceUtil.getId(act, "phone_phone_next_btn")) {
            RegisterLogic.registByPhoneNext(this, act, agreeCheckBox, phoneEdit, codeEdit);
        } else if (id == ResourceUtil.getId(act, "tv_agree")) {
            // RegisterItemFragment returns here when "type" names this page
            Bundle bundle = new Bundle();
            bundle.putString("type", typeName);
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register_item"), bundle);
        }
    }

    @Override
    public void GetCodeSuccess(int type) {

    }

    @Override
    public void VerifySuccess(int code, String flow) {
        // A non-zero code leaves this page showing, and nothing is shown from here.
        if (code == 0) {
            // 设置密码的界面
            Bundle bundle = new Bundle();
            // The phone is read from the field when the verify answer arrives, not when next was
            // pressed, and is trimmed of surrounding spaces.
            bundle.putString("phone", phoneEdit.getText().toString().trim());
            // flow, the value the verify step reports, is passed on under the "token" key for the
            // set-password page.
            bundle.putString("token", flow);
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_set_pwd"), bundle);
        }
    }

    @Override
    public void RequestResult(int type) {

    }
}
