/*
 * Robolectric test: a RealNameClickListener built on a shown bind tip, clicked with the tip
 * dialog's confirm button, must close that dialog and start UserCertification with a real-name
 * URL.
 */
package com.dornebex.sdkmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import deepsea.usercenter.BindConfirmDialog;
import deepsea.usercenter.UserCertification;
import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class RealNameClickListenerTest {
    @Test
    public void closesTheTipAndOpensTheRealNamePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The final URL check reads GlobalConfig.serverUrl1, so settings are loaded first.
        GlobalConfig.initSetting(activity);
        // A known token that the decoded param is later searched for.
        GlobalConfig.token = "tok42";
        BindTipHelper tip = new BindTipHelper(activity);
        tip.Create().show();

        new RealNameClickListener(tip).onClick(BindConfirmDialog.bindConfirmButton);

        assertFalse(BindConfirmDialog.instance.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCertification.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The URL must be serverUrl1 + "userExt/realname?param=" followed by the encoded fields.
        assertTrue(url.startsWith(GlobalConfig.serverUrl1 + "userExt/realname?param="));
        // The param query value is Base64; decoding it with flags 0 must give text containing the
        // token.
        assertTrue(new String(Base64.decode(Uri.parse(url).getQueryParameter("param"), 0)).contains("tok42"));
    }
}
