package com.dornebex.pay.response;

import android.os.Handler;
import android.os.Message;

import com.NXBAdvertise.LogUtil;
import com.dornebex.floatingView.PayRetryCallback;
import com.dornebex.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

public final class PayResponseHandler extends Handler {
     public static void handlePayResult(PayResponseHandler handler, String result, int code, String url) {
          LogUtil.i(result);
          if (code != 200) {
               ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, "http error");
          } else {
               try {
                    JSONObject object = new JSONObject(result);
                    String resultCode = object.optString("result", "");
                    if (resultCode != null && resultCode.equals("0")) {
                         ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(true, "Pay success");
                    } else {
                         ThirdSDK.getInstance().getSdkCallback().onPayFinishCallback(false, object.optString("msg", ""));
                    }
               } catch (JSONException e) {
                    e.printStackTrace();
               }
          }
     }

     @Override
     public final void handleMessage(Message message) {
          HashMap hashMap = (HashMap) message.obj;
          String str = (String) hashMap.get("url");
          int resendTimes = hashMap.containsKey("resend_times") ? Integer.valueOf((String) hashMap.get("resend_times")).intValue() : 0;
          hashMap.remove("resend_times");
          HttpUtil.doPostAsync(1, str, hashMap, new PayRetryCallback(this, str, resendTimes, hashMap));
     }
}
