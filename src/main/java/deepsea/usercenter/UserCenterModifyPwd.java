/*
 * Validation in onClick stops at the first failing check and shows a toast. The checks run in this
 * order: old password empty, new password empty, new password length outside 6 to 15, confirmation
 * empty, confirmation different. Only when all of them pass are the account, old password and new
 * password packed by ParamBuilder, Base64-encoded into the single param field and posted
 * asynchronously. ModifyPwdCallback receives the new password and the account along with a
 * progress message.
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

/**
 * Activity where a signed-in user changes the password of GlobalConfig.userName; all checks run
 * locally before one request to user/pwd_change.
 */
public class UserCenterModifyPwd extends BaseUserActivity {
	private TextView iv_commit;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmEdit;
	private TextView tv_account_number;
	String oldPwd;
	String newPwd;
	String confirmNewPwd;
	/**
	 * Static and set to this activity in onCreate; the length check and the callback read it, so
	 * onCreate must run before a click.
	 */
	static Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		context = this;
		getTitleView().setText(context.getString(ResourceUtil.getStringId(context, "nto_shsdk_modify_pwd_ing")));
		// The layout is attached after the title is set; the findViewById calls below need it.
		baseSetContentView(ResourceUtil.getLayoutId(this, "nto_sh_user_modify_pwd"), null);
		oldPwdEdit = findViewById(ResourceUtil.getId(this, "et_pwd_input"));
		newPwdEdit = findViewById(ResourceUtil.getId(this, "et_new_pwd_input"));
		confirmEdit = findViewById(ResourceUtil.getId(this, "et_confirm_new_pwd_input"));
		iv_commit = findViewById(ResourceUtil.getId(this, "iv_usercenter_commit"));
		tv_account_number = findViewById(ResourceUtil.getId(this, "tv_account_number"));
		// The account shown and the one submitted are both GlobalConfig.userName, never user
		// input.
		tv_account_number.setText(GlobalConfig.userName);
		iv_commit.setOnClickListener(this);
		
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(this, "iv_usercenter_commit")) {
			String account = GlobalConfig.userName;
			String pwd = oldPwdEdit.getEditableText().toString();
			String newpwd = newPwdEdit.getEditableText().toString();
			String confirm = confirmEdit.getEditableText().toString();
			if (pwd == null || pwd.equals("")) {
				ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "nto_shsdk_modify_pwd_old_null")));
				return;
			}if (newpwd == null || newpwd.equals("")) {
				ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "nto_shsdk_modify_pwd_new_null")));
				return;
			}if ((newpwd.length() < 6) || (newpwd.length() > 15)) {
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_regist_pwd_error")));
				return;
			}if (confirm == null || confirm.equals("")) {
				ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "nto_shsdk_modify_pwd_confirm_null")));
				return;
			}if (!confirm.equals(newpwd)) {
				ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "nto_shsdk_modify_pwd_confirm_err")));
				return;
			}else {
				// Packs the account, old password and new password in that order with
				// ParamBuilder.
				String params = ParamBuilder.getRegisterAndLoginParams(null, new String[]{account, pwd, newpwd}, null, true);
				HashMap<String, String> map = new HashMap<String,String>();
				map.put("param", Utils.getBase64(params));
				HttpUtil.doPostAsync(1, "user/pwd_change", map, new ModifyPwdCallback(this, 
						(Activity)context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_modify_pwd_ing")), newpwd, account));
			}
		}
	}

}
