/*
 * Tests the real-name dialog opened by CertificationHelper.openCertificationTip for a logged-in
 * user. A valid name and ID number give a success toast, close the dialog and store the ID on the
 * server's account. Empty fields give different messages, and the mode switch hides this dialog
 * for BindPhoneDialog and comes back.
 */
package qs921.deepsea.certification;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import static qs921.deepsea.certification.RealNameDialog.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import android.app.Activity;
import qs921.deepsea.login.CertificationHelper;

@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
    @Test
    public void aVerifiedNameClosesTheDialog() {
        String name = login();
        // Only the user name matters here; the other arguments are empty strings.
        CertificationHelper.openCertificationTip(Robolectric.setupActivity(Activity.class), "", name, "", "");
        nameInput.setText("张三");
        idInput.setText("11010119900307123X");
        confirmButton.performClick();
        assertTrue(toasted("nto_sh_id_certification_suc"));
        assertFalse(instance.isShowing());
        assertEquals("11010119900307123X", SERVER.account(name).idNumber);
    }

    @Test
    public void emptyFieldsAreToldAndTheSwitchGoesToBindPhoneAndBack() {
        CertificationHelper.openCertificationTip(Robolectric.setupActivity(Activity.class), "", login(), "", "");
        confirmButton.performClick();
        assertTrue(toasted("nto_sh_input_realname"));
        nameInput.setText("张三");
        confirmButton.performClick();
        // With a name but no ID number, the message differs from the one for an empty form.
        assertTrue(toasted("nto_sh_id_certification_fail_tip"));
        RealNameDialog first = instance;
        switchModeView.performClick();
        // The switch hides this dialog instead of keeping both shown, so exactly one of the two
        // dialogs is visible.
        assertTrue(!first.isShowing() && BindPhoneDialog.instance.isShowing());
        BindPhoneDialog.switchModeView.performClick();
        assertTrue(!BindPhoneDialog.instance.isShowing() && instance.isShowing());
    }
}
