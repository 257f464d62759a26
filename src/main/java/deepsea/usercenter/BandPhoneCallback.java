/*
 * Handles the server reply to a phone-binding request from a UserCenterBandPhone page. Code 0
 * shows a success toast and returns to UserCenterActivity with the "usercenter" status. Code -1
 * shows a failure toast, and any other code does nothing. Transport errors show the timeout text.
 */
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

	BandPhoneCallback(UserCenterBandPhone page,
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
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil
							.getStringId(page.context,
									"nto_shsdk_band_phone_success")));
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			// FLAG_ACTIVITY_CLEAR_TOP is passed along so that an existing UserCenterActivity in
			// the task is reused and the activities above it are finished, instead of a new copy
			// being stacked.
			Utils.startActivity(page.context, UserCenterActivity.class,
					bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return;
		}
		if (code == -1) {
			ToastUtil.show(
					page.context,
					page.context.getString(ResourceUtil.getStringId(
							page.context, "nto_shsdk_band_phone_fail")));
		}
	}
}
