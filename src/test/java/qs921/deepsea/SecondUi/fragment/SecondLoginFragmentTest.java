/*
 * Tests the second-UI login page inside FragmentLoginActivity. The first test starts the game's
 * login, registers, clears the local user table and enters, then expects a success callback, the
 * activity finishing and the bind reminder shown over the game activity. The other tests cover a
 * refused password and the links from the login page to each page they open. Server switches are
 * set just before a page is built and put back right after, so later tests see the defaults.
 */
package qs921.deepsea.SecondUi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921;
import qs921.deepsea.Sdk921.LoginPages;
import qs921.deepsea.SecondUi.FragmentLoginActivity;
import qs921.deepsea.certification.BandTipDialog;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class SecondLoginFragmentTest {
    @Test
    public void loginReachesTheGameAndClosesTheActivity() {
        // Version 2 is served only while init runs, and the login that follows opens
        // FragmentLoginActivity; setting it back to 1 keeps the shared server at its default for
        // other tests.
        Sdk921.SERVER.sdkVersion = 2;
        Sdk921 game = new Sdk921().init();
        Sdk921.SERVER.sdkVersion = 1;
        // An empty saved username means login starts with no saved account.
        Utils.setSharedPreferences("deepsea_self", "username", "", game.activity);
        game.sdk.login(game.activity, game);
        Intent opened = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(FragmentLoginActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the intent that was actually started, so it receives the same
        // extras the game sent.
        LoginPages p = new LoginPages(Robolectric.buildActivity(FragmentLoginActivity.class, opened).setup().get());
        assertTrue(p.click("reg_compete_btn").on(SecondLoginFragment.class));
        new DbHelper(p.act).excuteSql("delete from user"); // registered elsewhere: the bind reminder is due
        p.click("enter_btn");
        // game.saw looks for this text among what the game callback received, which shows the
        // login reached the game.
        assertTrue(game.saw("loginSuccess uid="));
        assertTrue(p.act.isFinishing());
        // The reminder must attach to the game activity, because the login activity is already
        // finishing.
        assertTrue(Sdk921.await(() -> BandTipDialog.context == game.activity && BandTipDialog.instance.isShowing()));
    }

    @Test
    public void wrongPasswordToastsAndStays() {
        // The name is new and random, so this password cannot match, and the activity must stay
        // open to let the user retry.
        LoginPages p = new LoginPages("n" + Sdk921.digits()).type("pwd_edit", "123456").click("enter_btn");
        assertTrue(p.toast("nto_shsdk_account_login_error"));
        assertFalse(p.act.isFinishing());
    }

    @Test
    public void linksReachTheirPages() {
        LoginPages p = new LoginPages("someone");
        assertTrue(p.click("reg_btn").on(RegisterFragment.class));
        assertTrue(p.click("bt_enter_center").click("usercenter_btn").on(AccountLoginFragment.class));
        assertTrue(p.click("bt_reback").click("forget_text").on(FindPwdFragment.class));
        assertTrue(p.click("bt_reback").click("bt_customer_service").on(CustomerServiceFragment.class));
        assertTrue(p.click("bt_back").click("mtv_lb").on(ContentDialogFragment.class));
        // phoneRegister is true only while this page is built, so its register link leads to the
        // phone form; it is set back to false before the assertions.
        Sdk921.SERVER.phoneRegister = true;
        p = new LoginPages("someone");
        Sdk921.SERVER.phoneRegister = false;
        assertTrue(p.click("reg_btn").on(PhoneRegisterFragment.class));
    }
}
