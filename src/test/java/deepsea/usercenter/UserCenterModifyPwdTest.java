/*
 * Checks the password-change activity. A valid change updates the server account, the saved
 * deepsea_self password and the local user table, then returns to the user centre. Invalid input
 * meets the checks one at a time, in a fixed order.
 */
package deepsea.usercenter;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import qs921.deepsea.util.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class UserCenterModifyPwdTest {
    static final String GO = "iv_usercenter_commit";

    @Test
    public void aNewPasswordIsSavedAndTheUserCenterComesBack() {
        String name = login();
        UserCenterModifyPwd page = open(UserCenterModifyPwd.class);
        assertTrue(tapToasts(page, GO, "nto_shsdk_modify_pwd_success", "et_pwd_input", PWD,
                "et_new_pwd_input", "newpass99", "et_confirm_new_pwd_input", "newpass99"));
        assertNotNull(opened(UserCenterActivity.class));
        assertEquals("newpass99", SERVER.account(name).pwd);
        // Mode 0 opens the same deepsea_self preferences the SDK writes the saved login to.
        assertEquals("newpass99", page.getSharedPreferences("deepsea_self", 0).getString("password", ""));
        // login() inserted this account's row with PWD, so exactly one row with the new password
        // must now exist.
        assertEquals(1, new DbHelper(page).getLongData("select count(*) from user where pwd='newpass99' and name='" + name + "'"));
    }

    @Test
    public void checksRunInOrderAndAWrongOldPasswordIsTold() {
        login();
        UserCenterModifyPwd page = open(UserCenterModifyPwd.class);
        // Fields build up across calls. The sequence is: old password wrong99, new password 12345,
        // then 123456 with no confirmation, then confirmation 1234567, then a matching 123456.
        // With every field consistent, the wrong old password is what gets reported.
        assertTrue(tapToasts(page, GO, "nto_shsdk_modify_pwd_old_null"));
        assertTrue(tapToasts(page, GO, "nto_shsdk_modify_pwd_new_null", "et_pwd_input", "wrong99"));
        assertTrue(tapToasts(page, GO, "nto_shsdk_regist_pwd_error", "et_new_pwd_input", "12345"));
        assertTrue(tapToasts(page, GO, "nto_shsdk_modify_pwd_confirm_null", "et_new_pwd_input", "123456"));
        assertTrue(tapToasts(page, GO, "nto_shsdk_modify_pwd_confirm_err", "et_confirm_new_pwd_input", "1234567"));
        assertTrue(tapToasts(page, GO, "nto_shsdk_input_wrong_pwd", "et_confirm_new_pwd_input", "123456"));
    }
}
