package qs921.deepsea.login;

import android.content.Context;

import java.util.Map;

import qs921.third.base.SdkCallback;

/**
 * A way of logging in: login starts it, and LoginCallbackHandler reports the server's result
 * code back through RequestResult.
 */
public interface LoginTask {

    void login(Map<String, Object> params, Context context, SdkCallback callback);

    /**
     * A code of 0 means success.
     */
    void RequestResult(int code);
}
