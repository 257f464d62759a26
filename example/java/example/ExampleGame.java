package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import qs921.deepsea.login.LoginResult;
import qs921.deepsea.sdk.SDKEntry;
import qs921.deepsea.sdk.callback.ExitCallback;
import qs921.deepsea.sdk.callback.InitCallback;
import qs921.deepsea.sdk.callback.LoginCallback;
import qs921.deepsea.sdk.callback.LogoutCallback;
import qs921.deepsea.sdk.callback.PayCallback;
import qs921.deepsea.util.ResourceUtil;
import stub.server.StubServer;

/**
 * An example game, the host's part only: starts the stand-in server, then runs every job of
 * SDKEntry once and prints each callback. Run by Robolectric (`mvn -B -q test -Pexample`); it is
 * not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame implements InitCallback, LoginCallback, LogoutCallback, PayCallback, ExitCallback {
    /**
     * Latest callback text. It starts empty, so no waitFor(String) matches before the first
     * callback arrives.
     */
    private String last = "";
    /** The SDK's log (tag SHLog, written in debug mode), printed as it comes. */
    private final List<String> sdkLog = new ArrayList<>();

    /**
     * One method runs every step in order on one activity and the one SDK instance; each step
     * relies on the one before it.
     */
    @Test
    public void play() throws Exception {
        StubServer server = new StubServer();
        server.start(18921); // the port the asset 921sdk.cnf names
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKEntry sdk = SDKEntry.getSdkInstance();

        // The later steps start only after initSuccess. An initFailed never matches, so the wait
        // throws after ten seconds.
        sdk.initSdk(activity, this, true);
        waitFor("initSuccess");
        sdk.setSDKLogoutListener(this); // before login: set while logged in, it logs out at once

        // First login: no saved user, so the account-register page opens over the login dialog.
        sdk.login(activity, this);
        // Must be read right after login, while the login dialog (with the register page over it)
        // is the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(ResourceUtil.getId(activity, "et_input_account"));
        say("registering " + name.getText());
        dialog.findViewById(ResourceUtil.getId(activity, "reg_compete_btn")).performClick();
        // Registering answers asynchronously; the login page has replaced the register page once
        // enter_btn exists.
        waitFor(() -> dialog.findViewById(ResourceUtil.getId(activity, "enter_btn")) != null);
        EditText user = dialog.findViewById(ResourceUtil.getId(activity, "user_edit"));
        say("login page filled in with " + user.getText());
        dialog.findViewById(ResourceUtil.getId(activity, "enter_btn")).performClick();
        waitFor("loginSuccess");

        sdk.uploadUserInfo(102, activity, "r1", "Hero", "10", "s1", "Server 1", "0", "100", "Guild");
        // The SDK tells the game nothing about the upload; its log says when the server took it.
        waitFor(() -> sdkLog.stream().anyMatch(line -> line.contains("onUploadInfoCallback")));
        HashMap<String, Object> order = new HashMap<>();
        // The current time makes the game order id differ on every run.
        order.put("cp_order_id", "game-" + System.currentTimeMillis());
        order.put("product_name", "60 gems");
        order.put("amount", "6.00");
        order.put("role_id", "r1");
        order.put("server_id", "s1");
        sdk.pay(order, this, activity);
        // The run expects this pay to fail. A paySuccess never matches, so the wait would time
        // out.
        waitFor("payFailed");

        // The SDK starts its UserCenterActivity; Robolectric only records that, so open it as Android would.
        sdk.showUserCenter(activity);
        // Null if the SDK started no activity. The intent must name a component for the class
        // lookup below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity center = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        say("user center open: " + center.getClass().getName());
        center.finish();

        sdk.logOut();
        waitFor("logoutSuccess");

        sdk.exitGame(activity, this);
        // The exit prompt must be the newest alert dialog; its positive button leads to onExit.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Matches "exit true" and "exit false" alike.
        waitFor("exit");
        server.stop();
    }

    /**
     * Callbacks arrive while waitFor idles the main looper, so last is set on the same thread that
     * reads it.
     */
    private void event(String text) {
        last = text;
        say("callback " + text);
    }

    /** Prints the SDK's new log lines, then the game's line (if any). */
    private void say(String line) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SHLog");
        // Lines up to sdkLog.size() were already printed, so each SDK line prints once. This
        // relies on the tag's log list only growing.
        for (int i = sdkLog.size(); i < logs.size(); i++) {
            sdkLog.add(logs.get(i).msg);
            System.out.println("[sdk log] " + logs.get(i).msg);
        }
        // waitFor passes null to print only new SDK lines.
        if (line != null) System.out.println("[game] " + line);
    }

    private void waitFor(String event) {
        // Prefix match, e.g. "loginSuccess uid=7 ..." matches "loginSuccess". last is never reset,
        // so waiting twice in a row for the same event would pass at once on the old text.
        waitFor(() -> last.startsWith(event));
    }

    /** Runs the main looper (the server's answers arrive there) until done, at most ten seconds. */
    private void waitFor(BooleanSupplier done) {
        // The done check comes after the first idle pass, so the looper always runs at least once.
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            say(null);
            // The pause gives the server thread time to answer. An interrupt ends the wait without
            // checking done.
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        } while (!done.getAsBoolean());
    }

    @Override public void onInitSuccess(int code, String msg) { event("initSuccess " + code + " " + msg); }
    @Override public void onInitFailed(int code, String msg) { event("initFailed " + code + " " + msg); }
    @Override public void onLoginSuccess(int code, LoginResult r) { event("loginSuccess uid=" + r.getUid() + " token=" + r.getToken() + " name=" + r.getUname()); }
    @Override public void onLoginFailed(int code, String msg) { event("loginFailed " + code + " " + msg); }
    @Override public void onLoginError(String msg) { event("loginError " + msg); }
    @Override public void onLogoutSuccess() { event("logoutSuccess"); }
    @Override public void onLogoutFailed() { event("logoutFailed"); }
    @Override public void onPaySuccess(int code, String msg) { event("paySuccess " + code + " " + msg); }
    @Override public void onPayFailed(int code, String msg) { event("payFailed " + code + " " + msg); }
    @Override public void onExit(boolean exit) { event("exit " + exit); }
}
