/*
 * Confirmation screen for removing the email bound to the current account. onCreate shows
 * GlobalConfig.mail and the account name; tapping commit sends GlobalConfig.token to
 * userExt/unMail and leaves the outcome to UnbandEmailCallback.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

public class UserCenterUnbandEmail extends BaseUserActivity{
	/**
	 * Static, yet assigned afresh each time onCreate runs.
	 */
	private static TextView tvEmail;
	private static TextView tvAccount;
	private static TextView ivCommit;
	Activity act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(ResourceUtil.getLayoutId(this, "nto_sh_user_unbind_email"), null);
		getRightButton().setVisibility(View.INVISIBLE);
		tvEmail = findViewById(ResourceUtil.getId(this, "tv_unband_phone_number"));
		tvAccount = findViewById(ResourceUtil.getId(this, "tv_unband_account_number"));
		ivCommit = findViewById(ResourceUtil.getId(this, "usercenter_unband_email_commit"));
		// Shows whatever GlobalConfig.mail holds; no check is made here that an email is
		// actually bound.
		tvEmail.setText(GlobalConfig.mail);
		// The account line is a localized prefix followed by GlobalConfig.userName.
		tvAccount.setText(this.getString(ResourceUtil.getStringId(this, "nto_sh_your_account_number")) + GlobalConfig.userName);
		ivCommit.setOnClickListener(this);
		getTitleView().setText(getString(ResourceUtil.getStringId(this, "nto_shsdk_sure_unband_email")));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(this, "usercenter_unband_email_commit")) {
			// No further confirmation is asked; each tap sends one request.
			unBandEmail(GlobalConfig.token);
		}
	}

	private void unBandEmail(String token) {
		// Only the token is sent: ParamBuilder packs it, the result is Base64-encoded as the
		// single param field, and the progress text goes to the callback.
		String param = ParamBuilder.getDecodeParams(new String[] {token});
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("param", Utils.getBase64(param));
		HttpUtil.doPostAsync(1, "userExt/unMail", map, new UnbandEmailCallback(this, this,
				getString(ResourceUtil.getStringId(this, "nto_sh_sending_email_tip"))));
	}
}
