package com.dornebex.sdkmisc;

import android.app.Activity;

import com.NXBAdvertise.LogUtil;
import com.dornebex.util.HttpCallback;
import com.third.base.SdkCallback;

final class UploadCallback extends HttpCallback {
     private SdkCallback callback;

     UploadCallback(Activity activity, String str, SdkCallback sdkCallback) {
          super(null, str);
          this.callback = sdkCallback;
     }

     @Override
     public final void onError(int i, String str) {
          LogUtil.e("code=" + i + ";msg=" + str);
     }

     @Override
     public final void onSuccess(int i, String str) {
          LogUtil.i("code=" + i + ",msg=" + str);
          if (i == 0) {
               this.callback.onUploadInfoCallback(true, "requestUploadUserInfo");
          }
     }
}
