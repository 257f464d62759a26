/*
 * A user-center screen for changing the password, shown inside a LoginDialog. onShow builds on the
 * base layout, prefills the account field with the saved username, and disables and recolours the
 * modify-password button. onClick moves the same dialog to other screens: find password, bind
 * phone, email through ConfigHelper, or back to login. The commit button passes the four fields to
 * AccountActions.modifyPwd, with this as the ResultListener, and requestResult acts on the
 * outcome.
 */
package deepsea.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.usercenter.account.AccountActions;
import qs921.deepsea.usercenter.account.ResultListener;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ButtonDrawables;
import qs921.deepsea.util.widget.WidgetUtil;

public final class UserCenterMenuDialog extends UserCenterBaseDialog implements ResultListener {
  private TextView backView;
  private EditText accountEdit;
  private EditText newPwdEdit;
  private EditText oldPwdEdit;
  private EditText confirmEdit;
  
  @Override
  public final void onButtonClick() {
    AccountActions.modifyPwd(this, context, accountEdit, oldPwdEdit, newPwdEdit, confirmEdit);
  }
  
  @Override
  public final void onShow(LoginDialog dialog, int layoutRes) {
    super.onShow(dialog, layoutRes);
    // The modify-password button starts disabled on this screen; the branches below that open
    // other screens re-enable it before switching.
    modifyPwdButton.setEnabled(false);
    backView = dialog.findViewById(ResourceUtil.getId(context, "usercener_back"));
    backView.setOnClickListener(this);
    accountEdit = dialog.findViewById(ResourceUtil.getId(context, "usercenter_account_edit"));
    oldPwdEdit = dialog.findViewById(ResourceUtil.getId(context, "old_pwd_edit"));
    newPwdEdit = dialog.findViewById(ResourceUtil.getId(context, "new_pwd_edit"));
    confirmEdit = dialog.findViewById(ResourceUtil.getId(context, "confirm_pwd_edit"));
    String username = Utils.getSharedPreferences(context, "deepsea_self", "username");
    // A missing or empty saved username leaves the account field as the layout defines it.
    if ((username != null) && (!username.equals(""))) {
      accountEdit.setText(username);
    }
    modifyPwdButton.setBackground(ButtonDrawables.generateButtonshare(WidgetUtil.dip2px(context, 2.0F), GlobalConfig.buttonColor1));
  }
  
  @Override
  public final void onClick(View view) {
    int id = view.getId();
    if (id == ResourceUtil.getId(context, "modify_pwd")) {
      // Reopening this screen builds a new UserCenterMenuDialog and runs onShow again. Because the
      // layout is reloaded, any text typed into the current fields is lost.
      new UserCenterMenuDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_modify_pwd_dialog"));
    } else if (id == ResourceUtil.getId(context, "find_pwd")) {
      modifyPwdButton.setEnabled(true);
      new FindPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_find_pwd_dialog"));
    } else if (id == ResourceUtil.getId(context, "usercener_back")) {
      new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
    } else if (id == ResourceUtil.getId(context, "usercener_back1")) {
      new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
    } else if (id == ResourceUtil.getId(context, "band_email")) {
      modifyPwdButton.setEnabled(true);
      // Email binding does not open a screen directly; ConfigHelper decides what to show for this
      // dialog.
      ConfigHelper.isShowEmail(dialog, context);
    } else if (id == ResourceUtil.getId(context, "band_phone")) {
      modifyPwdButton.setEnabled(true);
      new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_band_phone_dialog"));
    } else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
      onButtonClick();
    }
  }
  
  @Override
  public final void requestResult(int result) {
    // Only a result of 0 returns to the login view; any other value keeps the user on this screen
    // with their input.
    if(result == 0) {
      new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
    }
  }
}
