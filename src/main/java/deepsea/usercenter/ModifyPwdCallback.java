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

	ModifyPwdCallback(UserCenterModifyPwd paramUserCenterModifyPwd,
			Activity paramActivity, String paramString1, String paramString2,
			String paramString3) {
		super(paramActivity, paramString1);
		password = paramString2;
		username = paramString3;

	}

	/* 转义SQL字符串字面量中的单引号 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public final void onError(int paramInt, String paramString) {
		ToastUtil.show(
				UserCenterModifyPwd.context,
				UserCenterModifyPwd.context.getString(ResourceUtil
						.getStringId(UserCenterModifyPwd.context,
								"nto_shsdk_request_time_out_tip")));
	}

	@Override
	public final void onSuccess(int paramInt, String paramString) {
		if (paramInt == 0) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_modify_pwd_success")));

			SharedPreferences editor = UserCenterModifyPwd.context
					.getSharedPreferences("deepsea_self", Context.MODE_PRIVATE);
			SharedPreferences.Editor localEditor = editor.edit();
			localEditor.putString("password", password);
			localEditor.commit();

			/* 修改密码成功之后，更新DB中的登录信息 */
			DbHelper helper = new DbHelper(UserCenterModifyPwd.context);
			String localObject1 = "update user set time = '"
					+ System.currentTimeMillis() + "',pwd = '" + escapeSql(password)
					+ "' where name = '" + escapeSql(username) + "'";
			helper.excuteSql(localObject1);

			Bundle localBundle = new Bundle();
			localBundle.putString("status", "usercenter");
			Utils.startActivity(UserCenterModifyPwd.context,
					UserCenterActivity.class, localBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return;

		} else if (paramInt == -1) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_modify_pwd_fail")));
			return;

		} else if (paramInt == -2) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_http_param_error")));
			return;

		} else if (paramInt == -9) {
			ToastUtil.show(
					UserCenterModifyPwd.context,
					UserCenterModifyPwd.context.getString(ResourceUtil
							.getStringId(UserCenterModifyPwd.context,
									"nto_shsdk_input_wrong_pwd")));
			return;
		}

	}
}
