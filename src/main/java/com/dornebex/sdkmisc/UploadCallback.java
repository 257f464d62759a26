/*
 * HTTP callback for the role-info upload that notifies the caller's SdkCallback only when the
 * server answers with code 0. Other codes and errors go only to Sdk.i and Sdk.e, so the
 * SdkCallback hears nothing in those cases.
 */
package com.dornebex.sdkmisc;

import android.app.Activity;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.HttpCallback;
import qs921.third.base.SdkCallback;

final class UploadCallback extends HttpCallback {
     private SdkCallback callback;

     UploadCallback(Activity activity, String message, SdkCallback callback) {
          super(null, message);
          this.callback = callback;
     }

     @Override
     public final void onError(int code, String msg) {
          Sdk.e("code=" + code + ";msg=" + msg);
     }

     @Override
     public final void onSuccess(int code, String msg) {
          Sdk.i("code=" + code + ",msg=" + msg);
          // Only 0 counts as an accepted upload.
          if (code == 0) {
               this.callback.onUploadInfoCallback(true, "requestUploadUserInfo");
          }
     }
}
