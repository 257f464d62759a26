/*
 * Opens the login activity with a saved name and visits two pages: the customer-service page and
 * the one behind mtv_lb. It checks that each shows the texts the server handed out at init, and
 * that bt_back returns toward the login page.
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
public class CustomerServiceFragmentTest {
    @Test
    public void serviceAndNoticePagesShowTheInitTexts() {
        LoginPages p = new LoginPages("someone").click("bt_customer_service");
        assertTrue(p.text("tv_kf_phone").endsWith(Sdk921.SERVER.kfPhone));
        assertTrue(p.text("tv_kf_QQ").endsWith(Sdk921.SERVER.kfQq));
        assertTrue(p.text("tv_kf_WX").endsWith(Sdk921.SERVER.kfWeixin));
        assertTrue(p.text("tv_kf_time").endsWith(Sdk921.SERVER.kfTime));
        // Tapping tv_kf_QQ is expected to toast nto_sh_uninstall_qq.
        p.click("tv_kf_QQ");
        assertTrue(p.toast("nto_sh_uninstall_qq"));
        // bt_back leaves the service page, and mtv_lb then opens the page holding tv_lb_title and
        // tv_lb_content.
        p.click("bt_back").click("mtv_lb");
        assertEquals(Sdk921.SERVER.lbTitle, p.text("tv_lb_title"));
        assertEquals(Sdk921.SERVER.lbContent, p.text("tv_lb_content"));
        assertTrue(p.click("bt_back").on(SecondLoginFragment.class));
    }
}
