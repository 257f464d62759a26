package deepsea.usercenter;

import android.content.DialogInterface;

import qs921.deepsea.floatingView.bind.BindTipHelper;

/**
 * Positive button of the bind tip: closes the tip and clears both password fields, leaving the
 * account filled in.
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
		bandEmailDialog.oldPwdEdit.setText(null);
		bandEmailDialog.newPwdEdit.setText(null);
	}
}
