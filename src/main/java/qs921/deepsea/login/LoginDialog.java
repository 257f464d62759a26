/*
 * A dialog that shows the login screen and, in turn, the registration item screen. Both
 * constructors hand the dialog to a new LoginDialogController, which sets the login layout and
 * wires its controls. Only the three-argument constructor stores the SdkCallback that the
 * controller passes to the login task. gotoRegistItem swaps in the registration item layout and
 * remembers step. Its back button then rebuilds the account registration page when step is 1, or
 * the phone registration page for any other value.
 */
package qs921.deepsea.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.register.AccountRegisterPage;
import qs921.deepsea.register.PhoneRegisterPage;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;
import qs921.third.base.SdkCallback;

public final class LoginDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private ColorButton backButton;
    private int step;
    public SdkCallback callback;


    public LoginDialog(Context context) {
        super(context);
        this.context = context;
        // With this constructor callback stays null, and the controller passes that null on when a
        // login starts.
        new LoginDialogController(this, ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
    }

    public LoginDialog(Context context, int theme, SdkCallback callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        new LoginDialogController(this, ResourceUtil.getLayoutId(context,
                "nto_sh_login_dialog"));
    }

    public final void initLogin() {
        show();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The only view that registers this dialog as its listener is the back button set up in
        // gotoRegistItem.
        if (id == ResourceUtil.getId(context, "reg_item_back_btn")) { //back;
            if (step == 1) {
                new AccountRegisterPage(context, this,
                        ResourceUtil.getLayoutId(context, "nto_sh_regist_dialog"));
            } else {
                new PhoneRegisterPage(this, ResourceUtil.getLayoutId(context, "nto_sh_regist_phone_dialog"));
            }
        }
    }

    /**
     * Replacing the content view discards the login controls, so returning to login means building
     * a new controller.
     */
    public final void gotoRegistItem(int step) {
        this.step = step;
        setContentView(ResourceUtil.getLayoutId(context, "nto_sh_regist_item"));
        ConfigHelper.isShowLogo(this, context);
        backButton = findViewById(ResourceUtil.getId(context, "reg_item_back_btn"));
        backButton.setOnClickListener(this);
    }
}
