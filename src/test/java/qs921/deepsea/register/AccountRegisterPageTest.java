/*
 * Tests the first-UI account registration form, which a first login opens when no account is
 * saved. click() returns the toast text from a single button press, and s() looks up the expected
 * message. The tests check what a registration saves (server account, saved username, local row,
 * one picture file, filled login page), the hidden agreement box, the order of refusals for bad
 * input, and the agreement page going back to whichever form opened it.
 */
package qs921.deepsea.register;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qs921.deepsea.R;
import qs921.deepsea.Sdk921;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterPageTest {
    Sdk921 g = new Sdk921().init();
    LoginDialog d;

    /** A first login (no saved account) opens the account form over the login dialog. */
    EditText open(int id) {
        g.sdk.login(g.activity, g);
        d = (LoginDialog) ShadowDialog.getLatestDialog();
        return d.findViewById(id);
    }

    String click(int id) {
        // Clearing old toasts makes sure the returned text comes from this press; if no toast ever
        // appears, the result is null.
        ShadowToast.reset();
        d.findViewById(id).performClick();
        Sdk921.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    String s(int id) {
        return g.activity.getString(id);
    }

    @Test
    public void registeringSavesTheAccountAndFillsTheLoginPage() {
        String name = open(R.id.et_input_account).getText().toString();
        String pwd = ((TextView) d.findViewById(R.id.reg_pwd_edit)).getText().toString();
        // The form generates an "n" plus seven digits name and a seven-digit password.
        assertTrue(name.matches("n\\d{7}") && pwd.matches("\\d{7}"));
        assertEquals(s(R.string.nto_shsdk_regist_suc_screen), click(R.id.reg_compete_btn));
        assertEquals(pwd, Sdk921.SERVER.account(name).pwd);
        assertEquals(name, Utils.getSharedPreferences(g.activity, "deepsea_self", "username"));
        Cursor c = new DbHelper(g.activity).getReadableDatabase().rawQuery("select pwd from user where name=?", new String[] { name });
        assertTrue(c.moveToFirst());
        assertEquals(pwd, c.getString(0));
        // A successful registration leaves exactly one file in the app's external Pictures
        // directory.
        assertEquals(1, g.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
        assertEquals(name, ((TextView) d.findViewById(R.id.user_edit)).getText().toString());
        assertEquals(pwd, ((TextView) d.findViewById(R.id.pwd_edit)).getText().toString());
    }

    @Test
    public void withTheAgreementSwitchOffTheHiddenBoxStaysTicked() {
        GlobalConfig.userProEnabled = false; // bswitch bit 1 is 0
        try {
            open(R.id.et_input_account);
            // The agreement row is hidden, yet registration succeeds, because the hidden box is
            // still ticked.
            assertEquals(View.INVISIBLE, d.findViewById(R.id.rl_register_agree).getVisibility());
            assertEquals(s(R.string.nto_shsdk_regist_suc_screen), click(R.id.reg_compete_btn));
        } finally {
            // The flag is restored even if an assertion fails, so other tests see the default.
            GlobalConfig.userProEnabled = true;
        }
    }

    @Test
    public void theFormRefusesBadInputAndTakenNames() {
        EditText acc = open(R.id.et_input_account);
        EditText pwd = d.findViewById(R.id.reg_pwd_edit);
        // The box starts ticked, so this click unticks it and the next press is refused on the
        // agreement.
        d.findViewById(R.id.checkbox).performClick();
        assertEquals(s(R.string.nto_shsdk_should_agree_regist_terms), click(R.id.reg_compete_btn));
        d.findViewById(R.id.checkbox).performClick();
        pwd.setText("12345");
        assertEquals(s(R.string.nto_shsdk_regist_pwd_error), click(R.id.reg_compete_btn));
        // Sixteen characters is too long, like five is too short, while the six used next is
        // accepted.
        pwd.setText("1234567890123456");
        assertEquals(s(R.string.nto_shsdk_regist_pwd_error), click(R.id.reg_compete_btn));
        pwd.setText("123456");
        acc.setText("abcde");
        assertEquals(s(R.string.nto_sh_regist_account_error), click(R.id.reg_compete_btn));
        // A sixteen-character name is refused just like the five-character one before it.
        acc.setText("abcdefghijklmnop");
        assertEquals(s(R.string.nto_sh_regist_account_error), click(R.id.reg_compete_btn));
        // The nanoTime remainder keeps this name unlikely to exist on the shared server before
        // this run.
        String taken = "t" + System.nanoTime() % 100000000L;
        acc.setText(taken);
        // This registers the name, and reg_btn then reopens the form so the same name can be tried
        // again as a taken one.
        click(R.id.reg_compete_btn);
        d.findViewById(R.id.reg_btn).performClick();
        (acc = d.findViewById(R.id.et_input_account)).setText(taken);
        assertEquals(s(R.string.nto_sh_user_existed), click(R.id.reg_compete_btn));
        // After the refusal the field holds a freshly generated name instead of the taken one.
        assertTrue(acc.getText().toString().matches("n\\d{7}"));
    }

    @Test
    public void theAgreementReturnsToTheFormItWasOpenedFrom() {
        open(R.id.et_input_account);
        d.findViewById(R.id.tv_agree).performClick();
        // The agreement page replaces the form, so the form's account field is no longer found.
        assertNull(d.findViewById(R.id.et_input_account));
        d.findViewById(R.id.reg_item_back_btn).performClick();
        assertNotNull(d.findViewById(R.id.et_input_account));
        d.findViewById(R.id.phone_reg_btn).performClick();
        d.findViewById(R.id.tv_agree).performClick();
        assertNull(d.findViewById(R.id.reg_phone_edit));
        d.findViewById(R.id.reg_item_back_btn).performClick();
        assertNotNull(d.findViewById(R.id.reg_phone_edit));
    }
}
