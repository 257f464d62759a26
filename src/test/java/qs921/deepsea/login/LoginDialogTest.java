/*
 * Tests the first-UI LoginDialog that the game's login opens when an account is saved in the
 * deepsea_self preferences. saveTwo() inserts two accounts into the local user table with
 * different times, so the saved-account list is ordered newest first. The tests cover prefilled
 * fields, picking and deleting saved accounts (including a recycled list row), the tip for an
 * empty list, the password eye button, and the notice marquee. The main looper is idled wherever
 * the list is refreshed by posted work.
 */
package qs921.deepsea.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qs921.deepsea.R;
import qs921.deepsea.Sdk921;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own game activity.
     */
    Sdk921 g = new Sdk921().init();
    LoginDialog d;

    /** Logs in with a saved account: the login page itself opens. */
    void open() {
        Utils.setSharedPreferences("deepsea_self", "username", "bobby2", g.activity);
        Utils.setSharedPreferences("deepsea_self", "password", "pb2", g.activity);
        g.sdk.login(g.activity, g);
        // login shows the dialog directly, so the most recently shown dialog is the one under
        // test.
        d = (LoginDialog) ShadowDialog.getLatestDialog();
    }

    String text(int id) {
        // The id must belong to a TextView inside the dialog; any other view fails the cast.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void loginOpensTheLoginDialog() {
        open();
        assertTrue(d.isShowing());
        assertEquals("bobby2", text(R.id.user_edit));
        assertEquals("pb2", text(R.id.pwd_edit));
        assertEquals("进入游戏", text(R.id.enter_btn));
    }

    /** Saves alice1 and bobby2 (the newer), logs in with bobby2; the saved-account list. */
    ListView saveTwo() {
        SQLiteDatabase db = new DbHelper(g.activity).getWritableDatabase();
        // alice1 has time 1 and bobby2 has time 2, so bobby2 is the newer account and is listed
        // first.
        db.execSQL("insert into user(name,pwd,time) values(?,?,?),(?,?,?)", new Object[] { "alice1", "pa1", 1, "bobby2", "pb2", 2 });
        db.close();
        open();
        return d.findViewById(R.id.account_listview);
    }

    @Test
    public void aReusedRowDeletesTheAccountItShows() {
        ListView list = saveTwo();
        // Row view for position 0 (bobby2), built only so it can be passed back as a recycled
        // view.
        View row = list.getAdapter().getView(0, null, list);
        // Reusing the bobby2 row for position 1 must rebind its close button, so the click deletes
        // alice1 and leaves the saved bobby2 untouched.
        list.getAdapter().getView(1, row, list).findViewById(R.id.item_close).performClick();
        assertEquals("bobby2", Utils.getSharedPreferences(g.activity, "deepsea_self", "username"));
        assertEquals(0, new DbHelper(g.activity).getLongData("select count(*) from user where name='alice1'"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void savedAccountsListNewestFirstFillAndDelete() {
        ListView list = saveTwo();
        d.findViewById(R.id.down_btn).performClick();
        // The list is shown by posted work, so the looper must run before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("bobby2", ((TextView) list.getChildAt(0).findViewById(R.id.history_account)).getText().toString());
        // Picking the second row fills alice1's name and password and hides the list.
        shadowOf(list).performItemClick(1);
        assertEquals("alice1", text(R.id.user_edit));
        assertEquals("pa1", text(R.id.pwd_edit));
        assertEquals(View.GONE, list.getVisibility());
        d.findViewById(R.id.down_btn).performClick();
        // This deletes bobby2, which is the saved account, so the saved username is cleared to an
        // empty string.
        list.getChildAt(0).findViewById(R.id.item_close).performClick();
        assertEquals("", Utils.getSharedPreferences(g.activity, "deepsea_self", "username"));
        // Lets the list refresh so alice1 moves up to the first row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice1", ((TextView) list.getChildAt(0).findViewById(R.id.history_account)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_close).performClick();
        assertEquals(0, new DbHelper(g.activity).getLongData("select count(*) from user"));
        // Deleting the last account shows the empty-list tip.
        assertEquals(View.VISIBLE, d.findViewById(R.id.list_text).getVisibility());
    }

    @Test
    public void anEmptyListShowsItsTip() {
        open();
        d.findViewById(R.id.down_btn).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.list_text).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.account_listview).getVisibility());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        open();
        EditText pwd = d.findViewById(R.id.pwd_edit);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // down_btn1 toggles between showing the password in plain text and masking it.
        d.findViewById(R.id.down_btn1).performClick();
        assertSame(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());
        d.findViewById(R.id.down_btn1).performClick();
        assertSame(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
    }

    @Test
    public void theMarqueeOpensTheNoticeAndComesBack() {
        open();
        // The marquee shows the server's notice content, and clicking it opens the notice page
        // with the title and content.
        assertEquals(g.SERVER.lbContent, text(R.id.mtv_lb));
        d.findViewById(R.id.mtv_lb).performClick();
        assertEquals(g.SERVER.lbTitle, text(R.id.tv_lb_title));
        assertEquals(g.SERVER.lbContent, text(R.id.tv_lb_content));
        d.findViewById(R.id.bt_back).performClick();
        assertEquals("bobby2", text(R.id.user_edit));
        // After the title is emptied, coming back from the user center rebuilds the page and the
        // marquee is hidden.
        GlobalConfig.lbTitle = "";
        d.findViewById(R.id.usercenter_btn).performClick();
        d.findViewById(R.id.usercener_back).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.mtv_lb).getVisibility());
    }
}
