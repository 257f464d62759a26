/*
 * Game-side hook with argument-free success and failure signals for logout.
 */
package qs921.deepsea.sdk.callback;

/**
 * 登出结果回调（游戏实现）
 */
public interface LogoutCallback {

	void onLogoutSuccess();

	void onLogoutFailed();
}
