/*
 * STAND-IN, not part of the SDK: the channel SDK that GlobalConfig.isThirdSdk hands the role-info
 * upload to. It sends nothing anywhere; it records each upload and reports it done.
 */
package third.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import qs921.third.base.SdkCallback;

/**
 * The channel SDK's entry: takes role info uploads and keeps them in memory.
 */
public final class ThirdSDK {
    private static final ThirdSDK INSTANCE = new ThirdSDK();

    private final List<String> uploads = new ArrayList<String>();

    private ThirdSDK() {
    }

    public static ThirdSDK getInstance() {
        return INSTANCE;
    }

    /** Records the role info (JSON text) and tells the callback it was taken. */
    public synchronized void SDKUploadInfo(Activity activity, SdkCallback callback, String info) {
        Log.i("ThirdSDK", "SDKUploadInfo " + info);
        uploads.add(info);
        callback.onUploadInfoCallback(true, "SDKUploadInfo");
    }

    /** The role infos uploaded so far, oldest first. */
    public synchronized List<String> getUploads() {
        return new ArrayList<String>(uploads);
    }
}
