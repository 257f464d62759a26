/*
 * Shows text in a short-duration toast; call it on the main thread, since Toast needs a Looper.
 */
package qs921.deepsea.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
