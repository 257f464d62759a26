package qs921.deepsea.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what a window shows (the new account's name and password after registering) as a PNG in
 * the app's pictures folder.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** Saves the activity's window; true when the image was written. */
    public static boolean shot(Activity activity) {
        return save(activity, activity.getWindow());
    }

    /** Saves the dialog's window; true when the image was written. */
    public static boolean shotByDialog(Context context, Dialog dialog) {
        return save(context, dialog.getWindow());
    }

    private static boolean save(Context context, Window window) {
        if (window == null) {
            return false;
        }
        View view = window.getDecorView();
        // A window not yet laid out has size 0, and createBitmap throws for a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The app's own external folder. It can be null when shared storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        // Named by millisecond, so two saves in the same millisecond write the same file.
        File file = new File(dir, "account_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, and that value is passed back.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycled on every path after the file step, so the bitmap must not be used once save
            // returns.
            bitmap.recycle();
        }
    }
}
