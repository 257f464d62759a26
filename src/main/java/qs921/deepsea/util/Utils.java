package qs921.deepsea.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.os.UserManager;
import android.util.Base64;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Random;

/**
 * Small helpers: Base64/URL encoding, shared preferences, starting activities, the asset
 * settings file, manifest meta-data and package information.
 */
public final class Utils {
    /**
     * A java.util.Random shared by every call to getRandomInt.
     */
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    /** Base64 of the UTF-8 bytes, without line breaks. */
    public static String getBase64(String text) {
        // NO_WRAP keeps the output on one line, so it can be sent as a single form field.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The stored string, or "" when there is none. */
    public static String getSharedPreferences(Context context, String file, String key) {
        // An absent key gives "", never null.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharedPreferences(String file, String key, String value, Context context) {
        // commit writes synchronously, blocking the calling thread until the file is written.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle, 0);
    }

    /** Starts {@code cls} with the extras and flags; adds NEW_TASK when context is no Activity. */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is no Activity requires NEW_TASK.
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /** {@code count} random decimal digits as text. */
    public static String getRandomInt(int count) {
        // count 0 gives "", and a negative count throws.
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** True when the text is null or empty. */
    public static boolean getTextIsNull(String text) {
        return text == null || text.length() == 0;
    }

    /** The value of {@code key} in the asset settings file (KEY=value lines), "" when absent. */
    public static String getParamCnfValuebyKey(Context context, String assetName, String key) {
        Properties props = new Properties();
        // A missing or unreadable asset is only logged, and every key then gives "".
        try (InputStream in = context.getAssets().open(assetName)) {
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Trimmed, so spaces around a value in the file are dropped.
        return props.getProperty(key, "").trim();
    }

    /** The application meta-data value {@code key} as text, "" when absent. */
    public static String GetApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data may hold a number, which String.valueOf turns into text, e.g.
            // 1001 becomes "1001".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** True when the package is installed. */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Throws NameNotFoundException for a missing package. On newer Android versions it
            // also throws for packages this app has not declared it may see.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Resource id of the application icon. */
    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Serial number of the user the app runs as. */
    public static String getUserSerialNumber(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return String.valueOf(um.getSerialNumberForUser(Process.myUserHandle()));
    }

    /** URL-encodes the text as UTF-8. */
    public static String toURLEncoded(String text) {
        try {
            // Form encoding, so a space becomes "+", not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
