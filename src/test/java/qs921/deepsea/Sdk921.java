package qs921.deepsea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import qs921.deepsea.sdk.SDKEntry;
import qs921.deepsea.sdk.callback.ExitCallback;
import qs921.deepsea.sdk.callback.InitCallback;
import qs921.deepsea.sdk.callback.LoginCallback;
import qs921.deepsea.sdk.callback.LogoutCallback;
import qs921.deepsea.sdk.callback.PayCallback;
import qs921.deepsea.login.LoginResult;
import stub.server.StubServer;

/** The tests' one shared helper: the stand-in server, a fresh SDKEntry, a game's callbacks, waiting. */
public final class Sdk921 implements InitCallback, LoginCallback, LogoutCallback, PayCallback, ExitCallback {
    /** The stand-in server on the port that the asset 921sdk.cnf names. */
    public static final StubServer SERVER = new StubServer();
    static {
        try {
            SERVER.start(18921);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public final List<String> events = new ArrayList<>();
    public final Activity activity;
    public SDKEntry sdk;

    public Sdk921() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            Field f = SDKEntry.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        sdk = SDKEntry.getSdkInstance();
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    public boolean saw(String event) {
        return await(() -> events.stream().anyMatch(e -> e.startsWith(event)));
    }

    /** initSdk and wait for onInitSuccess. */
    public Sdk921 init() {
        sdk.initSdk(activity, this, false);
        if (!saw("initSuccess")) throw new AssertionError("no init: " + events);
        return this;
    }

    @Override public void onInitSuccess(int code, String msg) { events.add("initSuccess " + msg); }
    @Override public void onInitFailed(int code, String msg) { events.add("initFailed " + msg); }
    @Override public void onLoginSuccess(int code, LoginResult result) { events.add("loginSuccess " + result); }
    @Override public void onLoginFailed(int code, String msg) { events.add("loginFailed " + msg); }
    @Override public void onLoginError(String msg) { events.add("loginError " + msg); }
    @Override public void onLogoutSuccess() { events.add("logoutSuccess"); }
    @Override public void onLogoutFailed() { events.add("logoutFailed"); }
    @Override public void onPaySuccess(int code, String msg) { events.add("paySuccess " + msg); }
    @Override public void onPayFailed(int code, String msg) { events.add("payFailed " + msg); }
    @Override public void onExit(boolean exit) { events.add("exit " + exit); }
}
