/*
 * Game-side pair reporting the init outcome, each with a code and message.
 */
package qs921.deepsea.sdk.callback;

/**
 * 初始化结果回调（游戏实现）
 */
public interface InitCallback {

	void onInitSuccess(int code, String msg);

	void onInitFailed(int code, String msg);
}
