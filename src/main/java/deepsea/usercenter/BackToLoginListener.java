/*
 * Swaps a LoginDialog's content for a layout showing a title and body text from GlobalConfig, and
 * returns to the login view when the back button is pressed. The constructor does all the setup
 * and registers this listener on the back button. onClick then rebuilds the login view through
 * LoginDialogController on the same dialog.
 */
package deepsea.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;

public final class BackToLoginListener implements View.OnClickListener {
  private Context context;
  private Button backButton;
  private TextView titleView;
  private LoginDialog dialog;
  private TextView contentView;
  
  @Override
  public final void onClick(View view) {
    if (view.getId() == ResourceUtil.getId(context, "bt_back")) {
      new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
    }
  }
  
  public BackToLoginListener(LoginDialog dialog, int resId) {
    super();
    this.dialog = dialog;
    context = dialog.context;
    // setContentView has to run before the findViewById calls, because they search the layout that
    // was just set.
    dialog.setContentView(resId);
    titleView = dialog.findViewById(ResourceUtil.getId(context, "tv_lb_title"));
    titleView.setText(GlobalConfig.lbTitle);
    contentView = dialog.findViewById(ResourceUtil.getId(context, "tv_lb_content"));
    contentView.setText(GlobalConfig.lbContent);
    backButton = dialog.findViewById(ResourceUtil.getId(context, "bt_back"));
    backButton.setOnClickListener(this);
  }
}
