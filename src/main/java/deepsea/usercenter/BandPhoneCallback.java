package deepsea.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

final class BandPhoneCallback extends HttpCallback {
	private UserCenterBandPhone page;

	BandPhoneCallback(UserCenterBandPhone paramUserCenterBandPhone,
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
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_phone_success")));
			Bundle localBundle = new Bundle();
			localBundle.putString("status", "usercenter");
			Utils.startActivity(page.context, UserCenterActivity.class,
					localBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return;
		}
		if (paramInt == -1) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil.getStringId(
							page.context, "nto_shsdk_band_phone_fail")));
		}
	}
}
