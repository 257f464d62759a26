/*
 * Drives the SDK entry object end to end under Robolectric against the shared local server `S`,
 * covering init, register and login, the dialogs after login, pay, logout, exit, role upload and
 * the user center. Requests run on threads whose names start with "HttpUtil" and answer through
 * the main looper. So the helpers either wait for both to settle (`quiet`) or wait without running
 * the looper (`until`). `S` and `GlobalConfig` are static and outlive each test, so tests that
 * change them set them back in finally blocks or at the end.
 */
package qs921.deepsea.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.pay.response.PayResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import deepsea.usercenter.UserCenterActivity;
import qs921.deepsea.R;
import qs921.deepsea.Sdk921;
import qs921.deepsea.SecondUi.FragmentLoginActivity;
import qs921.deepsea.certification.BandTipDialog;
import qs921.deepsea.certification.RealNameDialog;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginResult;
import qs921.deepsea.sdk.callback.LoginCallback;
import qs921.deepsea.pushBroadcast.BroadcastScheduler;
import qs921.deepsea.pushBroadcast.CheckLoginPushReceiver;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SDKEntryTest {
    /**
     * One server for every test in the run; a field changed on it stays changed for later tests
     * unless put back.
     */
    private static final StubServer S = Sdk921.SERVER;

    /** Runs the main looper until no request is on its way and every answer is handled. */
    static void quiet() {
        // Both parts of the condition are needed: a request thread still running can post its
        // answer after the looper has gone idle, and a later step would then see a late event.
        Sdk921.await(() -> noRequest() && shadowOf(getMainLooper()).isIdle());
    }

    /** No request is on its way: every answer is posted to the main looper. */
    static boolean noRequest() {
        // A snapshot of live threads at call time, matched only by name prefix.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("HttpUtil"));
    }

    /** Waits, without running the main looper, until the condition holds (10 s at most). */
    static void until(BooleanSupplier c) throws InterruptedException {
        // Polls every 10 ms for at most 1000 rounds (10 s) and returns quietly on timeout, so
        // callers assert afterwards when the outcome matters.
        for (int i = 0; i < 1000 && !c.getAsBoolean(); i++) Thread.sleep(10);
    }

    /** Opens login; registers a new account on the register page (as a player would); returns the login dialog. */
    static Dialog register(Sdk921 g) {
        g.sdk.login(g.activity, g);
        Dialog d = ShadowDialog.getLatestDialog();
        // The login dialog may open on the login page or already on the register page; the
        // register page is opened only when its complete button is not yet there.
        if (d.findViewById(R.id.reg_compete_btn) == null) d.findViewById(R.id.reg_btn).performClick();
        d.findViewById(R.id.reg_compete_btn).performClick();
        // Registration answers asynchronously; once enter_btn exists the dialog is back on the
        // login page with the new account's name and password filled in, which the tests read
        // back.
        Sdk921.await(() -> d.findViewById(R.id.enter_btn) != null);
        return d;
    }

    /** Logs in with the saved account from a new login dialog. */
    static void login(Sdk921 g) {
        // Clearing first makes `saw("loginSuccess")` match only this login.
        g.events.clear();
        g.sdk.login(g.activity, g);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_btn).performClick();
        assertTrue(g.saw("loginSuccess"));
        quiet();
    }

    /**
     * A freshly initialised SDK with a newly registered account logged in and no request left
     * pending.
     */
    static Sdk921 loggedIn() {
        Sdk921 g = new Sdk921().init();
        register(g).findViewById(R.id.enter_btn).performClick();
        assertTrue(g.saw("loginSuccess"));
        quiet();
        return g;
    }

    /**
     * The float button counts as shown while a view with `tv_float_button` is attached under the
     * activity's decor view.
     */
    static boolean floatShown(Sdk921 g) {
        return g.activity.getWindow().getDecorView().findViewById(R.id.tv_float_button) != null;
    }

    @Test
    public void initTakesTheServersSwitchesAndTexts() {
        // All four flags start false, so the asserts below prove that init set them.
        GlobalConfig.emailEnabled = GlobalConfig.userProEnabled = GlobalConfig.customerServiceEnabled = GlobalConfig.showLogo = false;
        // 5 is binary 0101: bit 0 (email) and bit 2 (customer service) are set, bit 1 (user
        // agreement) and bit 3 (logo) are clear, matching the two asserts that follow.
        S.bswitch = 5;
        S.buttonColor1 = "#123456";
        S.kfQq = "777";
        try {
            Sdk921 g = new Sdk921().init();
            assertTrue(g.sdk.initialized);
            assertEquals("[initSuccess " + g.activity.getString(R.string.nto_shsdk_init_success) + "]", g.events.toString());
            assertTrue(GlobalConfig.emailEnabled && GlobalConfig.customerServiceEnabled);
            assertFalse(GlobalConfig.userProEnabled || GlobalConfig.showLogo);
            // `buttonColor2` and `sdkVersion` keep the server's defaults, `#FFA800` and 1.
            assertEquals("#123456 #FFA800 1 777 " + S.kfPhone + " " + S.lbTitle, GlobalConfig.buttonColor1 + " "
                    + GlobalConfig.buttonColor2 + " " + GlobalConfig.sdkVersion + " " + GlobalConfig.kfQq + " "
                    + GlobalConfig.kfPhone + " " + GlobalConfig.lbTitle);
        } finally {
            // Puts back the server defaults so later inits see the usual switches and texts.
            S.bswitch = 15;
            S.buttonColor1 = "#e60012";
            S.kfQq = "10000";
        }
    }

    @Test
    public void initWithoutAnswerToastsAndLoginStartsInitAgain() throws Exception {
        Sdk921 g = new Sdk921();
        // With the server stopped, init gets no answer and must report the timeout.
        S.stop();
        try {
            g.sdk.initSdk(g.activity, g, false);
            assertTrue(Sdk921.toasted("nto_shsdk_request_time_out_tip"));
        } finally {
            // Restarts on the port the tests run the shared server on, before the SDK retries.
            S.start(18921);
        }
        quiet();
        assertEquals("[initFailed " + Sdk921.text("nto_shsdk_init_fail") + "]", g.events.toString());
        // Login while init has failed starts init again rather than opening the login dialog.
        g.sdk.login(g.activity, g);
        assertTrue(g.saw("initSuccess"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void loginLogsInARegisteredAccount() {
        Sdk921 g = new Sdk921().init();
        AlarmManager alarms = g.activity.getSystemService(AlarmManager.class);
        // An alarm is scheduled first so that a successful login can be shown to cancel it.
        BroadcastScheduler.startBroadcast(true, g.activity);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        Dialog d = register(g);
        String name = ((EditText) d.findViewById(R.id.user_edit)).getText().toString();
        EditText pwd = d.findViewById(R.id.pwd_edit);
        String right = pwd.getText().toString();
        // A wrong password gives the login error toast and leaves the dialog open, so the same
        // dialog can retry with the right one.
        pwd.setText("wrong" + right);
        d.findViewById(R.id.enter_btn).performClick();
        assertTrue(Sdk921.toasted("nto_shsdk_account_login_error"));
        pwd.setText(right);
        d.findViewById(R.id.enter_btn).performClick();
        assertTrue(g.saw("loginSuccess"));
        // `events.get(0)` is the initSuccess from init; the login event carries the server's uid,
        // a numeric login time, the token now in `GlobalConfig` and the name.
        assertTrue(g.events.get(1).matches("loginSuccess uid=" + S.account(name).uid + ",loginTime=\\d+,token="
                + GlobalConfig.token + ",uname=" + name));
        // The name saved here is what later login dialogs fill in.
        assertEquals(name, g.activity.getSharedPreferences("deepsea_self", 0).getString("username", ""));
        // The float button appears asynchronously, hence the wait.
        assertTrue(Sdk921.await(() -> floatShown(g)));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertFalse(d.isShowing());
        quiet();
    }

    @Test
    public void loginOpensTheFragmentLoginWithSdkVersion2() {
        // sdkVersion 2 from init makes login start `FragmentLoginActivity` instead of showing a
        // dialog.
        S.sdkVersion = 2;
        try {
            Sdk921 g = new Sdk921().init();
            g.sdk.login(g.activity, g);
            Intent next = shadowOf(g.activity).getNextStartedActivity();
            assertEquals(FragmentLoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Back to the default 1 so later tests get the dialog login.
            S.sdkVersion = 1;
        }
    }

    @Test
    public void afterLoginTheRealNameDialogAndTheBindPhoneTip() {
        // Cleared so the null check below cannot be fooled by a dialog left from an earlier test.
        BandTipDialog.instance = null;
        Sdk921 g = loggedIn();
        // A new account has no real name, so the server answers brealname "0" and the real-name
        // dialog shows.
        assertTrue(RealNameDialog.instance.isShowing());
        assertNull(BandTipDialog.instance);
        // Backdating the reminder time by 3 days makes the bind-phone tip due at the next login.
        remindedDaysAgo(g, 3);
        login(g);
        assertTrue(BandTipDialog.instance.isShowing());
        // Once the tip has been shown and clicked, an immediate login shows none.
        BandTipDialog.tipView.performClick();
        BandTipDialog.instance = null;
        login(g);
        assertNull(BandTipDialog.instance);
        // With a real name and a phone on the server, neither dialog appears at the next login.
        S.account(GlobalConfig.userName).realName = "Zhang San";
        S.account(GlobalConfig.userName).phone = "13800000000";
        RealNameDialog.instance = null;
        login(g);
        assertNull(RealNameDialog.instance);
        assertNull(BandTipDialog.instance);
    }

    /**
     * Sets restime on every row of the user table to now in seconds minus `days × 86400`; for 3
     * days that is 259200 s earlier.
     */
    static void remindedDaysAgo(Sdk921 g, int days) {
        new DbHelper(g.activity).excuteSql("update user set restime = " + (System.currentTimeMillis() / 1000 - days * 86400));
    }

    @Test
    public void payPostsTheOrderAndReportsItsState() throws Exception {
        Sdk921 g = loggedIn();
        String token = GlobalConfig.token;
        // An unknown token makes the order request fail with TOKEN_ERROR.
        GlobalConfig.token = "ended";
        HashMap<String, Object> order = new HashMap<>();
        order.put("amount", "6.00");
        g.sdk.pay(order, g, g.activity);
        assertTrue(g.saw("payFailed TOKEN_ERROR"));
        GlobalConfig.token = token;
        g.sdk.pay(order, g, g.activity);
        // With the real token the order is placed but stays unpaid, so the query answers NOT_PAID.
        assertTrue(g.saw("payFailed NOT_PAID"));
        // The server keeps the order's form fields, so the token sent can be checked.
        assertEquals(GlobalConfig.token, S.order(S.lastOrderId()).get("token"));
        String before = S.lastOrderId();
        g.sdk.pay(order, g, g.activity);
        // Waits for the new order id so that the order just placed is the one marked paid.
        until(() -> !before.equals(S.lastOrderId()));
        S.payOrder(S.lastOrderId());
        assertTrue(g.saw("paySuccess"));
        g.events.clear();
        // Waiting for no request means the order has been placed before the server is swapped.
        g.sdk.pay(order, g, g.activity);
        until(SDKEntryTest::noRequest);
        S.stop();
        AtomicInteger tries = new AtomicInteger();
        // A server answering 503 on the same port takes the shared server's place for the rest of
        // this payment.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18921), 0);
        down.createContext("/", ex -> { tries.incrementAndGet(); ex.sendResponseHeaders(503, -1); ex.close(); });
        down.start();
        try {
            assertTrue(g.saw("payFailed"));
        } finally {
            down.stop(0);
            S.start(18921);
        }
        assertEquals("[payFailed http error]", g.events.toString());
        // Four requests reached the failing server before the SDK reported the HTTP error.
        assertEquals(4, tries.get());
        // An empty body with status 200 cannot be parsed, and the parse exception is reported as
        // payFailed; it is event 1 because the HTTP error is event 0.
        PayResponseHandler.handlePayResult(null, "", 200, "pay/pay");
        assertTrue(g.events.get(1).startsWith("payFailed org.json.JSONException"));
    }

    @Test
    public void handleResultReachesThePayCallback() {
        Sdk921 g = new Sdk921().init();
        g.events.clear();
        // The pay call registers `g` as the callback that `handleResult` reports to.
        g.sdk.pay(new HashMap<>(), g, g.activity);
        // Only (1,1) and (1,2) produce events, success and close, as asserted below; (1,3) and
        // (2,1) produce none.
        g.sdk.handleResult(1, 1, null);
        g.sdk.handleResult(1, 2, null);
        g.sdk.handleResult(1, 3, null);
        g.sdk.handleResult(2, 1, null);
        assertEquals("[paySuccess pay--success, payFailed pay--close]", g.events.toString());
        quiet();
    }

    @Test
    public void logOutRemovesTheFloatButtonOnlyWhenLoggedIn() {
        Sdk921 g = loggedIn();
        // `logOut` runs before any listener is set.
        g.sdk.logOut();
        assertFalse(g.sdk.logined || floatShown(g));
        // Setting the listener afterwards still delivers the logoutSuccess that logOut produced.
        g.sdk.setSDKLogoutListener(g);
        assertTrue(g.events.contains("logoutSuccess"));
        login(g);
        assertTrue(floatShown(g));
        g.sdk.logOut();
        assertEquals("logoutSuccess", g.events.get(g.events.size() - 1));
        assertFalse(floatShown(g));
        g.events.clear();
        // Logged out already, logOut reports nothing and only shows the need-login toast.
        g.sdk.logOut();
        assertTrue(g.events.isEmpty());
        assertTrue(Sdk921.toasted("nto_shsdk_need_login"));
    }

    @Test
    public void exitGameAsksAndSetsTheComeBackReminder() {
        Sdk921 g = new Sdk921().init();
        AlarmManager alarms = g.activity.getSystemService(AlarmManager.class);
        g.sdk.exitGame(g.activity, g);
        // Declining exit schedules no reminder.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        g.sdk.exitGame(g.activity, g);
        // Confirming reports exit true and schedules the come-back reminder alarm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("[initSuccess " + g.activity.getString(R.string.nto_shsdk_init_success) + ", exit true]", g.events.toString());
        // The alarm's saved intent is delivered straight to the receiver instead of waiting for
        // the alarm to fire.
        Intent push = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new CheckLoginPushReceiver().onReceive(g.activity, push);
        NotificationManager nm = g.activity.getSystemService(NotificationManager.class);
        // The receiver posts notification id 2 with the push message as ticker text.
        assertEquals(push.getStringExtra("pushMsg"), shadowOf(nm).getNotification(2).tickerText.toString());
        assertTrue(push.getStringExtra("pushMsg").length() > 0);
    }

    @Test
    public void uploadUserInfoSendsTheRole() {
        Sdk921 g = loggedIn();
        // Debug turns on the SDK's "SHLog" logging, and the line ending in requestUploadUserInfo
        // shows the upload went out.
        GlobalConfig.debug = true;
        ShadowLog.clear();
        g.sdk.uploadUserInfo(102, g.activity, "r1", "Hero", "10", "s1", "S 1", "3", "100", "guild");
        assertTrue(Sdk921.await(() -> ShadowLog.getLogsForTag("SHLog").stream().anyMatch(l -> l.msg.endsWith("requestUploadUserInfo"))));
        assertTrue(S.roleInfo(GlobalConfig.userName).contains("\"role_name\":\"Hero\""));
        // One empty field makes the SDK toast param_miss, and the server keeps the earlier role,
        // as checked below.
        g.sdk.uploadUserInfo(102, g.activity, "r1", "Hero2", "10", "s1", "", "3", "100", "guild");
        assertTrue(Sdk921.toasted("shsdk_param_miss"));
        quiet();
        assertFalse(S.roleInfo(GlobalConfig.userName).contains("Hero2"));
        // Debug is reset by hand here rather than in a finally block.
        GlobalConfig.debug = false;
    }

    @Test
    public void showUserCenterRightAfterLogin() {
        Sdk921 g = new Sdk921().init();
        register(g);
        UserCenterActivity[] uc = new UserCenterActivity[1];
        // `showUserCenter` is called from inside the success callback to prove it works right
        // after login.
        g.sdk.login(g.activity, new LoginCallback() {
            @Override public void onLoginSuccess(int code, LoginResult result) {
                g.sdk.showUserCenter(g.activity);
                Intent next = shadowOf(g.activity).getNextStartedActivity();
                assertEquals("usercenter", next.getStringExtra("status"));
                // The started intent is used to build the real user center activity so its fields
                // can be read.
                uc[0] = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
            }
            @Override public void onLoginFailed(int code, String msg) { }
            @Override public void onLoginError(String msg) { }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_btn).performClick();
        assertTrue(Sdk921.await(() -> uc[0] != null));
        // The id and name texts end with the logged-in uid and user name.
        assertTrue(((TextView) uc[0].findViewById(R.id.tv_user_id)).getText().toString().endsWith(GlobalConfig.uid));
        assertTrue(((TextView) uc[0].findViewById(R.id.tv_user_name)).getText().toString().endsWith(GlobalConfig.userName));
        quiet();
    }
}
