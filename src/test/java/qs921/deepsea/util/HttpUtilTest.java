package qs921.deepsea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qs921.deepsea.Sdk921;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /** Posts {@code param} (Base64 of the text) to server {@code kind}; gives "code answer" or "error code". */
    static String post(int kind, String path, String text) {
        GlobalConfig.serverUrl1 = Sdk921.SERVER.baseUrl();
        String[] got = new String[1];
        HttpUtil.doPostAsync(kind, path, Collections.singletonMap("param", Utils.getBase64(text)), new HttpCallback(null, null) {
            @Override public void onSuccess(int code, String msg) { got[0] = code + " " + msg; }
            @Override public void onError(int code, String msg) { got[0] = "error " + code; }
        });
        Sdk921.await(() -> got[0] != null);
        return got[0];
    }

    static String register(String name, String pwd) {
        return post(1, "user/register", ParamBuilder.getRegisterAndLoginParams(new String[] { name }, new String[] { pwd },
                new String[] { "g", "c", "d", "android", "1" }, true));
    }

    @Test
    public void dataOnCodeZeroMsgOtherwiseErrorWithoutAnswer() throws Exception {
        String name = "h" + System.nanoTime() % 1000000000L;
        String answer = register(name, "pw1");
        assertTrue(answer, answer.startsWith("0 {") && answer.contains("\"uname\":\"" + name + "\""));
        assertEquals("-4 USER_EXISTS", register(name, "pw1"));
        try (ServerSocket closed = new ServerSocket(0)) {
            GlobalConfig.serverUrl2 = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        assertEquals("error " + HttpUtil.NO_ANSWER, post(2, "user/register", ""));
        GlobalConfig.serverUrl2 = GlobalConfig.serverUrl1;
    }
}
