/*
 * Handles the reply to a password change. Every message and write uses the static
 * UserCenterModifyPwd.context, so that context must be set before a reply arrives. On success it
 * saves the new password to the "deepsea_self" preferences, updates the matching row of the local
 * user table, then returns to UserCenterActivity. Codes -1, -2 and -9 map to toasts, and other
 * codes are ignored.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

final class ModifyPwdCallback extends HttpCallback {
	private String password;

	private String username;

	ModifyPwdCallback(UserCenterModifyPwd page,
			Activity activity, String message, String password,
			String username) {
		super(activity, message);
		this.password = password;
		this.username = username;

	}

	/* 转义SQL字符串字面量中的单引号 */
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside its quoted SQL literal, so O'Neil
		// becomes O''Neil. A null value passes through as null, and the concatenation below writes
		// it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(
				UserCenterModifyPwd.context,
				UserCenterModifyPwd.context.getString(ResourceUtil
						.getStringId(UserCenterModifyPwd.context,
								"nto_shsdk_request_time_out_tip")));
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if (code == 0) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_modify_pwd_success")));

			SharedPreferences prefs = UserCenterModifyPwd.context
					.getSharedPreferences("deepsea_self", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("password", password);
			// commit writes synchronously, so the stored password is already updated before the
			// database write and the activity switch that follow.
			editor.commit();

			/* 修改密码成功之后，更新DB中的登录信息 */
			DbHelper helper = new DbHelper(UserCenterModifyPwd.context);
			// The time column gets the current epoch milliseconds as text, for example
			// '1700000000000'. The row is matched by name only, so if no row has this username,
			// the UPDATE changes nothing.
			String sql = "update user set time = '"
					+ System.currentTimeMillis() + "',pwd = '" + escapeSql(password)
					+ "' where name = '" + escapeSql(username) + "'";
			helper.excuteSql(sql);

			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			// As in the other callbacks, CLEAR_TOP returns to an existing UserCenterActivity
			// instead of stacking a new one.
			Utils.startActivity(UserCenterModifyPwd.context,
					UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return;

		} else if (code == -1) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_modify_pwd_fail")));
			return;

		} else if (code == -2) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_http_param_error")));
			return;

		} else if (code == -9) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_input_wrong_pwd")));
			return;
		}

	}
}
