package qs921.deepsea.SecondUi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qs921.deepsea.Sdk921;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

/** Opens FragmentLoginActivity (after init) and works its pages by view name, as a player does. */
public final class LoginPages {
    public final FragmentLoginActivity act;

    public LoginPages(FragmentLoginActivity act) {
        this.act = act;
    }

    /** Inits the SDK and opens the activity with savedUser as the saved login ("": none). */
    public LoginPages(String savedUser) {
        new Sdk921().init();
        Utils.setSharedPreferences("deepsea_self", "username", savedUser, RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(FragmentLoginActivity.class).setup().get();
    }

    /** Registers the offered account on the first-start page; returns on the login page. */
    public static LoginPages register() {
        LoginPages p = new LoginPages("").click("checkbox").click("reg_compete_btn");
        if (!p.on(qs921.deepsea.SecondUi.fragment.SecondLoginFragment.class)) throw new AssertionError();
        return p;
    }

    /** The saved login's value ("username", "password"). */
    public String saved(String key) {
        return Utils.getSharedPreferences(act, "deepsea_self", key);
    }

    /** Waits for a toast of the named string. */
    public boolean toast(String stringName) {
        String text = act.getString(ResourceUtil.getStringId(act, stringName));
        return Sdk921.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public <T extends View> T v(String name) {
        return act.findViewById(ResourceUtil.getId(act, name));
    }

    public LoginPages type(String name, String text) {
        ((TextView) v(name)).setText(text);
        return this;
    }

    public LoginPages click(String name) {
        v(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public Fragment page() {
        return act.getFragmentManager().findFragmentById(ResourceUtil.getId(act, "fl_fragment_content"));
    }

    public String text(String name) {
        return ((TextView) v(name)).getText().toString();
    }

    /** Waits for the page (a server answer may bring it). */
    public boolean on(Class<?> page) {
        return Sdk921.await(() -> page.isInstance(page()));
    }

    /** A fresh 8-digit number (for account names and phones). */
    public static String digits() {
        return "" + (10000000 + System.nanoTime() % 89999999);
    }
}
