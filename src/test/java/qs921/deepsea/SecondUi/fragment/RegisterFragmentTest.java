/*
 * Covers the account registration form. The first test submits the prefilled generated name
 * unchanged and expects that name to exist on the server and to appear on the login page. The
 * second test reuses a name already saved by LoginPages.register() and checks the refusals in the
 * order the form applies them: agreement, password length, name length, then a taken name.
 */
package qs921.deepsea.SecondUi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921;
import qs921.deepsea.Sdk921.LoginPages;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    @Test
    public void registerCreatesTheAccountAndOpensLogin() {
        LoginPages p = new LoginPages("");
        // The form opens with a generated name already filled in, and the test keeps that name to
        // look it up after registering.
        String name = p.text("et_input_account");
        assertTrue(p.click("reg_compete_btn").on(SecondLoginFragment.class));
        assertNotNull(Sdk921.SERVER.account(name));
        assertEquals(name, p.text("user_edit"));
    }

    @Test
    public void checksAgreementLengthsAndTakenNames() {
        LoginPages p = LoginPages.register();
        // This is the name saved under "username" by the earlier registration, so the server
        // already has it.
        String taken = p.saved("username");
        // The agreement box starts ticked, so this click unticks it, and the terms refusal comes
        // first even though the name is taken.
        p.click("reg_btn").click("checkbox").type("et_input_account", taken).click("reg_compete_btn");
        assertTrue(p.toast("nto_shsdk_should_agree_regist_terms"));
        p.click("checkbox").type("et_input_pwd", "12345").click("reg_compete_btn");
        assertTrue(p.toast("nto_shsdk_regist_pwd_error"));
        // A six-character password passes the length check, so the five-character name is the next
        // thing refused.
        p.type("et_input_pwd", "123456").type("et_input_account", "abcde").click("reg_compete_btn");
        assertTrue(p.toast("nto_sh_regist_account_error"));
        p.type("et_input_account", taken).click("reg_compete_btn");
        assertTrue(p.toast("nto_sh_user_existed"));
        // After the taken-name refusal, the form replaces the typed name with another one.
        assertNotEquals(taken, p.text("et_input_account"));
        assertTrue(p.page() instanceof RegisterFragment);
    }
}
