package deepsea.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;

final class UserInfoCallback extends HttpCallback {
	private UserCenterActivity activity;

	UserInfoCallback(UserCenterActivity paramUserCenterActivity,
			Activity paramActivity, String paramString) {
		super(null, paramString);
		activity = paramUserCenterActivity;
	}

	@Override
	public final void onError(int paramInt, String paramString) {
	}

	@Override
	public final void onSuccess(int paramInt, String paramString) {
		if (paramInt == 0) {
			try {
				JSONObject localJSONObject = new JSONObject(paramString);
				GlobalConfig.uid = localJSONObject.optString("uid",
						GlobalConfig.uid);
				GlobalConfig.userName = localJSONObject.optString("uname",
						GlobalConfig.userName);
				GlobalConfig.phoneBound = localJSONObject.optBoolean("bPhoneBind");
				GlobalConfig.mailBound = localJSONObject.optBoolean("bMailBind");
				GlobalConfig.phone = localJSONObject.optString("phone");
				GlobalConfig.mail = localJSONObject.optString("mail");
				if (GlobalConfig.mailBound) {
					activity.iv_band_email
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity.getApplicationContext(),
											"nto_sh_unband_email"));
				} else {
					activity.iv_band_email
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity.getApplicationContext(),
											"nto_sh_user_band_email"));
				}
				if (GlobalConfig.phoneBound) {
					activity.iv_band_phone
							.setBackgroundResource(ResourceUtil
									.getDrawableId(
											activity.getApplicationContext(),
											"nto_sh_unband_phone"));
					return;
				}
				activity.iv_band_phone.setBackgroundResource(ResourceUtil
						.getDrawableId(activity.getApplicationContext(),
								"nto_sh_user_band_phone"));
			} catch (JSONException localJSONException) {
			}
		}
	}
}
