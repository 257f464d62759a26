/*
 * Checks that ScreenAdapter.resetViewWithScale scales padding, fixed sizes and margins by the
 * screen width over 480. With the 320-pixel-wide mdpi screen set below, the factor is 320/480 =
 * 2/3. MATCH_PARENT and WRAP_CONTENT pass through unchanged, zero stays zero and a 1 stays 1.
 */
package qs921.deepsea.certification;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ScreenAdapterTest {
    @Test
    public void scalesTheViewTreeAgainst480Pixels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        root.setPadding(30, 1, 15, 0);
        View child = new View(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(90, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(6, 1, 0, 45);
        root.addView(child, lp);

        new ScreenAdapter(activity).resetViewWithScale(root);

        // 30 × 2/3 = 20 and 15 × 2/3 = 10, while the top padding of 1 stays 1 and the bottom 0
        // stays 0.
        assertEquals("20 1 10 0", root.getPaddingLeft() + " " + root.getPaddingTop() + " " + root.getPaddingRight() + " " + root.getPaddingBottom());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);
        // The fixed height of 300 becomes 200, and the MATCH_PARENT width just above is left
        // alone.
        assertEquals(200, root.getLayoutParams().height);
        // 90 becomes 60, 6 becomes 4 and 45 becomes 30; WRAP_CONTENT (-2), 1 and 0 are kept.
        assertEquals("60 -2 4 1 0 30", lp.width + " " + lp.height + " " + lp.leftMargin + " " + lp.topMargin + " " + lp.rightMargin + " " + lp.bottomMargin);
    }
}
