/*
 * Tests ConfigHelper. ControlKFSwitch maps the low four bits of the switch value onto four
 * GlobalConfig flags, and it only sets flags, never clears them. setButtonColor reads sdk_version
 * and two colours from JSON, using defaults when a value is missing or empty.
 */
package qs921.deepsea.init;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    private static String flags() {
        // The flags are joined in bit order, bit 0 first, so "truefalse..." reads from the lowest
        // bit.
        return "" + GlobalConfig.emailEnabled + GlobalConfig.userProEnabled + GlobalConfig.customerServiceEnabled + GlobalConfig.showLogo;
    }

    private static void clear() {
        GlobalConfig.emailEnabled = GlobalConfig.userProEnabled = GlobalConfig.customerServiceEnabled = GlobalConfig.showLogo = false;
    }

    @Test
    public void bswitchBitsSetFlagsLowestFirst() {
        clear();
        ConfigHelper.ControlKFSwitch(-11); // ...0101: only the low four bits count
        assertEquals("truefalsetruefalse", flags());
        clear();
        // 10 is binary 1010, so only bits 1 and 3 set userProEnabled and showLogo.
        ConfigHelper.ControlKFSwitch(10);
        assertEquals("falsetruefalsetrue", flags());
        ConfigHelper.ControlKFSwitch(5); // a 0 bit clears nothing
        assertEquals("truetruetruetrue", flags());
    }

    @Test
    public void emptyOrMissingColoursTakeTheDefaults() {
        // An empty string counts as missing, so button_color2 takes its default while
        // button_color1 keeps the value given.
        ConfigHelper.setButtonColor("{\"sdk_version\":2,\"button_color1\":\"#123456\",\"button_color2\":\"\"}");
        assertEquals("2 #123456 #FFA800", GlobalConfig.sdkVersion + " " + GlobalConfig.buttonColor1 + " " + GlobalConfig.buttonColor2);
        // With no sdk_version key, the version goes back to 1 rather than keeping the 2 from the
        // previous call.
        ConfigHelper.setButtonColor("{\"button_color1\":\"\"}");
        assertEquals("1 #e60012 #FFA800", GlobalConfig.sdkVersion + " " + GlobalConfig.buttonColor1 + " " + GlobalConfig.buttonColor2);
    }
}
