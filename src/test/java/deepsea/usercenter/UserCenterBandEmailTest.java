/*
 * Drives the mail-binding page from start to finish through the shared Sdk921 helpers. Each test
 * logs a fresh account in on the server, opens the page, types into its fields by view name and
 * taps the commit button. One test follows a successful bind through the confirm dialog and back
 * to the user centre. The other walks through the refusals in the order the page reports them.
 */
package deepsea.usercenter;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterBandEmailTest {
    static final String GO = "iv_email_band_commit";

    @Test
    public void aBoundMailShowsTheTipWhoseButtonReturns() {
        String name = login();
        UserCenterBandEmail page = open(UserCenterBandEmail.class);
        type(page, "et_email_input", name + "@mail.test");
        type(page, "et_email_pwd_input", PWD);
        tap(page, GO);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof BindConfirmDialog));
        // bindConfirmButton and instance are static fields on the dialog, read directly instead of
        // looked up through the dialog's view tree.
        BindConfirmDialog.bindConfirmButton.performClick();
        assertFalse(BindConfirmDialog.instance.isShowing());
        assertNotNull(opened(UserCenterActivity.class));
        assertEquals(name + "@mail.test", SERVER.account(name).mail);
    }

    @Test
    public void emptyFieldsAndRefusedMailsAreTold() {
        String other = login();
        SERVER.account(other).mail = other + "@mail.test";
        String name = login();
        UserCenterBandEmail page = open(UserCenterBandEmail.class);
        // Typed values build up from one call to the next. At this first tap only the mail field
        // is filled, with a mail already held by other, and the password is still empty.
        assertTrue(tapToasts(page, GO, "nto_shsdk_account_pwd_email_null", "et_email_input", other + "@mail.test"));
        // With the correct password and the mail already bound to other, the server's refusal is
        // expected to show as fail_7.
        assertTrue(tapToasts(page, GO, "nto_shsdk_band_email_fail_7", "et_email_pwd_input", PWD));
        assertTrue(tapToasts(page, GO, "nto_shsdk_band_email_fail_9", "et_email_pwd_input", "wrong99"));
        // Giving this account a mail of its own on the server changes the answer to fail_8, even
        // with the right password.
        SERVER.account(name).mail = name + "@mail.test";
        assertTrue(tapToasts(page, GO, "nto_shsdk_band_email_fail_8", "et_email_pwd_input", PWD));
    }
}
