/*
 * Checks that the agreement page goes back, through bt_enter_center, to whichever form opened it:
 * the account form or the phone form.
 */
package qs921.deepsea.SecondUi.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921.LoginPages;

@RunWith(RobolectricTestRunner.class)
public class RegisterItemFragmentTest {
    @Test
    public void agreementReturnsToTheFormThatOpenedIt() {
        LoginPages p = new LoginPages("").click("tv_agree");
        assertTrue(p.on(RegisterItemFragment.class));
        assertTrue(p.click("bt_enter_center").on(RegisterFragment.class));
        assertTrue(p.click("bt_phone_register").click("tv_agree").on(RegisterItemFragment.class));
        assertTrue(p.click("bt_enter_center").on(PhoneRegisterFragment.class));
    }
}
