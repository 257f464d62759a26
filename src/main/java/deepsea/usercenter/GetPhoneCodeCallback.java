package deepsea.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class GetPhoneCodeCallback extends HttpCallback {
	private UserCenterBandPhone page;

	GetPhoneCodeCallback(UserCenterBandPhone paramUserCenterBandPhone,
			Activity paramActivity, String paramString) {
		super(paramActivity, paramString);

		page = paramUserCenterBandPhone;
	}

	@Override
	public final void onError(int paramInt, String paramString) {
		ToastUtil.show(
				page.context,
				page.context.getString(ResourceUtil.getStringId(
						page.context, "nto_shsdk_request_time_out_tip")));
	}

	@Override
	public final void onSuccess(int paramInt, String paramString) {
		System.out.println("code=" + paramInt + ",msg=" + paramString);
		if (paramInt == 0) {
			try {
				JSONObject localJSONObject = new JSONObject(
						paramString);
				page.token = localJSONObject.getString("token");
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			page.isCanSendMsn = true;
			page.getCodeSuccess();
			return;
		}
		if (paramInt == -1) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_get_phone_code_fail")));
			return;
		}
		if (paramInt == -7) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_phone_hasband")));
			return;
		}
		if (paramInt == -8) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_account_hasband")));
			return;
		}
		if (paramInt == -9) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_pwd_error")));
		}
	}
}
