/*
 * Three outcomes: success carries a LoginResult, failure a code and message, error only a message.
 */
package qs921.deepsea.sdk.callback;

import qs921.deepsea.login.LoginResult;

/**
 * 登录结果回调（游戏实现）
 */
public interface LoginCallback {

	void onLoginSuccess(int code, LoginResult result);

	void onLoginFailed(int code, String msg);

	void onLoginError(String msg);
}
