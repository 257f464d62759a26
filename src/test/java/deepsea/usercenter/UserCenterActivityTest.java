/*
 * Robolectric tests of UserCenterActivity using Sdk921's static test helpers. The first checks the
 * shown uid and account name and that the binding icons follow state refreshed from SERVER. The
 * second taps each icon and checks which page opens for unbound and bound states, the real-name
 * URL, and that close finishes the activity.
 */
package deepsea.usercenter;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import qs921.deepsea.Sdk921;
import qs921.deepsea.util.*;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    /**
     * True when the view's background was created from the drawable of that name, looked up the
     * way ResourceUtil does.
     */
    static boolean shows(ImageView v, String drawable) {
        return ResourceUtil.getDrawableId(v.getContext(), drawable) == shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showUserCenterShowsTheAccountAndItsBindings() {
        Sdk921 game = new Sdk921().init();
        String name = login();
        // The server account gets a phone while the local flag says unbound, so the await below
        // passes only once the page sets phoneBound true again.
        SERVER.account(name).phone = phoneOf(name);
        GlobalConfig.phoneBound = false;
        game.sdk.showUserCenter(game.activity);
        // Built from the intent that showUserCenter started.
        UserCenterActivity c = Robolectric.buildActivity(UserCenterActivity.class, opened(UserCenterActivity.class)).setup().get();
        assertTrue(c.tv_userId.getText().toString().endsWith(GlobalConfig.uid));
        assertTrue(c.tv_userName.getText().toString().endsWith(name));
        assertTrue(await(() -> GlobalConfig.phoneBound));
        assertTrue(shows(c.iv_band_phone, "nto_sh_unband_phone") && shows(c.iv_band_email, "nto_sh_user_band_email"));
    }

    @Test
    public void eachIconOpensItsPageByStateAndCloseFinishes() {
        login();
        // Set true locally; the await waits for the page to reset it to false, so the taps below
        // start from the unbound pages.
        GlobalConfig.mailBound = true;
        UserCenterActivity c = open(UserCenterActivity.class);
        assertTrue(await(() -> !GlobalConfig.mailBound));
        tap(c, "iv_modify_pwd");
        assertNotNull(opened(UserCenterModifyPwd.class));
        tap(c, "iv_band_email");
        assertNotNull(opened(UserCenterBandEmail.class));
        tap(c, "iv_band_phone");
        assertNotNull(opened(UserCenterBandPhone.class));
        tap(c, "iv_certification");
        // The real-name URL is serverUrl1 + "userExt/realname?param=" + Base64 of the signed
        // gameCode, channelCode and token fields.
        assertEquals(GlobalConfig.serverUrl1 + "userExt/realname?param=" + Utils.getBase64(ParamBuilder.getDecodeParams(new String[] {
                GlobalConfig.gameCode, GlobalConfig.channelCode, GlobalConfig.token })), opened(UserCertification.class).getStringExtra("url"));
        tap(c, "iv_custody");
        assertTrue(opened(UserCertification.class).getStringExtra("url").contains("/parent/"));
        // With both flags true the email and phone icons open the unbind pages instead.
        GlobalConfig.mailBound = GlobalConfig.phoneBound = true;
        tap(c, "iv_band_email");
        assertNotNull(opened(UserCenterUnbandEmail.class));
        tap(c, "iv_band_phone");
        assertNotNull(opened(UserCenterUnbandPhone.class));
        tap(c, "ib_center_close");
        assertTrue(c.isFinishing());
    }
}
