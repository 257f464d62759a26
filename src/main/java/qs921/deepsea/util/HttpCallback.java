package qs921.deepsea.util;

import android.app.Activity;

import qs921.deepsea.b.progress.ProgressDialog;

/**
 * The answer handler of one {@link HttpUtil#doPostAsync} request. Both methods run on the main
 * thread. When built with an Activity, the progress dialog shows the loading text while the
 * request runs and is dismissed before either method is called.
 */
public abstract class HttpCallback {
    private final Activity activity;
    private final String loadingText;

    /**
     * activity may be null. Then no progress dialog is shown or dismissed.
     */
    public HttpCallback(Activity activity, String loadingText) {
        this.activity = activity;
        this.loadingText = loadingText;
    }

    /**
     * The server answered: {@code code} is its result code; {@code msg} is the {@code data}
     * object as JSON text when the code is 0, otherwise the server's {@code msg}.
     */
    public abstract void onSuccess(int code, String msg);

    /**
     * No usable answer: {@code code} is the HTTP status, or {@link HttpUtil#NO_ANSWER} when the
     * server could not be reached or the reply was not JSON.
     */
    public abstract void onError(int code, String msg);

    /**
     * HttpUtil calls this on the thread that called doPostAsync, before the request thread starts.
     */
    final void showLoading() {
        if (activity != null) {
            ProgressDialog.show(activity, loadingText);
        }
    }

    /**
     * Runs on the main thread, right before onSuccess or onError.
     */
    final void hideLoading() {
        if (activity != null) {
            ProgressDialog.dismiss();
        }
    }
}
