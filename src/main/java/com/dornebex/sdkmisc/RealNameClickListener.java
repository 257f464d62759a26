/*
 * Click handler that closes the bind confirmation dialog and opens the real-name certification
 * screen. The screen gets a URL built from serverUrl1 plus a param made by passing the game code,
 * channel code and token through ParamBuilder and then Base64.
 */
package com.dornebex.sdkmisc;

import android.os.Bundle;
import android.view.View;

import deepsea.usercenter.BindConfirmDialog;
import qs921.deepsea.floatingView.bind.BindTipHelper;
import deepsea.usercenter.UserCertification;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.Utils;

public final class RealNameClickListener implements View.OnClickListener {
     private BindTipHelper dialog;

     public RealNameClickListener(BindTipHelper dialog) {
          this.dialog = dialog;
     }

     @Override
     public final void onClick(View view) {
          // BindConfirmDialog.instance must already be set, since it is dismissed before the next
          // activity starts.
          BindConfirmDialog.instance.dismiss();
          Bundle bundle = new Bundle();
          bundle.putString("url", GlobalConfig.serverUrl1 + "userExt/realname?param=" + Utils.getBase64(ParamBuilder.getDecodeParams(new String[]{GlobalConfig.gameCode, GlobalConfig.channelCode, GlobalConfig.token})));
          Utils.startActivity(this.dialog.context, UserCertification.class, bundle);
     }
}
