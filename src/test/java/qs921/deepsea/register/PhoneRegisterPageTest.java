package qs921.deepsea.register;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qs921.deepsea.R;
import qs921.deepsea.Sdk921;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterPageTest {
    /** The phone's SMS inbox: one message, the last one written to {@link #body}. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so the provider instance and the test share the same message.
         */
        static String body;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] { "body" });
            c.addRow(new Object[] { body });
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    Sdk921 g = new Sdk921().init();
    LoginDialog d;
    String phone = "139" + Sdk921.digits();

    String text(int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Waits until a toast appears, the button is disabled (a countdown started), or the button is
     * detached (the page changed); the result is null when no toast appeared.
     */
    String click(int id) {
        ShadowToast.reset();
        View v = d.findViewById(id);
        v.performClick();
        Sdk921.await(() -> ShadowToast.getTextOfLatestToast() != null || !v.isEnabled() || !v.isAttachedToWindow());
        return ShadowToast.getTextOfLatestToast();
    }

    void open() {
        // The flag must be set before login so that the phone form is what opens.
        GlobalConfig.phoneRegister = true;
        g.sdk.login(g.activity, g);
        d = (LoginDialog) ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.reg_phone_edit)).setText(phone.substring(0, 10));
    }

    void sms(String text) {
        Inbox.body = text;
        // Notifying this uri is what wakes the form's SMS observer.
        g.activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhoneRegistersWithTheTextedCode() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        open();
        ((TextView) d.findViewById(R.id.reg_phone_edit)).setText(phone);
        sms("code 111111");
        // A code texted before any request is ignored.
        assertEquals("", text(R.id.reg_code_edit));
        assertNull(click(R.id.get_regist_code));
        sms("Your code is " + Sdk921.SERVER.lastCode(phone) + ".");
        // The code is picked out of the surrounding text and written into the code field.
        assertEquals(Sdk921.SERVER.lastCode(phone), text(R.id.reg_code_edit));
        click(R.id.phone_phone_next_btn);
        assertEquals(phone, text(R.id.reg_phone_no));
        // Leaving the form has removed the SMS observer.
        assertEquals(0, Sdk921.smsObservers(g.activity));
        ((TextView) d.findViewById(R.id.phone_reg_pwd_edit)).setText("12345");
        assertEquals(g.activity.getString(R.string.nto_shsdk_regist_pwd_error), click(R.id.compete_btn));
        ((TextView) d.findViewById(R.id.phone_reg_pwd_edit)).setText("secret77");
        click(R.id.compete_btn);
        // The login page is built after the password step, so the test waits until its user field
        // exists.
        assertTrue(Sdk921.await(() -> d.findViewById(R.id.user_edit) != null));
        assertEquals(phone, text(R.id.user_edit));
        assertEquals("secret77", Sdk921.SERVER.account(phone).pwd);
    }

    @Test
    public void theCodeNeedsElevenDigitsAndCountsDownSixtySeconds() {
        open();
        // With ten digits, Get Code and Next give different messages.
        assertEquals(g.activity.getString(R.string.nto_sh_input_your_number), click(R.id.get_regist_code));
        assertEquals("请输入11位手机号码", click(R.id.phone_phone_next_btn));
        ((TextView) d.findViewById(R.id.reg_phone_edit)).setText(phone);
        assertEquals("请输入验证码", click(R.id.phone_phone_next_btn));
        click(R.id.get_regist_code);
        // After 58 seconds the button is still disabled with a one-digit count; 3 more seconds (61
        // in all) go past the 60-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(d.findViewById(R.id.get_regist_code).isEnabled());
        assertTrue(text(R.id.get_regist_code).matches("重新获取\\ds"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(d.findViewById(R.id.get_regist_code).isEnabled());
        assertEquals(g.activity.getString(R.string.nto_sh_get_code), text(R.id.get_regist_code));
        ((TextView) d.findViewById(R.id.reg_code_edit)).setText("000000");
        // A code that is not the one issued is refused after the countdown has ended.
        assertEquals(g.activity.getString(R.string.nto_sh_your_send_code_error), click(R.id.phone_phone_next_btn));
    }
}
