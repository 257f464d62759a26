/*
 * Checks that unbinding a bound mail clears it on the server and returns to the user centre.
 */
package deepsea.usercenter;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class UserCenterUnbandEmailTest {
    @Test
    public void unbindingTheMailReturnsToTheUserCenter() {
        String name = login();
        // Both copies are set, the server's account record and GlobalConfig.mail, which login()
        // left empty.
        SERVER.account(name).mail = GlobalConfig.mail = name + "@mail.test";
        UserCenterUnbandEmail page = open(UserCenterUnbandEmail.class);
        assertTrue(tapToasts(page, "usercenter_unband_email_commit", "nto_sh_unband_success_tip"));
        assertNotNull(opened(UserCenterActivity.class));
        assertEquals("", SERVER.account(name).mail);
    }
}
