package qs921.deepsea;

import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.json.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import qs921.deepsea.SecondUi.FragmentLoginActivity;
import qs921.deepsea.SecondUi.fragment.SecondLoginFragment;
import qs921.deepsea.login.LoginResult;
import qs921.deepsea.sdk.SDKEntry;
import qs921.deepsea.sdk.callback.*;
import qs921.deepsea.util.*;
import stub.server.StubServer;

/** The tests' one shared helper: the stand-in server, a fresh SDKEntry, a game's callbacks, accounts, views, toasts, waiting. */
public final class Sdk921 implements InitCallback, LoginCallback, LogoutCallback, PayCallback, ExitCallback {
    /** The stand-in server on the port that the asset 921sdk.cnf names. */
    public static final StubServer SERVER = new StubServer();
    /** The password of the accounts login() makes. */
    public static final String PWD = "pass1234";
    static {
        // Started once per JVM in a static block, shared by every test class; if the port cannot
        // be bound, every test fails to load. 18921 must match the port in the config asset.
        try { SERVER.start(18921); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public final List<String> events = new ArrayList<>();
    public final Activity activity;
    public SDKEntry sdk;

    public Sdk921() {
        // A plain activity plays the game's activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // The private static instance is cleared so getSdkInstance builds a new SDKEntry and
            // no state carries over from an earlier test.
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
        // A wall-clock deadline of 10000 ms; the looper is idled before every check, so even a
        // condition that already holds runs pending tasks once.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The pause lets background threads, such as server answers, progress between idles;
            // an interrupt ends the wait with false.
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    public boolean saw(String event) {
        // Prefix match: "initSuccess" matches "initSuccess " plus the message.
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

    /** Posts {@code param} (Base64 of the text) to server {@code kind}; gives "code answer" or "error code". */
    public static String post(int kind, String path, String text) {
        // Points the SDK at the local server before every post, since GlobalConfig may have been
        // reset.
        GlobalConfig.serverUrl1 = SERVER.baseUrl();
        // A one-element array so the callback can hand back its result.
        String[] got = new String[1];
        HttpUtil.doPostAsync(kind, path, Collections.singletonMap("param", Utils.getBase64(text)), new HttpCallback(null, null) {
            // The answer is "code message"; login() parses everything after the first space as
            // JSON.
            @Override public void onSuccess(int code, String msg) { got[0] = code + " " + msg; }
            @Override public void onError(int code, String msg) { got[0] = "error " + code; }
        });
        // With no answer in ten seconds, null is returned.
        await(() -> got[0] != null);
        return got[0];
    }

    /** Posts a name and password with the game fields, signed, to user/register or user/login. */
    public static String postAccount(String path, String name, String pwd) {
        return post(1, path, ParamBuilder.getRegisterAndLoginParams(new String[] { name }, new String[] { pwd },
                new String[] { "g", "c", "d", "android", "1" }, true));
    }

    /** Registers and logs in a new account (GlobalConfig, user table); its name. */
    public static String login() {
        Context app = RuntimeEnvironment.getApplication();
        GlobalConfig.initSetting(app);
        // 100000000 plus nanoTime mod 900000000; e.g. a remainder of 23456789 gives "u123456789".
        String name = "u" + (100000000 + System.nanoTime() % 900000000L);
        postAccount("user/register", name, PWD);
        String answer = postAccount("user/login", name, PWD);
        JSONObject d;
        // An "error N" answer is not JSON and fails here with the answer as message.
        try { d = new JSONObject(answer.substring(answer.indexOf(' ') + 1)); } catch (JSONException e) { throw new AssertionError(answer, e); }
        GlobalConfig.uid = d.optString("uid");
        GlobalConfig.userName = name;
        GlobalConfig.token = d.optString("tokenid");
        // Cleared so binding state from a previous login does not carry over.
        GlobalConfig.phone = GlobalConfig.mail = "";
        new DbHelper(app).getWritableDatabase().execSQL("insert into user(name,pwd,time) values(?,?,0)", new Object[] { name, PWD });
        return name;
    }

    /** How many observers watch the SMS store through c's resolver. */
    public static int smsObservers(Context c) { return shadowOf(c.getContentResolver()).getContentObservers(android.net.Uri.parse("content://sms")).size(); }
    /**
     * "u123456789" becomes "13123456789", an 11-digit number.
     */
    public static String phoneOf(String name) { return "13" + name.substring(1); }
    /** A fresh 8-digit number (for account names and phones). */
    public static String digits() { return "" + (10000000 + System.nanoTime() % 89999999); }

    /** Opens a user-centre page. */
    public static <T extends Activity> T open(Class<T> page) {
        // The "usercenter" status extra is passed as the SDK's own calls would.
        return Robolectric.buildActivity(page, new Intent().putExtra("status", "usercenter")).setup().get();
    }

    public static <T extends View> T view(Activity a, String id) { return a.findViewById(ResourceUtil.getId(a, id)); }
    public static void type(Activity a, String id, String text) { ((TextView) view(a, id)).setText(text); }
    public static void tap(Activity a, String id) { view(a, id).performClick(); }

    /** The string resource {@code name}. */
    public static String text(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getString(ResourceUtil.getStringId(app, name));
    }

    /** Waits until the latest toast is the string {@code name}. */
    public static boolean toasted(String name) {
        return await(() -> text(name).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the id, text pairs, taps the button, waits for the toast. */
    public static boolean tapToasts(Activity a, String button, String toast, String... idTexts) {
        for (int i = 0; i < idTexts.length; i += 2) {
            // idTexts must come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
            type(a, idTexts[i], idTexts[i + 1]);
        }
        tap(a, button);
        return toasted(toast);
    }

    /** The next started activity's intent if it is page, else null. */
    public static Intent opened(Class<?> page) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // if it is another page, null is returned and that start is gone.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0] != null && next[0].getComponent().getClassName().equals(page.getName()) ? next[0] : null;
    }

    /** Opens FragmentLoginActivity (after init) and works its pages by view name, as a player does. */
    public static final class LoginPages {
        public final FragmentLoginActivity act;

        public LoginPages(FragmentLoginActivity act) { this.act = act; }

        /** Inits the SDK and opens the activity with savedUser as the saved login ("": none). */
        public LoginPages(String savedUser) {
            new Sdk921().init();
            // An empty saved username means no saved login, which brings up the first-start page.
            Utils.setSharedPreferences("deepsea_self", "username", savedUser, RuntimeEnvironment.getApplication());
            act = Robolectric.buildActivity(FragmentLoginActivity.class).setup().get();
        }

        /** Registers the offered account on the first-start page; returns on the login page. */
        public static LoginPages register() {
            LoginPages p = new LoginPages("").click("reg_compete_btn");
            if (!p.on(SecondLoginFragment.class)) throw new AssertionError();
            return p;
        }

        /** The saved login's value ("username", "password"). */
        public String saved(String key) { return Utils.getSharedPreferences(act, "deepsea_self", key); }

        public boolean toast(String stringName) { return toasted(stringName); }
        public <T extends View> T v(String name) { return view(act, name); }
        public String text(String name) { return ((TextView) v(name)).getText().toString(); }

        public LoginPages type(String name, String text) { Sdk921.type(act, name, text); return this; }
        /**
         * Idling after the click runs what the click posted to the main thread.
         */
        public LoginPages click(String name) { tap(act, name); shadowOf(Looper.getMainLooper()).idle(); return this; }
        public Fragment page() { return act.getFragmentManager().findFragmentById(ResourceUtil.getId(act, "fl_fragment_content")); }

        /** Waits for the page (a server answer may bring it). */
        public boolean on(Class<?> page) { return await(() -> page.isInstance(page())); }
    }
}
