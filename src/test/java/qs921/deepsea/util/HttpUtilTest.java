/*
 * Posts through the `Sdk921` helpers and checks how `HttpUtil` shapes answers: code 0 gives "0 "
 * plus the data JSON, another code gives the code and msg, and no answer gives "error" with
 * `HttpUtil.NO_ANSWER`.
 */
package qs921.deepsea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static qs921.deepsea.Sdk921.*;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Test
    public void dataOnCodeZeroMsgOtherwiseErrorWithoutAnswer() throws Exception {
        // A time-based name keeps this registration apart from accounts made earlier on the shared
        // server.
        String name = "h" + System.nanoTime() % 1000000000L;
        String answer = postAccount("user/register", name, "pw1");
        assertTrue(answer, answer.startsWith("0 {") && answer.contains("\"uname\":\"" + name + "\""));
        assertEquals("-4 USER_EXISTS", postAccount("user/register", name, "pw1"));
        // The socket takes a free port and closes at the end of the try, leaving an address with
        // nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            GlobalConfig.serverUrl2 = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        assertEquals("error " + HttpUtil.NO_ANSWER, post(2, "user/register", ""));
        // Restores the second server address so later tests reach the server again.
        GlobalConfig.serverUrl2 = GlobalConfig.serverUrl1;
    }
}
