/*
 * Tests the phone binding dialog built by ModeSwitchDialog.Create() after a login. Its views are
 * static fields brought in by the static import, so each test reaches the dialog it just showed.
 * One test requests a code, watches the countdown, enters the server's code and expects the dialog
 * to close with the phone stored on the account. The other test checks the message shown for each
 * missing or short input.
 */
package qs921.deepsea.certification;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import static qs921.deepsea.certification.BindPhoneDialog.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import android.app.Activity;
import java.util.concurrent.TimeUnit;
import qs921.deepsea.SecondUi.fragment.ModeSwitchDialog;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {
    static BindPhoneDialog open() {
        login();
        BindPhoneDialog dialog = new ModeSwitchDialog(Robolectric.setupActivity(Activity.class)).Create();
        dialog.show();
        return dialog;
    }

    @Test
    public void theCodeCountsDownAndBindingClosesTheDialog() {
        BindPhoneDialog dialog = open();
        // phoneOf gives the phone number used for the logged-in user.
        String phone = phoneOf(GlobalConfig.userName);
        phoneInput.setText(phone);
        getCodeView.performClick();
        assertTrue(await(() -> !getCodeView.isEnabled()));
        // Three seconds into the countdown the label reads 57s or 56s; allowing both keeps a tick
        // that lands on the boundary from failing the test.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(getCodeView.getText().toString().matches("5[67]s"));
        codeInput.setText(SERVER.lastCode(phone));
        confirmButton.performClick();
        // Confirming re-enables the code button at once, before the dialog has finished closing.
        assertTrue(getCodeView.isEnabled());
        assertTrue(await(() -> !dialog.isShowing()));
        assertEquals(phone, SERVER.account(GlobalConfig.userName).phone);
    }

    @Test
    public void anEmptyOrShortPhoneOrNoCodeIsTold() {
        open();
        // Confirm with an empty phone and Get Code with a four-digit phone show the same message,
        // but Get Code with an empty phone shows its own message.
        confirmButton.performClick();
        assertTrue(toasted("nto_shsdk_input_right_pwd_tip"));
        getCodeView.performClick();
        assertTrue(toasted("nto_shsdk_band_need_phone"));
        phoneInput.setText("1380");
        getCodeView.performClick();
        assertTrue(toasted("nto_shsdk_input_right_pwd_tip"));
        // With an eleven-digit phone and no code, confirm asks for the code.
        phoneInput.setText("13800000000");
        confirmButton.performClick();
        assertTrue(toasted("nto_shsdk_band_need_code"));
    }
}
