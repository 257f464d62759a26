/*
 * Sends names and phones containing '&', ',', '=', '+', spaces and a non-ASCII character. The
 * server splits on '&' and on the last ',', so these values only come back intact if
 * `ParamBuilder` encodes each field before joining.
 */
package qs921.deepsea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921;

/** The server decodes what ParamBuilder encodes: fields in order, signed or not. */
@RunWith(RobolectricTestRunner.class)
public class ParamBuilderTest {
    @Test
    public void serverReadsSignedAndUnsignedFieldsBack() {
        // The time-based suffix keeps the name unique on the shared server.
        String name = "a&b,c=d+e f张" + System.nanoTime() % 100000;
        assertEquals('0', Sdk921.postAccount("user/register", name, "pw1").charAt(0));
        assertEquals("pw1", Sdk921.SERVER.account(name).pwd);
        String phone = "1+2&3 ,4" + System.nanoTime() % 100000;
        assertEquals("0 {}", Sdk921.post(1, "user/get_pin2",
                ParamBuilder.getRegisterAndLoginParams(new String[] { "g", "c" }, new String[] { phone }, new String[] { "register" }, false)));
        // A code stored under the exact phone proves the server decoded the field unchanged.
        assertNotNull(Sdk921.SERVER.lastCode(phone));
        // The server answers REGISTER_FAILED (-99) when the password field arrives empty.
        assertEquals("-99 REGISTER_FAILED", Sdk921.postAccount("user/register", name + "2", null)); // null goes empty
    }
}
