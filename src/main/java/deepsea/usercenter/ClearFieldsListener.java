package deepsea.usercenter;

import android.content.DialogInterface;

import qs921.deepsea.floatingView.bind.BindTipHelper;

/**
 * Positive button of the bind tip: closes the tip and clears the password and email fields,
 * leaving the account filled in.
 */
final class ClearFieldsListener implements DialogInterface.OnClickListener {
	private BandEmailDialog bandEmailDialog;
	private BindTipHelper alertDialog;

	ClearFieldsListener(BandEmailDialog bandEmailDialog,
			BindTipHelper alertDialog) {
		this.bandEmailDialog = bandEmailDialog;
		this.alertDialog = alertDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.alertDialog.dialogDismiss();
		// Assumes onShow has already assigned both fields on the dialog.
		bandEmailDialog.pwdEdit.setText(null);
		bandEmailDialog.emailEdit.setText(null);
	}
}
