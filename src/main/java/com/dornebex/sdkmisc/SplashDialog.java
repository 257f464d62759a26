/*
 * Full-screen dialog that shows the bundled sh_start_image.jpg asset and closes itself after 2.5
 * seconds through SplashDismissTask. If the asset cannot be opened or decoded, the dismiss task is
 * posted at once instead of after the delay.
 */
package com.dornebex.sdkmisc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.InputStream;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.ResourceUtil;

public final class SplashDialog extends Dialog {
    /**
     * Static, so one bitmap and one view reference are shared by every SplashDialog and each
     * onCreate overwrites them.
     */
    private static Bitmap splashBitmap = null;
    private static ImageView splashImage;
    private Context context;

    public SplashDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SplashDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this.context, "sh_show_flash_activity"));
        // FLAG_FULLSCREEN hides the status bar while the splash is up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splashImage = findViewById(ResourceUtil.getId(this.context, "iv_show_bg"));
        // try-with-resources closes the asset stream. decodeStream returns null for data it cannot
        // decode, which the null check below handles the same way as a missing file.
        try (InputStream image = this.context.getAssets().open("sh_start_image.jpg")) {
            splashBitmap = BitmapFactory.decodeStream(image);
            splashImage.setImageBitmap(splashBitmap);
        } catch (Exception e) {
            // a missing splash image is handled below
        }
        if (splashBitmap != null) {
            // The Handler is bound to the looper of the thread running onCreate, so the dismiss
            // runs there 2500 ms later.
            new Handler().postDelayed(new SplashDismissTask(this), 2500L);
        } else {
            Sdk.i("No adding welcomeImage");
            // dismiss() here would do nothing: the dialog is not shown until onCreate returns
            new Handler().post(new SplashDismissTask(this));
        }
    }
}
