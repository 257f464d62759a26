/*
 * Covers the phone-unbinding page: the code button's countdown and its return to normal, the
 * unbind using the server's code, and the errors for a mismatched phone, a wrong code and an
 * account with no phone.
 */
package deepsea.usercenter;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class UserCenterUnbandPhoneTest {
    static final String CODE = "tv_unband_get_code", GO = "usercenter_unband_commit";

    @Test
    public void theCodeCountsDownAndUnbindingReturnsToTheUserCenter() {
        String name = login();
        // The server account and GlobalConfig are both given the same phone, as a bound account
        // would have.
        SERVER.account(name).phone = GlobalConfig.phone = phoneOf(name);
        UserCenterUnbandPhone page = open(UserCenterUnbandPhone.class);
        TextView button = view(page, CODE);
        tap(page, CODE);
        assertTrue(await(() -> !button.isEnabled()));
        assertTrue(button.getText().toString().startsWith(text("nto_sh_get_code_time")));
        // Sixty-one seconds of looper time are expected to run out the countdown. After that the
        // button is enabled again and shows its first label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(text("nto_sh_get_code"), button.getText().toString());
        assertTrue(tapToasts(page, GO, "nto_sh_unband_success_tip", "et_unband_code_input", SERVER.lastCode(GlobalConfig.phone)));
        assertNotNull(opened(UserCenterActivity.class));
        assertEquals("", SERVER.account(name).phone);
    }

    @Test
    public void aWrongCodeAMismatchAndNoPhoneAreTold() {
        String name = login();
        SERVER.account(name).phone = phoneOf(name);
        // GlobalConfig.phone is set to differ from the account's phone on the server. The code
        // request is expected to reject this with find_pwd_param_error.
        GlobalConfig.phone = "13000000000";
        UserCenterUnbandPhone page = open(UserCenterUnbandPhone.class);
        assertTrue(tapToasts(page, CODE, "nto_shsdk_find_pwd_param_error"));
        assertTrue(tapToasts(page, GO, "nto_sh_your_send_code_error", "et_unband_code_input", "000000x"));
        // With no phone left on the server account, the code request reports that the account has
        // no bound phone.
        SERVER.account(name).phone = "";
        assertTrue(tapToasts(page, CODE, "nto_sh_your_account_unbind_phone"));
    }
}
