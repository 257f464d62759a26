/*
 * User-center page for recovering a password by account plus email, or by account plus phone when
 * GlobalConfig.emailEnabled is false. onShow binds the fields, relabels the contact field, its
 * hint and the tip for phone in that case, prefills the account from the deepsea_self preference
 * and disables this page's nav button. Submitting sends the account and the contact field to
 * AccountActions.findpwd; a result of 0 switches the dialog back to the login layout, and any
 * other code leaves the page as it is.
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

public final class FindPwdDialog extends UserCenterBaseDialog implements ResultListener {
	/**
	 * Holds the recovery contact: an email, or a phone number when email is disabled; it is the
	 * only value besides the account that findpwd receives.
	 */
	private EditText confirmPwdEdit;
	private TextView phoneText;
	private TextView tipText;
	private EditText accountEdit;

	@Override
	public final void onButtonClick() {
		AccountActions.findpwd(this, context, accountEdit,
				confirmPwdEdit);
	}
	
	@Override
	public final void onShow(LoginDialog loginDialog, int id) {
		super.onShow(loginDialog, id);
		findPwdButton.setEnabled(false);
		accountEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"usercenter_account_edit"));
		confirmPwdEdit = loginDialog.findViewById(ResourceUtil
				.getId(context, "confirm_pwd_edit"));
		phoneText = loginDialog.findViewById(ResourceUtil.getId(context,
				"tv_phone_text"));
		tipText = loginDialog.findViewById(ResourceUtil.getId(context,
				"tv_findpwd_tip"));
		// Only the labels change; the same field and the same findpwd call serve both modes.
		if (!GlobalConfig.emailEnabled) {
			phoneText.setText(ResourceUtil.getStringId(context, "nto_shsdk_phone"));
			confirmPwdEdit.setHint(ResourceUtil.getStringId(context,
					"nto_shsdk_phone_input"));
			tipText.setText(ResourceUtil.getStringId(context,
					"nto_sh_tip_find_pwd_tip"));
		}
		accountEdit.setText(Utils.getSharedPreferences(context, "deepsea_self",
				"username"));
		
		findPwdButton.setBackground(ButtonDrawables
				.generateButtonshare(
						WidgetUtil.dip2px(context, 2F), GlobalConfig.buttonColor1));
	}
	
	 @Override
		public final void onClick(View v) 
	    {
		 int id = v.getId();
		 // Moving to the modify, email or phone page re-enables findPwdButton, which onShow
		 // disabled; reselecting this page or going back does not.
		 if (id == ResourceUtil.getId(context, "modify_pwd")) {
			 findPwdButton.setEnabled(true);
			 new UserCenterMenuDialog().onShow(
						dialog, ResourceUtil.getLayoutId(context,
								"nto_sh_user_center_modify_pwd_dialog"));
				
			} else if (id == ResourceUtil.getId(context, "find_pwd")) {
				
				new FindPwdDialog().onShow(
						dialog, ResourceUtil.getLayoutId(context,
								"nto_sh_user_center_find_pwd_dialog"));
			
				
			} else if (id == ResourceUtil.getId(context, "usercener_back")) {
				new LoginDialogController(dialog, ResourceUtil.getLayoutId(context,
						"nto_sh_login_dialog"));
				
			} else if (id == ResourceUtil.getId(context, "band_email")) {
				findPwdButton.setEnabled(true);
				// Whether and how the email page opens is left to ConfigHelper.
				ConfigHelper.isShowEmail(dialog, context);
			
			} else if (id == ResourceUtil.getId(context, "band_phone")) {
				findPwdButton.setEnabled(true);
				new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context,
						"nto_sh_user_center_band_phone_dialog"));
				
			} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
				onButtonClick();
			}
	    }

	@Override
	public final void requestResult(int resultCode) {
		if (resultCode == 0) {
			new LoginDialogController(dialog, ResourceUtil.getLayoutId(context,
					"nto_sh_login_dialog"));
		}
	}

}
