/*
 * User-center page for binding an email to an account, shown inside the shared LoginDialog. onShow
 * binds the page's fields, prefills the account from the deepsea_self preference and disables this
 * page's nav button. onClick either swaps the dialog to another user-center page or submits
 * through AccountActions.bandEmail, which reports back through requestResult. A result of 0 opens
 * a bind tip whose positive button, ClearFieldsListener, clears the password and email fields.
 */
package deepsea.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.usercenter.account.AccountActions;
import qs921.deepsea.usercenter.account.ResultListener;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ButtonDrawables;
import qs921.deepsea.util.widget.WidgetUtil;

public final class BandEmailDialog extends UserCenterBaseDialog implements ResultListener {
	/**
	 * Taken from loginDialog.context in onShow; every resource id lookup and the bind tip depend
	 * on it, so onShow must run before onClick or requestResult.
	 */
	private Context context;
	/**
	 * Package-private, like emailEdit below, because ClearFieldsListener empties both after a
	 * successful bind.
	 */
	EditText pwdEdit;
	EditText emailEdit;
	private EditText accountEdit;

	@Override
	public final void onButtonClick() {
		AccountActions.bandEmail(this, context, accountEdit, pwdEdit,
				emailEdit);
	}
	
	@Override
	public final void onShow(LoginDialog loginDialog, int id) {
		super.onShow(loginDialog, id);
		this.context = loginDialog.context;
		// Disabled while this page is showing; the onClick branches that move to the modify or
		// phone pages turn it back on.
		bandEmailButton.setEnabled(false);
		accountEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"usercenter_account_edit"));
		pwdEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"old_pwd_edit"));
		// The email is read from the layout's new_pwd_edit view.
		emailEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"new_pwd_edit"));
		String username = Utils.getSharedPreferences(context, "deepsea_self",
				"username");
		// A missing or empty saved username leaves the account field as the layout has it.
		if (username != null && !username.equals("")) {
			accountEdit.setText(username);
		}
		bandEmailButton.setBackground(ButtonDrawables
				.generateButtonshare(
						WidgetUtil.dip2px(context, 2F), GlobalConfig.buttonColor1));
	}
	
	 @Override
		public final void onClick(View v) 
	    {
		 int id = v.getId();
		 if (id == ResourceUtil.getId(context, "modify_pwd")) {
			 bandEmailButton.setEnabled(true);
			 new UserCenterMenuDialog().onShow(
						dialog, ResourceUtil.getLayoutId(context,
								"nto_sh_user_center_modify_pwd_dialog"));
				
			} else if (id == ResourceUtil.getId(context, "find_pwd")) {
				bandEmailButton.setEnabled(true);
				new FindPwdDialog().onShow(
						dialog, ResourceUtil.getLayoutId(context,
								"nto_sh_user_center_find_pwd_dialog"));
			
				
			} else if (id == ResourceUtil.getId(context, "usercener_back")) {
				new LoginDialogController(dialog, ResourceUtil.getLayoutId(context,
						"nto_sh_login_dialog"));
				
			} else if (id == ResourceUtil.getId(context, "band_email")) {
				new BandEmailDialog().onShow(dialog, ResourceUtil.getLayoutId(context,
						"nto_sh_user_center_band_email_dialog"));
			
			} else if (id == ResourceUtil.getId(context, "band_phone")) {
				bandEmailButton.setEnabled(true);
				new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context,
						"nto_sh_user_center_band_phone_dialog"));
				
			} else if (id == ResourceUtil.getId(context, "usercenter_commit")) {
				onButtonClick();
		    }
	    }

	@Override
	public final void requestResult(int resultCode) {
		// Any other result code leaves the page unchanged.
		if (resultCode == 0) {
			BindTipHelper helper = new BindTipHelper(
					context);
			helper.setPositiveButton(new ClearFieldsListener(this, helper));
			helper.Create().show();
		} 
	}

}
