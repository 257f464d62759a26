package qs921.deepsea.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921;
import qs921.deepsea.util.GlobalConfig;

@RunWith(RobolectricTestRunner.class)
public class SDKEntryTest {
    @Test
    public void initTakesTheServersSwitchesAndTexts() {
        Sdk921 game = new Sdk921().init();
        assertTrue(game.sdk.initialized);
        assertEquals(Sdk921.SERVER.kfPhone, GlobalConfig.kfPhone);
        assertEquals(Sdk921.SERVER.lbTitle, GlobalConfig.lbTitle);
    }
}
