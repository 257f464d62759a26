/*
 * Tests the reminder to bind a phone that appears after login. check() clears the dialog and mail,
 * runs the user-info check, and waits for mail to be set, so its result is the tip from that one
 * run, or null. Times in the user table's restime column are seconds. The tests cover the bind
 * button, the "next time" and "do not remind" choices, and an account registered on the device
 * that is reminded only after two days.
 */
package qs921.deepsea.certification;

import static qs921.deepsea.Sdk921.*;
import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import android.app.Activity;
import deepsea.usercenter.UserCenterBandPhone;
import qs921.deepsea.register.RegisterLogic;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class BandTipDialogTest {
    Activity game = Robolectric.setupActivity(Activity.class);

    /** userExt/info as after login; the tip, or null. */
    BandTipDialog check() {
        // Clearing both lets the method tell a newly shown tip from an old one, and lets mail
        // signal that this run's request has finished.
        BandTipDialog.instance = null;
        GlobalConfig.mail = null;
        ScreenAdapter.checkUserInfo(game, GlobalConfig.token);
        await(() -> GlobalConfig.mail != null);
        return BandTipDialog.instance;
    }

    long column(String name, String column) {
        // Reads one numeric column from the user row for this name.
        return new DbHelper(game).getLongData("select " + column + " from user where name='" + name + "'");
    }

    @Test
    public void bindNowStoresTheTimeAndOpensBindPhone() {
        String name = login();
        assertTrue(check().isShowing());
        BandTipDialog.confirmButton.performClick();
        assertNotNull(opened(UserCenterBandPhone.class));
        // restime is stored in seconds, and a five-second tolerance covers the time between the
        // click and the read.
        assertEquals(System.currentTimeMillis() / 1000, column(name, "restime"), 5);
        assertFalse(BandTipDialog.instance.isShowing());
    }

    @Test
    public void nextTimeWaitsTwoDaysAndDoNotRemindMarksTheAccount() {
        String name = login();
        check();
        // tipView stores the current time in restime, which puts the reminder off; the check right
        // after shows no tip.
        BandTipDialog.tipView.performClick();
        long now = System.currentTimeMillis() / 1000;
        assertEquals(now, column(name, "restime"), 5);
        assertNull(check());
        // Moving restime back by two days plus 120 seconds (172800 + 120 = 172920 s) passes the
        // wait, so the next check shows the tip again.
        new DbHelper(game).getWritableDatabase().execSQL("update user set restime=? where name=?", new Object[] { now - 2 * 86400 - 120, name });
        // titleView sets logincount to -1, and after that the check shows no tip even though
        // restime is old.
        check().titleView.performClick();
        assertEquals(-1, column(name, "logincount"));
        assertNull(check());
    }

    @Test
    public void anAccountRegisteredOnTheDeviceIsRemindedAfterTwoDays() {
        String name = login();
        new DbHelper(game).getWritableDatabase().execSQL("delete from user where name=?", new Object[] { name });
        // Re-adding the row with RegisterLogic.addInfo2Sql marks the account as registered on this
        // device, with a millisecond timestamp string.
        RegisterLogic.addInfo2Sql(game, name, PWD, System.currentTimeMillis() + "");
        assertNull(check());
        // 172900 s is two days (172800) plus 100 s, so the row now looks just over two days old
        // and the tip appears.
        new DbHelper(game).getWritableDatabase().execSQL("update user set restime=restime-172900 where name=?", new Object[] { name });
        assertTrue(check().isShowing());
    }
}
