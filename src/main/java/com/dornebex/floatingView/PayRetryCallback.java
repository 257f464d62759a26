package com.dornebex.floatingView;

import android.os.Message;

import com.dornebex.pay.response.PayResponseHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.HttpCallback;

/**
 * Answer of a pay request sent by PayResponseHandler: the server's answer goes to
 * handlePayResult; a network error resends the request while resend times are left, then is
 * reported as the pay result.
 */
public final class PayRetryCallback extends HttpCallback {
     private PayResponseHandler handler;
     private String url;
     private int resendTimes;
     private HashMap<String, String> params;

     public PayRetryCallback(PayResponseHandler handler, String url, int resendTimes, HashMap<String, String> params) {
          // No activity and no message go to HttpCallback.
          super(null, null);
          this.handler = handler;
          this.url = url;
          this.resendTimes = resendTimes;
          this.params = params;
     }

     @Override
     public final void onSuccess(int code, String data) {
          String result = data;
          // Code 0 passes the paid/unpaid answer through unchanged.
          if (code != 0) {
               // A refused request carries only the message: give handlePayResult the same
               // {"result","msg"} form the paid/unpaid answer has.
               try {
                    // E.g. code -3 with data "busy" becomes {"result":"-3","msg":"busy"}.
                    result = new JSONObject().put("result", String.valueOf(code)).put("msg", data).toString();
               } catch (JSONException e) {
                    // On failure, result stays the raw message.
                    e.printStackTrace();
               }
          }
          // Every server answer is passed with status 200; only the error path passes its own
          // code.
          PayResponseHandler.handlePayResult(handler, result, 200, url);
     }

     @Override
     public final void onError(int code, String msg) {
          if (resendTimes > 0) {
               // params is changed in place and posted back to handler with one fewer resend, e.g.
               // 3 becomes "2".
               params.put("resend_times", String.valueOf(resendTimes - 1));
               Message message = handler.obtainMessage();
               message.obj = params;
               handler.sendMessage(message);
          } else {
               // No resends left: the network error's own message and code become the pay result.
               PayResponseHandler.handlePayResult(handler, msg, code, url);
          }
     }
}
