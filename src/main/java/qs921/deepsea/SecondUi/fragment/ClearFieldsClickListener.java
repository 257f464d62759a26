/*
 * Positive-button handler for the tip dialog shown after an email bind succeeds. It closes the
 * dialog and empties the password and email fields of EmailBindFragment, leaving the account field
 * filled.
 */
package qs921.deepsea.SecondUi.fragment;

import android.content.DialogInterface;

import qs921.deepsea.floatingView.bind.BindTipHelper;

final class ClearFieldsClickListener implements DialogInterface.OnClickListener {
    private BindTipHelper dialog;
    private EmailBindFragment fragment;

    ClearFieldsClickListener(EmailBindFragment emailBindFragment, BindTipHelper bindTipHelper) {
        this.fragment = emailBindFragment;
        this.dialog = bindTipHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dialogDismiss();
        this.fragment.pwdInput.setText(null);
        this.fragment.emailInput.setText(null);
    }
}
