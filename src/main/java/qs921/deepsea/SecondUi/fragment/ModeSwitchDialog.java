/*
 * Create inflates nto_sh_bind_phone_dialog into a new BindPhoneDialog styled nto_sh_dialog. It
 * stores the dialog and seven of its views in BindPhoneDialog's static fields, and makes the
 * dialog the click listener of five of them. The dialog is returned but not shown. Because those
 * fields are static, each call replaces what an earlier call stored, so readers of
 * BindPhoneDialog's fields see the most recently created dialog.
 */
package qs921.deepsea.SecondUi.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import qs921.deepsea.certification.BindPhoneDialog;
import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.util.ResourceUtil;

/**
 * Builds the bind-phone dialog that the real-name dialog switches to (its counterpart,
 * FragmentFactory.Create, builds the real-name dialog).
 */
public class ModeSwitchDialog {
    /**
     * context serves both to obtain the inflater and to resolve every style, layout and view id by
     * name.
     */
    public Context context;

    public ModeSwitchDialog(Context context) {
        this.context = context;
    }

    public BindPhoneDialog Create() {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The static instance is assigned first because every lookup and listener assignment below
        // goes through it.
        BindPhoneDialog.instance = new BindPhoneDialog(this.context, ResourceUtil.getStyleId(this.context, "nto_sh_dialog"));
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(this.context, "nto_sh_bind_phone_dialog"), null);
        // The content must be added before the findViewById calls below; otherwise they find
        // nothing and the listener setup fails on null views.
        BindPhoneDialog.instance.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConfigHelper.isShowLogo(BindPhoneDialog.instance, this.context);
        BindPhoneDialog.phoneInput = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "et_phone_input"));
        BindPhoneDialog.codeInput = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "et_code_input"));
        BindPhoneDialog.getCodeView = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "tv_get_code"));
        BindPhoneDialog.switchModeView = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "tv_switch_mode"));
        BindPhoneDialog.cancelButton = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "bt_uncer"));
        BindPhoneDialog.confirmButton = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "bt_cer"));
        BindPhoneDialog.closeView = BindPhoneDialog.instance.findViewById(ResourceUtil.getId(this.context, "iv_close"));
        // setFlags replaces all of the paint's flags with underline plus anti-alias, and the next
        // line sets anti-alias again.
        BindPhoneDialog.switchModeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        BindPhoneDialog.switchModeView.getPaint().setAntiAlias(true);
        // The dialog instance itself is the View.OnClickListener of the get-code, cancel, confirm,
        // switch-mode and close views; the two input fields get no listener.
        BindPhoneDialog.getCodeView.setOnClickListener(BindPhoneDialog.instance);
        BindPhoneDialog.cancelButton.setOnClickListener(BindPhoneDialog.instance);
        BindPhoneDialog.confirmButton.setOnClickListener(BindPhoneDialog.instance);
        BindPhoneDialog.switchModeView.setOnClickListener(BindPhoneDialog.instance);
        BindPhoneDialog.closeView.setOnClickListener(BindPhoneDialog.instance);
        return BindPhoneDialog.instance;
    }
}
