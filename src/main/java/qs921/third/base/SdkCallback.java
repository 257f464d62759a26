package qs921.third.base;

import qs921.deepsea.login.LoginResult;

/**
 * The SDK's internal callback: every flow (init, login, pay, upload, logout, exit) reports its
 * result here; SDKEntry's SdkCallbackAdapter forwards each result to the game's callbacks.
 */
public interface SdkCallback {

    /**
     * SdkCallbackAdapter in SDKEntry implements this interface, so any method added or changed
     * here must change there too.
     */
    void onInitCallback(boolean isSuccess, String msg);

    /**
     * loginType 0 is success, -1 failure, any other value an error.
     */
    void onLoginCallback(int loginType, LoginResult result, String msg);

    void onUserCenterCallback(boolean usercenter, String msg);

    void onUploadInfoCallback(boolean flag, String msg);

    void onPayFinishCallback(boolean isSuccess, String msg);

    void onPayInitCallback(boolean isSuccess, String msg);

    void onLogOutCallback(boolean isOut, String msg);

    void onExiGameCallback(boolean isExit, String msg);
}
