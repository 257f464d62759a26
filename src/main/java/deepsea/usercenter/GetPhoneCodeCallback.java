/*
 * Handles the reply to a request for a phone verification code from a UserCenterBandPhone page. On
 * code 0 it stores the returned token on the page, sets isCanSendMsn so SmsCodeHandler may fill in
 * an incoming code, and calls getCodeSuccess. Codes -1, -7, -8 and -9 each map to their own toast,
 * and other codes do nothing.
 */
package deepsea.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class GetPhoneCodeCallback extends HttpCallback {
	private UserCenterBandPhone page;

	GetPhoneCodeCallback(UserCenterBandPhone page,
			Activity activity, String message) {
		super(activity, message);

		this.page = page;
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(
				page.context,
				page.context.getString(ResourceUtil.getStringId(
						page.context, "nto_shsdk_request_time_out_tip")));
	}

	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		if (code == 0) {
			// If the body is not valid JSON or has no "token" key, the exception is only printed.
			// The flag and getCodeSuccess below still run, so page.token keeps whatever value it
			// had before.
			try {
				JSONObject json = new JSONObject(
						msg);
				page.token = json.getString("token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			page.isCanSendMsn = true;
			page.getCodeSuccess();
			return;
		}
		if (code == -1) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_get_phone_code_fail")));
			return;
		}
		if (code == -7) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_phone_hasband")));
			return;
		}
		if (code == -8) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_account_hasband")));
			return;
		}
		if (code == -9) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_pwd_error")));
		}
	}
}
