/*
 * Checks that LimitEditText's input connection accepts a commit only when the whole text is
 * Chinese characters. Commits that are Latin, digits, mixed or empty return false, leave the field
 * as it was, and show the toast checked at the end.
 */
package qs921.deepsea.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LimitEditTextTest {
    @Test
    public void takesOnlyWholeChineseRuns() {
        LimitEditText field = new LimitEditText(RuntimeEnvironment.getApplication());
        // Committing through this connection follows the same path a keyboard uses, so it goes
        // through the field's filter.
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        assertTrue(input.commitText("张三", 1));
        for (String bad : new String[] { "ab", "张a", "12", "" }) {
            // The bad string is the assertion message, so a failure names the input that got
            // through.
            assertFalse(bad, input.commitText(bad, 1));
        }
        assertEquals("张三", field.getText().toString());
        assertEquals("姓名只能输入中文", ShadowToast.getTextOfLatestToast());
    }
}
