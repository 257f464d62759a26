/*
 * STAND-IN, not part of the SDK: the channel SDK that GlobalConfig.isThirdSdk hands the role-info
 * upload to. It sends nothing anywhere; it logs each upload and reports it done.
 */
package third.sdk;

import android.app.Activity;
import android.util.Log;

import qs921.third.base.SdkCallback;

/**
 * The channel SDK's entry: takes role info uploads.
 */
public final class ThirdSDK {
    private static final ThirdSDK INSTANCE = new ThirdSDK();

    private ThirdSDK() {
    }

    public static ThirdSDK getInstance() {
        return INSTANCE;
    }

    /** Logs the role info (JSON text) and tells the callback it was taken. */
    public synchronized void SDKUploadInfo(Activity activity, SdkCallback callback, String info) {
        Log.i("ThirdSDK", "SDKUploadInfo " + info);
        callback.onUploadInfoCallback(true, "SDKUploadInfo");
    }
}
