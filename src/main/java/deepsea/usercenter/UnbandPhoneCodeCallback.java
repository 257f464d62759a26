/*
 * Handles the reply to a request for an unbinding verification code. Code 0 hands control back to
 * the page through getCodeSuccess. Codes -11, -2 and -1 show the same messages as
 * UnbandPhoneCallback, and any other code shows nothing. Transport errors show the timeout text.
 */
package deepsea.usercenter;

import android.app.Activity;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class UnbandPhoneCodeCallback extends HttpCallback {
  private UserCenterUnbandPhone page;
  
  UnbandPhoneCodeCallback(UserCenterUnbandPhone page, Activity activity, String message) {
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
      // Unlike GetPhoneCodeCallback, no token is read here; the reply body is ignored on success.
      page.getCodeSuccess();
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
    }
  }
}
