/*
 * ProgressDialog keeps a single static dialog. Showing it again on the same activity reuses that
 * dialog and only changes its message. Showing it on another activity hides the old dialog and
 * builds a new one. After Destroy, the next show builds a new dialog even on the same activity.
 */
package qs921.deepsea.b.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {
    @Test
    public void oneDialogPerActivityUntilDestroyed() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog.show(a, "one");
        Dialog first = ProgressDialog.dialog;
        ProgressDialog.show(a, "two");
        assertSame(first, ProgressDialog.dialog);
        // The message view is found by its resource name through ResourceUtil, the same lookup the
        // dialog's layout depends on.
        TextView text = first.findViewById(ResourceUtil.getId(a, "id_tv_loadingmsg"));
        assertEquals("two", text.getText().toString());
        ProgressDialog.show(b, "three");
        assertFalse(first.isShowing());
        Dialog second = ProgressDialog.dialog;
        assertTrue(second.isShowing());
        // Destroy drops the kept dialog, so the next show on b, an activity it already used, still
        // yields a different instance.
        ProgressDialog.Destroy();
        ProgressDialog.show(b, "four");
        assertNotSame(second, ProgressDialog.dialog);
        // This closes the dialog the test left showing.
        ProgressDialog.dismiss();
    }
}
