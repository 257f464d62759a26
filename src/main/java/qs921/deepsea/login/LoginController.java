package qs921.deepsea.login;

import android.app.Activity;

import qs921.deepsea.sdk2.SecondSdk;
import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.third.base.SdkCallback;

/**
 * Opens the login UI of the configured SDK version: version 2 the fragment activity
 * (SecondSdk), otherwise the login dialog (Sdk).
 */
public final class LoginController {
    private static LoginController instance;

    private LoginController() {
    }

    /**
     * Lazily created singleton. synchronized keeps two threads from creating separate instances.
     */
    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public final void login(Activity activity, SdkCallback callback) {
        // Any value other than 2 falls back to the dialog login.
        if (GlobalConfig.sdkVersion == 2) {
            // A new SDK object is created for every login call.
            new SecondSdk().login(activity, callback);
        } else {
            new Sdk().login(activity, callback);
        }
    }
}
