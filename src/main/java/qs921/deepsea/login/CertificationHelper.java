package qs921.deepsea.login;

import android.app.Activity;

import qs921.deepsea.SecondUi.fragment.FragmentFactory;
import qs921.deepsea.sdk2.Sdk;

/**
 * Real-name certification after login: opens the real-name dialog (RealNameDialog), which sends
 * the name and ID number with the token of the logged-in user.
 */
public final class CertificationHelper {

    /**
     * Only uid, userName and time are logged. The dialog itself comes from FragmentFactory.Create.
     */
    public static void openCertificationTip(Activity activity, String uid, String userName,
                                            String msg, String time) {
        Sdk.i("certification tip uid=" + uid + ",uname=" + userName + ",time=" + time);
        new FragmentFactory(activity).Create().show();
    }
}
