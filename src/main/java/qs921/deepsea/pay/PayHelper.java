package qs921.deepsea.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ResourceUtil;
import qs921.third.base.SdkCallback;

/**
 * 支付下单：把游戏的订单参数（去掉内部的 "SdkCallback"）连同游戏、渠道、用户和 token 发到
 * "pay/init"，结果通过 onPayInitCallback 返回。
 */
public final class PayHelper {

	public static void requestInitPay(HashMap<String, Object> params, Activity activity, SdkCallback callback) {
		HashMap<String, String> order = getOrderParams(params);
		Sdk.i("pay init " + order);
		// This is the loading text handed to the request callback.
		String message = activity.getString(ResourceUtil.getStringId(activity, "nto_sh_pay_init_ing"));
		// The callback gets the game's own map, not the copy, so the "order_id" it adds is there
		// for the later pay step.
		HttpUtil.doPostAsync(1, "pay/init", order, new PayInitCallback(activity, message, params, callback));
	}

	/**
	 * The game's order fields as text, without the internal "SdkCallback" entry, plus the game,
	 * channel, user and token of this session.
	 */
	static HashMap<String, String> getOrderParams(HashMap<String, Object> params) {
		HashMap<String, String> order = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// The "SdkCallback" entry is an object, not order data. Every other value goes through
			// String.valueOf, so null becomes "null".
			if (!entry.getKey().equals("SdkCallback")) {
				order.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		// These are put after the loop, so the session values override any same-named key from the
		// game.
		order.put("game_code", GlobalConfig.gameCode);
		order.put("channel_code", GlobalConfig.channelCode);
		order.put("uid", GlobalConfig.uid);
		order.put("token", GlobalConfig.token);
		return order;
	}
}
