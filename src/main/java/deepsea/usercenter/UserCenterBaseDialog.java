/*
 * Shared base for user-center screens drawn inside a LoginDialog. onShow swaps the dialog's
 * layout, takes the context from the dialog, and looks up the back view and five buttons by
 * resource name. It then makes the subclass the click listener for all six views. Subclasses
 * supply onButtonClick.
 */
package deepsea.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;

public abstract class UserCenterBaseDialog implements View.OnClickListener {
  private TextView backView;
  public Button bandEmailButton;
  public Button bandPhoneButton;
  public Button findPwdButton;
  private ColorButton commitButton;
  public Button modifyPwdButton;
  public LoginDialog dialog;
  public Context context;
  
  public abstract void onButtonClick();
  
  public void onShow(LoginDialog dialog, int resId) {
    this.dialog=dialog;
    // The layout must be set before the lookups, since findViewById searches the layout just set.
    // Each named view must exist in the given layout, or the setOnClickListener calls below throw
    // on a null view.
    this.dialog.setContentView(resId);
    context = this.dialog.context;
    backView = this.dialog.findViewById(ResourceUtil.getId(context, "usercener_back"));
    modifyPwdButton = this.dialog.findViewById(ResourceUtil.getId(context, "modify_pwd"));
    findPwdButton = this.dialog.findViewById(ResourceUtil.getId(context, "find_pwd"));
    bandEmailButton = this.dialog.findViewById(ResourceUtil.getId(context, "band_email"));
    bandPhoneButton = this.dialog.findViewById(ResourceUtil.getId(context, "band_phone"));
    commitButton = this.dialog.findViewById(ResourceUtil.getId(context, "usercenter_commit"));
    modifyPwdButton.setOnClickListener(this);
    findPwdButton.setOnClickListener(this);
    bandEmailButton.setOnClickListener(this);
    bandPhoneButton.setOnClickListener(this);
    backView.setOnClickListener(this);
    commitButton.setOnClickListener(this);
  }
}
