/*
 * A themed dialog whose constructor looks up its confirm button into a static field and lets
 * ConfigHelper handle the logo. Both static fields are shared by every instance, and
 * DialogButtonListener reads instance.
 */
package deepsea.usercenter;

import android.app.Dialog;
import android.content.Context;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;

public final class BindConfirmDialog extends Dialog {
  public static BindConfirmDialog instance;
  public static ColorButton bindConfirmButton;
  
  public BindConfirmDialog(Context context, int themeResId) {
    super(context, themeResId);
    bindConfirmButton = this.findViewById(ResourceUtil.getId(context, "bind_confirm_btn"));
    ConfigHelper.isShowLogo(this, context);
  }
}
