/*
 * Binds an email address to the current account. It shows the user name, takes the email and the
 * account password, and posts them to "user/mail_bind", where BandEmailCallback handles the reply.
 * The close button is hidden, and the back button still closes the screen through the base class.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

public class UserCenterBandEmail extends BaseUserActivity {
	private TextView tv_account;
	private EditText et_email_number;
	private EditText et_email_pwd;
	private TextView iv_email_commit;

	Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the back button stays visible in the title bar.
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(
				getString(ResourceUtil.getStringId(this,
						"nto_sh_band_email")));
		baseSetContentView(ResourceUtil.getLayoutId(this,
				"nto_sh_user_band_email"), null);
		tv_account = findViewById(ResourceUtil.getId(this,
				"tv_band_account_email"));

		tv_account.setText(GlobalConfig.userName);

		et_email_number = findViewById(ResourceUtil.getId(this,
				"et_email_input"));
		et_email_pwd = findViewById(ResourceUtil.getId(this,
				"et_email_pwd_input"));
		iv_email_commit = findViewById(ResourceUtil.getId(this,
				"iv_email_band_commit"));

		iv_email_commit.setOnClickListener(this);

		context = this;

	}

	public void onClick(View view) {
		// Calling super keeps BaseUserActivity's back-button handling before this screen's own
		// checks.
		super.onClick(view);
		int viewId = view.getId();
		if (viewId == ResourceUtil.getId(this, "iv_email_band_commit")) {

			String pwd = et_email_pwd.getEditableText().toString();
			String email = et_email_number.getEditableText().toString();

			// Either field empty shows a toast and sends nothing; whitespace-only input is not
			// caught here.
			if (pwd.equals("") || email.equals("")) {
				ToastUtil.show(
						context,
						context.getString(ResourceUtil.getStringId(context,
								"nto_shsdk_account_pwd_email_null")));
				return;
			}

			// The user name, password and email go through ParamBuilder and are sent
			// Base64-encoded under the "param" key.
			String params = ParamBuilder.getRegisterAndLoginParams(null,
					new String[] { GlobalConfig.userName, pwd, email }, null, false);

			HashMap<String, String> postParam = new HashMap<String, String>();
			postParam.put("param", Utils.getBase64(params));
			// context was set to this activity in onCreate, so the cast to Activity holds.
			HttpUtil.doPostAsync(1, "user/mail_bind",
					postParam, new BandEmailCallback(this, (Activity) context,
							context.getString(ResourceUtil
									.getStringId(context,
											"nto_shsdk_band_email"))));
		}

	}
}
