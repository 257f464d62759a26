/*
 * Drives the user-centre tabs inside the login activity through LoginPages, which types and clicks
 * by view name and waits for fragments. Most tests start from LoginPages.register(), so a fresh
 * account exists on the server and its name and password sit in the deepsea_self preferences. Each
 * success is checked twice: by landing back on SecondLoginFragment and by the server's account
 * record.
 */
package qs921.deepsea.SecondUi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qs921.deepsea.Sdk921;
import qs921.deepsea.Sdk921.LoginPages;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;

/** The user tabs of the login activity's head (rl_1 to rl_4) and its back button. */
@RunWith(RobolectricTestRunner.class)
public class BaseContentFragmentTest {
    @Test
    public void changePasswordTab() {
        LoginPages p = LoginPages.register();
        String name = p.saved("username"), pwd = p.saved("password");
        // With a wrong old password and mismatched new values, the mismatch is reported first.
        // Fixing the confirmation then brings up the wrong old password.
        p.click("usercenter_btn").type("et_input_old_pwd", "wrong1").type("et_input_new_pwd", "newpw123");
        p.type("et_input_confirm_pwd", "newpw12").click("bt_goto_modify");
        assertTrue(p.toast("nto_shsdk_modify_pwd_confirm_err"));
        p.type("et_input_confirm_pwd", "newpw123").click("bt_goto_modify");
        assertTrue(p.toast("nto_shsdk_input_wrong_pwd"));
        assertTrue(p.type("et_input_old_pwd", pwd).click("bt_goto_modify").on(SecondLoginFragment.class));
        assertEquals("newpw123", Sdk921.SERVER.account(name).pwd);
    }

    @Test
    public void bindEmailThenFindPasswordByIt() {
        LoginPages p = LoginPages.register();
        String name = p.saved("username"), mail = name + "@mail.test";
        p.click("usercenter_btn").click("rl_3").type("et_input_pwd", p.saved("password")).type("et_input_email", mail);
        p.click("bt_goto_bind");
        // The bind is checked on the server first. The confirm dialog is then found by the id of
        // its button, which ResourceUtil resolves by name.
        assertTrue(Sdk921.await(() -> mail.equals(Sdk921.SERVER.account(name).mail)));
        int confirm = ResourceUtil.getId(p.act, "bind_confirm_btn");
        assertTrue(Sdk921.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        assertEquals("", p.text("et_input_email"));
        // On the rl_2 tab the et_input_phone field takes a mail. A mail not bound to this account
        // is refused.
        p.click("rl_2").type("et_input_phone", "other@mail.test").click("bt_goto_find");
        assertTrue(p.toast("nto_shsdk_find_pwd_email_error"));
        assertTrue(p.type("et_input_phone", mail).click("bt_goto_find").on(SecondLoginFragment.class));
        // Finding the password sets it to the last code the server sent to the mail.
        assertEquals(Sdk921.SERVER.lastCode(mail), Sdk921.SERVER.account(name).pwd);
    }

    @Test
    public void emailTabIsOffWithTheEmailSwitch() {
        // bswitch is 14 only while LoginPages runs init. It goes back to 15 straight after, for
        // later tests.
        Sdk921.SERVER.bswitch = 14;
        GlobalConfig.emailEnabled = false; // init only ever sets the switches
        LoginPages p = new LoginPages("someone");
        Sdk921.SERVER.bswitch = 15;
        assertFalse(p.click("usercenter_btn").v("rl_3").isClickable());
        assertTrue(p.v("rl_4").isClickable());
    }

    @Test
    public void bindPhoneTabSendsCodeThenBinds() {
        LoginPages p = LoginPages.register();
        String name = p.saved("username"), phone = "138" + Sdk921.digits();
        p.click("usercenter_btn").click("rl_4").type("et_input_pwd", p.saved("password")).type("et_input_phone", phone);
        p.click("bt_getCode");
        // Waits until the server has a code for the phone and the button label ends in digits
        // followed by s, which shows the countdown is running.
        assertTrue(Sdk921.await(() -> Sdk921.SERVER.lastCode(phone) != null && p.text("bt_getCode").matches(".*\\d+s")));
        // Code "0" is expected to fail the bind before the real code succeeds.
        p.type("et_input_code", "0").click("bt_goto_bind");
        assertTrue(p.toast("nto_shsdk_band_phone_fail"));
        assertTrue(p.type("et_input_code", Sdk921.SERVER.lastCode(phone)).click("bt_goto_bind").on(SecondLoginFragment.class));
        assertEquals(phone, Sdk921.SERVER.account(name).phone);
        // bt_reback leaves the user centre and goes back to the login page.
        assertTrue(p.click("usercenter_btn").click("bt_reback").on(SecondLoginFragment.class));
    }
}
