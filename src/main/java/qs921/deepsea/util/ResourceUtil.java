package qs921.deepsea.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package (the SDK ships no R class of its own).
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, and callers get 0
        // rather than an exception. Because the lookup is by name at run time, renaming a resource
        // breaks it without a build error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }
}
