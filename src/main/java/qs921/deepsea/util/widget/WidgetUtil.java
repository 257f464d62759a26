package qs921.deepsea.util.widget;

import android.content.Context;

/**
 * Unit conversion for views built in code.
 */
public final class WidgetUtil {
    private WidgetUtil() {
    }

    /** dp to pixels for the context's screen density, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
