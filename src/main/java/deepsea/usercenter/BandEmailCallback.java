/*
 * Handles the server reply to an email-binding request made from a UserCenterBandEmail page, and
 * shows a toast for each failure code. On code 0 it opens a BindTipHelper dialog built from the
 * page, with a BandEmailConfirmListener as the positive button. Transport errors show the
 * request-timeout text.
 */
package deepsea.usercenter;

import android.app.Activity;

import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class BandEmailCallback extends HttpCallback {
	final UserCenterBandEmail page;

	BandEmailCallback(UserCenterBandEmail page,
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
		// Every code other than 0 and 1 goes to the nested switch. There, -7, -8 and -9 each get
		// their own message, and any other code, for example -3, gets the generic failure text.
		switch (code) {
		default:
			switch (code) {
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
			BindTipHelper helper = new BindTipHelper(page);
			helper
					.setPositiveButton(new BandEmailConfirmListener(this));
			helper.Create().show();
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
