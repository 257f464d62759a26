/*
 * Game-side pair reporting the payment outcome, each with a code and message.
 */
package qs921.deepsea.sdk.callback;

/**
 * 支付结果回调（游戏实现）
 */
public interface PayCallback {

	void onPaySuccess(int code, String msg);

	void onPayFailed(int code, String msg);
}
