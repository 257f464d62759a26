/*
 * Handles the reply to a phone-unbinding request from a UserCenterUnbandPhone page, using page.act
 * for every toast. Code 0 shows success and returns to UserCenterActivity with the "usercenter"
 * status and FLAG_ACTIVITY_CLEAR_TOP. Codes -11, -2 and -1 each get their own message.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

final class UnbandPhoneCallback extends HttpCallback {
  private UserCenterUnbandPhone page;
  
  UnbandPhoneCallback(UserCenterUnbandPhone page, Activity activity, String message) {
    super(activity, message);
    this.page = page;
  }
  
  @Override
  public final void onError(int code, String msg) {
    ToastUtil.show(page.act, page.act.getString(ResourceUtil.getStringId(page.act, "nto_shsdk_request_time_out_tip")));
  }
  
  @Override
  public final void onSuccess(int code, String msg) {
    if (code == 0) {
      ToastUtil.show(page.act, page.act.getString(ResourceUtil.getStringId(page.act, "nto_sh_unband_success_tip")));
      Bundle bundle = new Bundle();
      bundle.putString("status", "usercenter");
      Utils.startActivity(page, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
      return;
    }
    if (code == -11) {
      ToastUtil.show(page.act, page.act.getString(ResourceUtil.getStringId(page.act, "nto_sh_your_account_unbind_phone")));
      return;
    }
    if (code == -2) {
      ToastUtil.show(page.act, page.act.getString(ResourceUtil.getStringId(page.act, "nto_shsdk_find_pwd_param_error")));
      return;
    }
    if (code == -1) {
      ToastUtil.show(page.act, page.act.getString(ResourceUtil.getStringId(page.act, "nto_sh_your_send_code_error")));
      return;
    }
    // Any code not handled above, for example -5, falls through to the same timeout text that
    // onError shows. This means every reply produces a message.
    ToastUtil.show(page.act, page.act.getString(ResourceUtil.getStringId(page.act, "nto_shsdk_request_time_out_tip")));
  }
}
