/*
 * Covers the phone-binding page: the code button and its countdown, reading the code from the SMS
 * inbox, and the commit that returns to the user centre. The first test builds the activity
 * through its own controller so it can destroy it afterwards and check that no SMS observer is
 * left registered. The second test taps the code button again and again, changing one field each
 * time, to reach each message in turn.
 */
package deepsea.usercenter;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.net.Uri;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserCenterBandPhoneTest {
    static final String CODE = "tv_get_code";

    @Test
    public void theSmsCodeFillsInAndBindingReturnsToTheUserCenter() {
        String name = login();
        String phone = phoneOf(name);
        ActivityController<UserCenterBandPhone> screen = Robolectric.buildActivity(UserCenterBandPhone.class).setup();
        UserCenterBandPhone page = screen.get();
        type(page, "et_pwd_input", PWD);
        type(page, "et_phone_input", phone);
        tap(page, CODE);
        assertTrue(await(() -> !page.tvGetCode.isEnabled()));
        // Three seconds of main-looper time move the countdown on. The label is then expected to
        // be the countdown text followed by 57s or 56s, which leaves room for one tick already
        // spent.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(page.tvGetCode.getText().toString().matches(text("nto_sh_get_code_time") + "5[67]s"));
        Uri inbox = Uri.parse("content://sms/inbox");
        // The cursor set here answers every inbox query with one row. Every string column of that
        // row holds "code " plus the last code the server sent to this phone.
        shadowOf(page.getContentResolver()).setCursor(inbox, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "code " + SERVER.lastCode(phone); }
            @Override public void close() { }
        });
        // notifyChange wakes the page's SMS observer, which reads the cursor and fills the code
        // field.
        page.getContentResolver().notifyChange(inbox, null);
        assertTrue(await(() -> page.etCodeInput.getText().toString().equals(SERVER.lastCode(phone))));
        tap(page, "iv_phone_band_commit");
        assertNotNull(opened(UserCenterActivity.class));
        assertEquals(phone, SERVER.account(name).phone);
        assertTrue(page.tvGetCode.isEnabled());
        screen.destroy();
        assertEquals(0, smsObservers(page));
    }

    @Test
    public void checksAndRefusedBindingsAreTold() {
        String other = login();
        SERVER.account(other).phone = phoneOf(other);
        String name = login();
        UserCenterBandPhone page = open(UserCenterBandPhone.class);
        // Fields build up across calls. The sequence is: no fields at all, then password 12345,
        // then wrong99 with no phone, then a seven-digit phone, then other's bound phone with the
        // wrong password, then the right password.
        assertTrue(tapToasts(page, CODE, "nto_shsdk_band_need_pwd"));
        assertTrue(tapToasts(page, CODE, "nto_shsdk_regist_pwd_error", "et_pwd_input", "12345"));
        assertTrue(tapToasts(page, CODE, "nto_shsdk_band_need_phone", "et_pwd_input", "wrong99"));
        assertTrue(tapToasts(page, CODE, "nto_shsdk_input_right_pwd_tip", "et_phone_input", "1380000"));
        assertTrue(tapToasts(page, CODE, "nto_shsdk_band_pwd_error", "et_phone_input", phoneOf(other)));
        assertTrue(tapToasts(page, CODE, "nto_shsdk_band_phone_hasband", "et_pwd_input", PWD));
        SERVER.account(name).phone = phoneOf(name);
        // Once this account has a phone on the server, the code request is refused even though
        // every field is valid.
        assertTrue(tapToasts(page, CODE, "nto_shsdk_band_account_hasband"));
        assertTrue(tapToasts(page, "iv_phone_band_commit", "nto_shsdk_band_need_code"));
    }
}
