/*
 * Forwards a click to the click listener held by a BindTipHelper, reporting it as the positive
 * button of the dialog stored in BindConfirmDialog.instance.
 */
package deepsea.usercenter;

import android.content.DialogInterface;
import android.view.View;

import qs921.deepsea.floatingView.bind.BindTipHelper;

public final class DialogButtonListener implements View.OnClickListener {
  private BindTipHelper dialog;
  
  public DialogButtonListener(BindTipHelper dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view) {
    dialog.clickListener.onClick(BindConfirmDialog.instance, DialogInterface.BUTTON_POSITIVE);
  }
}
