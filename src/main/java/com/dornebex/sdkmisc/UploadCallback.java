package com.dornebex.sdkmisc;

import android.app.Activity;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.HttpCallback;
import qs921.third.base.SdkCallback;

final class UploadCallback extends HttpCallback {
     private SdkCallback callback;

     UploadCallback(Activity activity, String str, SdkCallback sdkCallback) {
          super(null, str);
          this.callback = sdkCallback;
     }

     @Override
     public final void onError(int i, String str) {
          Sdk.e("code=" + i + ";msg=" + str);
     }

     @Override
     public final void onSuccess(int i, String str) {
          Sdk.i("code=" + i + ",msg=" + str);
          if (i == 0) {
               this.callback.onUploadInfoCallback(true, "requestUploadUserInfo");
          }
     }
}
