/*
 * Game-side hook that onExit tells whether the player leaves.
 */
package qs921.deepsea.sdk.callback;

/**
 * 退出游戏回调（游戏实现），只在玩家确认退出时调用
 */
public interface ExitCallback {

	void onExit(boolean isExit);
}
