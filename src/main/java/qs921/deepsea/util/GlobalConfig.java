package qs921.deepsea.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Process-wide SDK settings: the game/channel codes and server addresses read at start from the
 * asset {@code 921sdk.cnf} and the manifest, the switches and texts the init request returns, and
 * the state of the logged-in user.
 */
public final class GlobalConfig {
    /** Name of the asset settings file (plain KEY=value lines). */
    private static final String CNF_FILE = "921sdk.cnf";

    /**
     * Nothing in these files reads this flag.
     */
    public static boolean debug = false;
    /** 1: the dialog UI (Sdk); 2: the fragment UI (SecondSdk). Set by the init request. */
    public static int sdkVersion = 1;
    /** True when a channel SDK takes over the role-info upload. */
    public static boolean isThirdSdk = false;

    /** Base addresses of server 1 and server 2 (from 921sdk.cnf), read by HttpUtil. */
    public static String serverUrl1 = "";
    /**
     * HttpUtil appends the request path to these with no separator, so any '/' between base and
     * path must be part of one of the two.
     */
    public static String serverUrl2 = "";

    /**
     * Filled by initSetting; "" until it runs, and also when the key is absent from 921sdk.cnf or
     * the manifest.
     */
    public static String gameCode = "";
    public static String channelCode = "";
    public static String packageCode = "";
    public static String promoteId = "";
    /** Device id (Settings.Secure.ANDROID_ID). */
    public static String ifa = "";
    /** OS version (Build.VERSION.RELEASE). */
    public static String version = "";

    // the logged-in user
    public static String uid = "";
    public static String userName = "";
    public static String token = "";
    /** Login field {@code brealname}; "1" means verified. */
    public static String realName = "";
    public static int brnTime;
    public static boolean phoneBound;
    public static boolean mailBound;
    public static String phone = "";
    public static String mail = "";

    // switches and texts from the init request
    public static boolean phoneRegister;
    public static boolean emailEnabled;
    public static boolean userProEnabled;
    public static boolean customerServiceEnabled;
    public static boolean showLogo;
    public static String kfPhone = "";
    public static String kfQq = "";
    public static String kfWeixin = "";
    public static String kfTime = "";
    public static String lbTitle = "";
    public static String lbContent = "";
    /** Button colours; ConfigHelper's defaults until the init request sets them. */
    public static String buttonColor1 = "#e60012";
    public static String buttonColor2 = "#FFA800";

    private GlobalConfig() {
    }

    /**
     * Reads the start settings: game, package code and server addresses from 921sdk.cnf, the
     * channel from the manifest meta-data {@code channel_id}, the device id and the OS version.
     */
    public static void initSetting(Context context) {
        // Each call loads and parses the asset again. A missing file or key leaves "" rather than
        // failing.
        gameCode = Utils.getParamCnfValuebyKey(context, CNF_FILE, "NTO_GAME_ID");
        packageCode = Utils.getParamCnfValuebyKey(context, CNF_FILE, "NTO_PACKAGE_ID");
        serverUrl1 = Utils.getParamCnfValuebyKey(context, CNF_FILE, "NTO_SERVER_URL_1");
        serverUrl2 = Utils.getParamCnfValuebyKey(context, CNF_FILE, "NTO_SERVER_URL_2");
        channelCode = Utils.GetApplicationMetaData(context, "channel_id");
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null. Map it to "" so this field stays non-null like the
        // others.
        ifa = androidId == null ? "" : androidId;
        version = Build.VERSION.RELEASE;
    }
}
