package com.dornebex.sdkmisc;

import android.os.Bundle;
import android.view.View;

import com.dornebex.floatingView.dialog.TipDialogHelper;
import com.dornebex.usercenter.UserCertification;
import com.dornebex.util.ParamsUtil;
import com.dornebex.util.SdkConfig;
import com.dornebex.util.Utils;

public final class RealNameClickListener implements View.OnClickListener {
     private TipDialogHelper dialog;

     public RealNameClickListener(TipDialogHelper dialog) {
          this.dialog = dialog;
     }

     @Override
     public final void onClick(View view) {
          TipDialog.instance.dismiss();
          Bundle bundle = new Bundle();
          bundle.putString("url", "https://sdk-api.example/userExt/realname?param=" + Utils.getBase64(ParamsUtil.getDecodeParams(new String[]{SdkConfig.gameCode, SdkConfig.channelCode, SdkConfig.token})));
          Utils.startActivity(this.dialog.context, UserCertification.class, bundle);
     }
}
