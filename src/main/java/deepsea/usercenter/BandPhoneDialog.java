/*
 * User-center page for binding a phone number, with autofill of the SMS verification code. onShow
 * binds the fields, prefills the account and, when the layout has a code field, registers an
 * SmsObserver on the SMS provider that posts to a CodeHandler; the observer is removed when that
 * field detaches from the window. The get-code button calls AccountActions.bandPhoneGetCode, and a
 * result of 2 sets isCanSendMsn so the handler copies the next code it receives into codeEdit
 * once. Submitting calls AccountActions.bandPhone, and a result of 0 returns to the login layout.
 */
package deepsea.usercenter;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.usercenter.account.AccountActions;
import qs921.deepsea.usercenter.account.ResultListener;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.SmsObserver;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ButtonDrawables;
import qs921.deepsea.util.widget.WidgetUtil;

public final class BandPhoneDialog extends UserCenterBaseDialog implements ResultListener,
		View.OnAttachStateChangeListener {
	EditText codeEdit;
	/**
	 * One-shot flag shared with CodeHandler: set by requestResult(2) and cleared after one code is
	 * filled in, so SMS codes arriving while it is false are ignored.
	 */
	boolean isCanSendMsn = false;
	private EditText accountEdit;
	private EditText pwdEdit;
	private EditText phoneEdit;
	private Button getCodeButton;
	private SmsObserver observer;

	
	/**
	 * Bound to the looper of the thread that builds this page; SmsObserver delivers its code
	 * messages to it.
	 */
	private Handler mHandler = new CodeHandler(this);
	
	@Override
	public final void onButtonClick() {
		AccountActions.bandPhone(this, context, accountEdit,
				pwdEdit, phoneEdit, codeEdit);
	}
	
	@Override
	public final void onShow(LoginDialog loginDialog, int id) {
		super.onShow(loginDialog, id);
		bandPhoneButton.setEnabled(false);
		accountEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"usercenter_account_edit"));
		pwdEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"old_pwd_edit"));
		phoneEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"new_pwd_edit"));
		codeEdit = loginDialog.findViewById(ResourceUtil.getId(context,
				"code_edit"));
		getCodeButton = loginDialog.findViewById(ResourceUtil.getId(
				context, "get_code"));
		getCodeButton.setOnClickListener(this);
		// Without a code field no observer is registered and no detach listener is added, so
		// observer stays null.
		if (codeEdit != null) {
			// Watch incoming SMS so the verification code can be filled in
			observer = new SmsObserver(context, mHandler);
			Uri uri = Uri.parse("content://sms");
			context.getContentResolver().registerContentObserver(uri, true,
					observer);
			// unregistered when the page's views leave the window (another page, or the dialog closes)
			codeEdit.addOnAttachStateChangeListener(this);
		}
		accountEdit.setText(Utils.getSharedPreferences(context, "deepsea_self",
				"username"));

		bandPhoneButton.setBackground(ButtonDrawables
				.generateButtonshare(
						WidgetUtil.dip2px(context, 2F), GlobalConfig.buttonColor1));
	}
	
	 @Override
		public final void onClick(View v)
	    {
		 int id = v.getId();
		 if(id == ResourceUtil.getId(context, "modify_pwd"))
		 {
			bandPhoneButton.setEnabled(true);
		 	new UserCenterMenuDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_modify_pwd_dialog"));
	    
		 }
		 else if(id == ResourceUtil.getId(context, "find_pwd"))
		 {
			bandPhoneButton.setEnabled(true);
		 	new FindPwdDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_find_pwd_dialog"));
	    
		 }
		 else if(id == ResourceUtil.getId(context, "usercener_back"))
		 {
		 	new LoginDialogController(dialog, ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
	    
		 }
		 else if(id == ResourceUtil.getId(context, "band_email"))
		 {
			bandPhoneButton.setEnabled(true);
		 	// The email page is opened through ConfigHelper rather than directly.
		 	ConfigHelper.isShowEmail(dialog, context);
		 }
		 else if(id == ResourceUtil.getId(context, "band_phone"))
		 {
          new BandPhoneDialog().onShow(dialog, ResourceUtil.getLayoutId(context, "nto_sh_user_center_band_phone_dialog"));
     
		 }
		 else if(id == ResourceUtil.getId(context, "usercenter_commit"))
         {
          onButtonClick();
         }
		 else if(id == ResourceUtil.getId(context, "get_code"))
       {
      	// Requesting a code sends the account, password and phone fields and the button, which the
      	// action may use to show a countdown.
      	AccountActions.bandPhoneGetCode(this, context, accountEdit,
      			pwdEdit, phoneEdit, getCodeButton);
       }

	    }

	@Override
	public final void onViewAttachedToWindow(View v) {
	}

	@Override
	public final void onViewDetachedFromWindow(View v) {
		// Removes the observer registered in onShow; codeEdit is the only view this listener is
		// attached to.
		context.getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	public final void requestResult(int resultCode) {
		// 0 leaves for the login layout and 2 arms the SMS autofill; any other code changes
		// nothing.
		if (resultCode == 0) {
			new LoginDialogController(dialog, ResourceUtil.getLayoutId(context,
					"nto_sh_login_dialog"));
		} else if (resultCode == 2) {
			isCanSendMsn = true;
		}
	}

}
