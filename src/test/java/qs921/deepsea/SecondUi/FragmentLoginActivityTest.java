/*
 * Checks that FragmentLoginActivity opens after init and picks its first page from the saved login
 * name: the register page when none is saved, and the login page otherwise.
 */
package qs921.deepsea.SecondUi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921.LoginPages;
import qs921.deepsea.SecondUi.fragment.RegisterFragment;
import qs921.deepsea.SecondUi.fragment.SecondLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class FragmentLoginActivityTest {
    @Test
    public void opensAndShowsItsText() {
        assertTrue(new LoginPages("").text("reg_compete_btn").length() > 0);
    }

    @Test
    public void firstStartRegistersElseLogsIn() {
        assertTrue(new LoginPages("").on(RegisterFragment.class));
        assertTrue(new LoginPages("someone").on(SecondLoginFragment.class));
    }
}
