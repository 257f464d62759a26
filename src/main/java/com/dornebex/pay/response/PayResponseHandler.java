/*
 * Turns payment server replies into one success-or-failure report to the SDK pay callback, and
 * sends queued pay requests taken from messages. handleMessage reads a parameter map from the
 * message, removes the target URL's retry count, and posts the map asynchronously with a
 * PayRetryCallback built from this handler, the URL, the count and the map. handlePayResult reads
 * the reply status and body and makes exactly one onPayFinishCallback call.
 */
package com.dornebex.pay.response;

import android.os.Handler;
import android.os.Message;

import qs921.deepsea.sdk2.Sdk;
import com.dornebex.floatingView.PayRetryCallback;
import qs921.deepsea.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.sdk.SDKEntry;

public final class PayResponseHandler extends Handler {
     public static void handlePayResult(PayResponseHandler handler, String result, int code, String url) {
          Sdk.i(result);
          // Any status other than 200 is reported as a failure without looking at the body.
          if (code != 200) {
               SDKEntry.getSdkInstance().getCallBack().onPayFinishCallback(false, "http error");
          } else {
               try {
                    JSONObject object = new JSONObject(result);
                    String resultCode = object.optString("result", "");
                    // Only a "result" field equal to the string "0" counts as success. A missing
                    // field becomes "" through optString and fails, reporting the server's "msg"
                    // or "" if absent; for example {"result":"1","msg":"x"} reports false with
                    // "x".
                    if (resultCode != null && resultCode.equals("0")) {
                         SDKEntry.getSdkInstance().getCallBack().onPayFinishCallback(true, "Pay success");
                    } else {
                         SDKEntry.getSdkInstance().getCallBack().onPayFinishCallback(false, object.optString("msg", ""));
                    }
               } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON still ends in one callback, carrying the
                    // exception text as the message.
                    SDKEntry.getSdkInstance().getCallBack().onPayFinishCallback(false, e.toString());
               }
          }
     }

     @Override
     public final void handleMessage(Message message) {
          // message.obj must be a HashMap of request parameters that includes "url"; if
          // "resend_times" is present it must be a numeric string.
          HashMap hashMap = (HashMap) message.obj;
          String url = (String) hashMap.get("url");
          int resendTimes = hashMap.containsKey("resend_times") ? Integer.parseInt((String) hashMap.get("resend_times")) : 0;
          // The count is taken out so it is not posted as a form field; it travels in the callback
          // instead, and defaults to 0 when absent.
          hashMap.remove("resend_times");
          HttpUtil.doPostAsync(1, url, hashMap, new PayRetryCallback(this, url, resendTimes, hashMap));
     }
}
