/*
 * Exercises the user-centre pages that live inside the SDK's LoginDialog, not in separate
 * activities. Each test starts from an initialised Sdk921, registers the account the dialog
 * prefills, and then clicks through pages by R.id. The helpers read and write dialog views by id
 * and turn a click into the toast it raises. Pages reuse view ids, so fields such as old_pwd_edit
 * and new_pwd_edit carry a password, a mail or a phone depending on the page shown.
 */
package deepsea.usercenter;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qs921.deepsea.R;
import qs921.deepsea.Sdk921;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogPagesTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh SDKEntry and a
     * finished init.
     */
    Sdk921 g = new Sdk921().init();
    LoginDialog d;
    String name;
    String pwd;

    /** A first login: registers the prefilled account, then clicks {@code buttons} on the login page. */
    void open(int... buttons) {
        g.sdk.login(g.activity, g);
        d = (LoginDialog) ShadowDialog.getLatestDialog();
        // Name and password are read before the register click, while the register page's fields
        // still hold them.
        name = text(R.id.et_input_account);
        pwd = text(R.id.reg_pwd_edit);
        click(R.id.reg_compete_btn);
        for (int b : buttons) {
            d.findViewById(b).performClick();
        }
    }

    String text(int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    void put(int id, String s) {
        ((TextView) d.findViewById(id)).setText(s);
    }

    /**
     * Clears the toast record first, so a toast from an earlier step is never returned. It then
     * waits until a toast appears, the clicked view turns disabled, or the view leaves the window.
     * It returns null when no toast came.
     */
    String click(int id) {
        ShadowToast.reset();
        View v = d.findViewById(id);
        v.performClick();
        Sdk921.await(() -> ShadowToast.getTextOfLatestToast() != null || !v.isEnabled() || !v.isAttachedToWindow());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resolves a string resource through the test activity, for comparison with toasts and labels.
     */
    String s(int id) {
        return g.activity.getString(id);
    }

    @Test
    public void changingThePasswordReturnsToLogin() {
        open(R.id.usercenter_btn, R.id.modify_pwd);
        // The password page is expected to prefill the account field with the logged-in name.
        assertEquals(name, text(R.id.usercenter_account_edit));
        put(R.id.old_pwd_edit, pwd);
        put(R.id.new_pwd_edit, "newpass1");
        put(R.id.confirm_pwd_edit, "newpass1");
        assertEquals(s(R.string.nto_shsdk_modify_pwd_success), click(R.id.usercenter_commit));
        assertEquals("newpass1", Sdk921.SERVER.account(name).pwd);
        // Back on the login page, the password field is expected to show the new password.
        assertEquals("newpass1", text(R.id.pwd_edit));
    }

    @Test
    public void changingThePasswordChecksEachField() {
        open(R.id.usercenter_btn, R.id.modify_pwd);
        // Each fix uncovers the next check. The order is: empty account, then a five-character new
        // password, then empty old password, then empty confirmation, then a mismatched
        // confirmation.
        put(R.id.usercenter_account_edit, "");
        assertEquals(s(R.string.nto_shsdk_band_need_account), click(R.id.usercenter_commit));
        put(R.id.usercenter_account_edit, name);
        put(R.id.new_pwd_edit, "12345");
        assertEquals(s(R.string.nto_shsdk_regist_pwd_error), click(R.id.usercenter_commit));
        put(R.id.new_pwd_edit, "newpass1");
        assertEquals(s(R.string.nto_shsdk_modify_pwd_old_null), click(R.id.usercenter_commit));
        put(R.id.old_pwd_edit, pwd);
        assertEquals(s(R.string.nto_shsdk_modify_pwd_confirm_null), click(R.id.usercenter_commit));
        put(R.id.confirm_pwd_edit, "newpass2");
        assertEquals(s(R.string.nto_shsdk_modify_pwd_confirm_err), click(R.id.usercenter_commit));
    }

    @Test
    public void aBoundMailGetsTheFoundPassword() {
        open(R.id.usercenter_btn, R.id.band_email);
        String mail = name + "@mail.test";
        // On the mail page, old_pwd_edit takes the password and new_pwd_edit takes the mail.
        put(R.id.old_pwd_edit, pwd);
        put(R.id.new_pwd_edit, mail);
        d.findViewById(R.id.usercenter_commit).performClick();
        assertTrue(Sdk921.await(() -> ShadowDialog.getLatestDialog() instanceof BindConfirmDialog));
        assertEquals(mail, Sdk921.SERVER.account(name).mail);
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_confirm_btn).performClick();
        // Joining the two texts checks in one assert that both inputs were cleared after the
        // confirm click.
        assertEquals("", text(R.id.old_pwd_edit) + text(R.id.new_pwd_edit));
        d.findViewById(R.id.find_pwd).performClick();
        assertEquals("邮箱：", text(R.id.tv_phone_text));
        put(R.id.confirm_pwd_edit, mail);
        assertEquals(s(R.string.nto_shsdk_find_pwd_mail), click(R.id.usercenter_commit));
        // Finding the password sets the account's password to the last code the server sent to the
        // mail.
        assertEquals(Sdk921.SERVER.lastCode(mail), Sdk921.SERVER.account(name).pwd);
        assertNotNull(d.findViewById(R.id.user_edit));
    }

    @Test
    public void aBoundPhoneGetsTheFoundPasswordWhenMailIsOff() {
        open(R.id.usercenter_btn, R.id.band_phone);
        // "137" plus eight digits from digits() (10000000 to 99999998) gives an eleven-digit
        // phone.
        String phone = "137" + Sdk921.digits();
        put(R.id.old_pwd_edit, pwd);
        put(R.id.new_pwd_edit, phone);
        click(R.id.get_code);
        put(R.id.code_edit, Sdk921.SERVER.lastCode(phone));
        assertEquals(s(R.string.nto_shsdk_band_phone_success), click(R.id.usercenter_commit));
        assertEquals(phone, Sdk921.SERVER.account(name).phone);
        // emailEnabled is a static flag shared with later tests, so the test sets it back to true
        // at its end.
        GlobalConfig.emailEnabled = false;
        d.findViewById(R.id.usercenter_btn).performClick();
        // With mail off, the mail button answers with a toast instead of opening its page. The
        // find-password page then shows the phone label and the phone tip.
        assertEquals(s(R.string.nto_sh_unopened_tip), click(R.id.band_email));
        d.findViewById(R.id.find_pwd).performClick();
        assertEquals(s(R.string.nto_shsdk_phone), text(R.id.tv_phone_text));
        assertEquals(s(R.string.nto_sh_tip_find_pwd_tip), text(R.id.tv_findpwd_tip));
        put(R.id.confirm_pwd_edit, phone);
        assertEquals(s(R.string.nto_shsdk_find_pwd_phone), click(R.id.usercenter_commit));
        GlobalConfig.emailEnabled = true;
    }

    @Test
    public void thePageButtonsMoveBetweenPagesAndBack() {
        open(R.id.usercenter_btn, R.id.find_pwd);
        // Each position pairs a page button with a view expected on that page. The order reaches
        // every page from several others and ends on the phone page.
        int[] pages = { R.id.band_phone, R.id.band_email, R.id.modify_pwd, R.id.band_email, R.id.find_pwd, R.id.band_phone, R.id.find_pwd, R.id.modify_pwd, R.id.band_phone };
        int[] marks = { R.id.code_edit, R.id.usercenter_account_edit, R.id.confirm_pwd_edit, R.id.new_pwd_edit, R.id.tv_phone_text, R.id.get_code, R.id.tv_findpwd_tip, R.id.old_pwd_edit, R.id.code_edit };
        for (int i = 0; i < pages.length; i++) {
            d.findViewById(pages[i]).performClick();
            // The button of the page being shown is expected to be disabled.
            assertFalse(d.findViewById(pages[i]).isEnabled());
            assertNotNull(d.findViewById(marks[i]));
        }
        d.findViewById(R.id.usercener_back).performClick();
        assertEquals(name, text(R.id.user_edit));
        // Leaving from the phone page must also unregister the SMS observer that page uses.
        assertEquals(0, Sdk921.smsObservers(g.activity));
    }

    @Test
    public void customerServiceShowsTheContactsFromInit() {
        open(R.id.bt_customer_service);
        // Each label is a fixed prefix in front of the contact value the server returned at init.
        assertEquals("客服电话：" + Sdk921.SERVER.kfPhone, text(R.id.tv_kf_phone));
        assertEquals("客服Q Q：" + Sdk921.SERVER.kfQq, text(R.id.tv_kf_QQ));
        assertEquals("客服微信：" + Sdk921.SERVER.kfWeixin, text(R.id.tv_kf_WX));
        assertEquals("服务时间：" + Sdk921.SERVER.kfTime, text(R.id.tv_kf_time));
        // Tapping tv_kf_QQ is expected to toast nto_sh_uninstall_qq.
        assertEquals(s(R.string.nto_sh_uninstall_qq), click(R.id.tv_kf_QQ));
        d.findViewById(R.id.bt_back).performClick();
        assertEquals(name, text(R.id.user_edit));
    }
}
