package deepsea.usercenter;

import android.app.Activity;

import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class BandEmailCallback extends HttpCallback {
	final UserCenterBandEmail page;

	BandEmailCallback(UserCenterBandEmail paramUserCenterBandEmail,
			Activity paramActivity, String paramString) {
		super(paramActivity, paramString);
		page = paramUserCenterBandEmail;
	}

	@Override
	public final void onError(int paramInt, String paramString) {
		ToastUtil.show(
				page.context,
				page.context.getString(ResourceUtil.getStringId(
						page.context, "nto_shsdk_request_time_out_tip")));
	}

	@Override
	public final void onSuccess(int arg1, String arg2) {
		System.out.println("code=" + arg1 + ",msg=" + arg2);
		switch (arg1) {
		default:
			switch (arg1) {
			default:
				ToastUtil.show(
						page.context,
						page.context.getString(ResourceUtil
								.getStringId(page.context,
										"nto_shsdk_band_email_fail_fu1")));
				return;
			case -7:
				ToastUtil.show(
						page.context,
						page.context.getString(ResourceUtil
								.getStringId(page.context,
										"nto_shsdk_band_email_fail_7")));
				return;
			case -8:
				ToastUtil.show(
						page.context,
						page.context.getString(ResourceUtil
								.getStringId(page.context,
										"nto_shsdk_band_email_fail_8")));
				return;
			case -9:
				ToastUtil.show(
						page.context,
						page.context.getString(ResourceUtil
								.getStringId(page.context,
										"nto_shsdk_band_email_fail_9")));
				return;
			}
		case 0:
			BindTipHelper localBindTipHelper = new BindTipHelper(page);
			localBindTipHelper
					.setPositiveButton(new BandEmailConfirmListener(this));
			localBindTipHelper.Create().show();
			return;
		case 1:
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_email_fail_1")));
		}
	}
}
