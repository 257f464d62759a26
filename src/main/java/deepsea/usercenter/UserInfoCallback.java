/*
 * Applies a user-info reply to GlobalConfig and to the two binding icons of a UserCenterActivity.
 * On code 0 it parses the JSON body and copies uid and name, keeping the old values when those
 * keys are absent. It also copies the phone and mail binding flags and addresses, then picks each
 * icon's drawable from its flag. Errors, non-zero codes and unparsable bodies are dropped without
 * any feedback.
 */
package deepsea.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;

final class UserInfoCallback extends HttpCallback {
	private UserCenterActivity activity;

	UserInfoCallback(UserCenterActivity page,
			Activity activity, String message) {
		super(null, message);
		this.activity = page;
	}

	@Override
	public final void onError(int code, String msg) {
	}

	@Override
	public final void onSuccess(int code, String msg) {
		if (code == 0) {
			try {
				JSONObject json = new JSONObject(msg);
				GlobalConfig.uid = json.optString("uid",
						GlobalConfig.uid);
				GlobalConfig.userName = json.optString("uname",
						GlobalConfig.userName);
				// optBoolean and optString without defaults give false and an empty string for a
				// missing key. For example, a reply without "bPhoneBind" shows the bind-phone
				// icon.
				GlobalConfig.phoneBound = json.optBoolean("bPhoneBind");
				GlobalConfig.mailBound = json.optBoolean("bMailBind");
				GlobalConfig.phone = json.optString("phone");
				GlobalConfig.mail = json.optString("mail");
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
			} catch (JSONException e) {
			}
		}
	}
}
