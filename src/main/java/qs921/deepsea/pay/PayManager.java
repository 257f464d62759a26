package qs921.deepsea.pay;

import android.app.Activity;
import android.os.Message;

import com.dornebex.pay.response.PayResponseHandler;

import java.util.HashMap;

/**
 * 支付：把已下单的订单（含 "order_id"）交给 PayResponseHandler 发到 "pay/pay"，
 * 网络失败时最多重发 RESEND_TIMES 次；结果经 onPayFinishCallback 通知游戏。
 */
public final class PayManager {
	private static final String PAY_URL = "pay/pay";
	/**
	 * Kept as text because the order map holds only strings.
	 */
	private static final String RESEND_TIMES = "3";

	private static PayManager instance;
	private PayResponseHandler handler;

	private PayManager() {
	}

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * Runs on the UI thread (PayRunnable), so the handler answers there.
	 */
	public final void pay(Activity activity, HashMap<String, Object> params) {
		// The handler is created on the first pay and binds to that thread's looper, hence the
		// UI-thread rule.
		if (handler == null) {
			handler = new PayResponseHandler();
		}
		HashMap<String, String> order = PayHelper.getOrderParams(params);
		// Added after the order fields, so game keys named "url" or "resend_times" are
		// overwritten.
		order.put("url", PAY_URL);
		order.put("resend_times", RESEND_TIMES);
		Message message = handler.obtainMessage();
		message.obj = order;
		handler.sendMessage(message);
	}
}
