package qs921.deepsea.util.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded-rectangle backgrounds in the colours the init request sets (buttonColor1/2).
 */
public final class ButtonDrawables {
    private ButtonDrawables() {
    }

    /** A rounded rectangle of {@code radius} pixels filled with {@code color} ("#rrggbb"). */
    public static Drawable generateButtonshare(float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // Color.parseColor throws IllegalArgumentException for unparseable text, e.g. "" or
        // "e60012" without '#'.
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /** {@code active} when the view is in {@code state}, {@code normal} otherwise. */
    static Drawable stateList(int state, float radius, String active, String normal) {
        StateListDrawable list = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The empty state set matches every
        // state, so it must be added last.
        list.addState(new int[] { state }, generateButtonshare(radius, active));
        list.addState(new int[0], generateButtonshare(radius, normal));
        return list;
    }
}
