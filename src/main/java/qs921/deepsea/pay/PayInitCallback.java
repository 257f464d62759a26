/*
 * Works on the game's own params map, not on the string copy that was sent. The order_id from a
 * successful answer is added to that map, so the later pay call, which rebuilds its fields from
 * the same map, carries it. The game hears true only when the code is 0 and order_id is present.
 * An HTTP error also reports false.
 */
package qs921.deepsea.pay;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.HttpCallback;
import qs921.third.base.SdkCallback;

/**
 * 下单请求的回调：成功时把服务器的订单号 "order_id" 记入订单参数（支付时一并发送），
 * 并通知 onPayInitCallback。
 */
final class PayInitCallback extends HttpCallback {
	/**
	 * The caller's map, changed in place by onSuccess.
	 */
	private java.util.HashMap<String, Object> params;
	private SdkCallback callback;

	PayInitCallback(Activity activity, String message, java.util.HashMap<String, Object> params,
			SdkCallback callback) {
		super(activity, message);
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		if (code == 0) {
			try {
				JSONObject json = new JSONObject(msg);
				// getString throws when "order_id" is absent, which turns a code-0 answer without
				// an order into a failure.
				params.put("order_id", json.getString("order_id"));
			} catch (JSONException e) {
				callback.onPayInitCallback(false, "pay init: " + e.toString());
				return;
			}
			// The whole server answer, not just the id, is handed to the game.
			callback.onPayInitCallback(true, msg);
		} else {
			callback.onPayInitCallback(false, msg);
		}
	}

	@Override
	public final void onError(int code, String msg) {
		callback.onPayInitCallback(false, "code=" + code + ",msg=" + msg);
	}
}
