/*
 * Drives the phone registration form through the LoginPages helper. The codeSent helper opens the
 * form, types this test's number and requests a code, and both tests continue from that state. One
 * test follows the normal path from code to password page to login page, then checks that the
 * server holds the new password. The other test walks the refusals in the order the form checks
 * them: a short number, an unticked agreement, a wrong code, then a short password.
 */
package qs921.deepsea.SecondUi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921;
import qs921.deepsea.Sdk921.LoginPages;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own number starting with
     * 139.
     */
    private final String phone = "139" + Sdk921.digits();

    private LoginPages codeSent() {
        LoginPages p = new LoginPages("").click("bt_phone_register").type("reg_phone_edit", phone).click("get_regist_code");
        // The button label ends in digits followed by "s" only after the countdown has started,
        // which shows that the code request went through.
        assertTrue(Sdk921.await(() -> p.text("get_regist_code").matches(".*\\d+s")));
        return p;
    }

    @Test
    public void codeVerifyPasswordThenLogin() {
        // lastCode(phone) gives the code the test server issued for this number, so the form
        // accepts it.
        LoginPages p = codeSent().type("reg_code_edit", Sdk921.SERVER.lastCode(phone));
        assertTrue(p.click("phone_phone_next_btn").on(SetPasswordFragment.class));
        assertEquals(phone, p.text("reg_phone_no"));
        assertTrue(p.type("phone_reg_pwd_edit", "pass1234").click("compete_btn").on(SecondLoginFragment.class));
        assertEquals("pass1234", Sdk921.SERVER.account(phone).pwd);
    }

    @Test
    public void refusesBadPhoneUnagreedWrongCodeShortPassword() {
        LoginPages p = new LoginPages("").click("bt_phone_register").type("reg_phone_edit", "1390").click("get_regist_code");
        assertTrue(p.toast("nto_sh_input_your_number"));
        // The form starts with the agreement ticked, so this click unticks it, and the terms
        // refusal comes before the bad code "x" is checked.
        p = codeSent().click("checkbox").type("reg_code_edit", "x").click("phone_phone_next_btn");
        assertTrue(p.toast("nto_shsdk_should_agree_regist_terms"));
        p.click("checkbox").click("phone_phone_next_btn");
        assertTrue(p.toast("nto_sh_your_send_code_error"));
        assertTrue(p.type("reg_code_edit", Sdk921.SERVER.lastCode(phone)).click("phone_phone_next_btn").on(SetPasswordFragment.class));
        assertTrue(p.type("phone_reg_pwd_edit", "12345").click("compete_btn").toast("nto_shsdk_regist_pwd_error"));
        // A refused password leaves the user on the password page, so nothing is registered.
        assertTrue(p.page() instanceof SetPasswordFragment);
    }
}
