/*
 * Robolectric test of SplashDialog's two outcomes: when its assets come from the system
 * AssetManager it must close as soon as the main looper runs, and with the activity's own assets
 * it must show a bitmap in iv_show_bg and close itself between 2.4 and 2.5 seconds after show.
 */
package com.dornebex.sdkmisc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.R;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {
    @Test
    public void showsTheSplashImageThenClosesItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wrapper's getAssets returns the system AssetManager, which does not hold the app's
        // assets.
        SplashDialog bare = new SplashDialog(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        bare.show();
        shadowOf(getMainLooper()).idle();
        assertFalse(bare.isShowing());

        SplashDialog splash = new SplashDialog(activity);
        splash.show();
        // The image view's drawable must be a BitmapDrawable with a bitmap, or the casts fail.
        assertNotNull(((BitmapDrawable) ((ImageView) splash.findViewById(R.id.iv_show_bg)).getDrawable()).getBitmap());
        // Still showing after 2400 ms and gone 100 ms later, so the close delay lies in (2400,
        // 2500] ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertTrue(splash.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(splash.isShowing());
    }
}
