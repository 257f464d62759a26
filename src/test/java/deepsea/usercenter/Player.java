package deepsea.usercenter;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import qs921.deepsea.Sdk921;
import qs921.deepsea.util.*;

/** Test setup: a stand-in server account logged in (GlobalConfig, user table); views, toasts. */
public final class Player {
    public static final String PWD = "pass1234";

    /** Registers and logs in a new account; its name. */
    public static String login() {
        Context app = RuntimeEnvironment.getApplication();
        Sdk921.SERVER.baseUrl(); // starts the server
        GlobalConfig.initSetting(app);
        String name = "u" + (100000000 + System.nanoTime() % 900000000L);
        post("user/register", name);
        JSONObject d;
        try {
            d = new JSONObject(post("user/login", name));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        GlobalConfig.uid = d.optString("uid");
        GlobalConfig.userName = name;
        GlobalConfig.token = d.optString("tokenid");
        GlobalConfig.phone = GlobalConfig.mail = "";
        new DbHelper(app).getWritableDatabase().execSQL("insert into user(name,pwd,time) values(?,?,0)", new Object[] { name, PWD });
        return name;
    }

    public static String phoneOf(String name) {
        return "13" + name.substring(1);
    }

    private static String post(String path, String name) {
        String[] answer = new String[1];
        HashMap<String, String> form = new HashMap<>();
        form.put("param", Utils.getBase64(ParamBuilder.getRegisterAndLoginParams(null,
                new String[] { name, PWD, "1001", "", "", "android", "" }, null, true)));
        HttpUtil.doPostAsync(1, path, form, new HttpCallback(null, null) {
            @Override public void onSuccess(int code, String msg) { answer[0] = msg; }
            @Override public void onError(int code, String msg) { answer[0] = msg; }
        });
        Sdk921.await(() -> answer[0] != null);
        return answer[0];
    }

    public static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page, new Intent().putExtra("status", "usercenter")).setup().get();
    }

    public static <T extends View> T view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getId(a, id));
    }

    public static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    public static void tap(Activity a, String id) {
        view(a, id).performClick();
    }

    public static String text(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getString(ResourceUtil.getStringId(app, name));
    }

    /** Waits until the latest toast is the string {@code name}. */
    public static boolean toasted(String name) {
        return Sdk921.await(() -> text(name).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the id, text pairs, taps the button, waits for the toast. */
    public static boolean tapToasts(Activity a, String button, String toast, String... idTexts) {
        for (int i = 0; i < idTexts.length; i += 2) {
            type(a, idTexts[i], idTexts[i + 1]);
        }
        tap(a, button);
        return toasted(toast);
    }

    /** The next started activity's intent if it is page, else null. */
    public static Intent opened(Class<?> page) {
        Intent[] next = new Intent[1];
        Sdk921.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0] != null && next[0].getComponent().getClassName().equals(page.getName()) ? next[0] : null;
    }
}
