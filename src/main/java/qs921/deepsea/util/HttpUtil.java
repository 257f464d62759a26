/*
 * Sends a URL-encoded form POST on a new background thread and returns the outcome to an
 * HttpCallback on the main thread. doPostAsync shows the callback's loading dialog, picks the base
 * URL by kind from GlobalConfig, builds the body with formBody, then starts a thread that runs
 * post. post writes the body, reads the reply, parses the JSON and picks between the data object
 * and msg. A non-200 status, a parsed reply and an I/O or JSON failure each end in one deliver
 * call, which hides the dialog before calling onSuccess or onError.
 */
package qs921.deepsea.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a form to one of the SDK's two servers on a background thread and hands the JSON reply
 * {@code {"code":n,"msg":...,"data":{...}}} to an {@link HttpCallback} on the main thread.
 */
public final class HttpUtil {
    /** The error code when no answer came back or the answer was not JSON. */
    public static final int NO_ANSWER = -100;

    /**
     * Applies to both connecting and reading, so a stalled server ends in a
     * SocketTimeoutException, an IOException delivered as NO_ANSWER.
     */
    private static final int TIMEOUT_MS = 10000;

    private HttpUtil() {
    }

    /**
     * POSTs {@code params} as application/x-www-form-urlencoded to server {@code kind} (1 or 2,
     * base addresses from 921sdk.cnf) plus {@code path}.
     */
    public static void doPostAsync(final int kind, final String path, final Map<String, ?> params,
                                   final HttpCallback callback) {
        // Runs on the caller's thread before the request thread starts, so the dialog is up before
        // any deliver can dismiss it.
        callback.showLoading();
        // Any kind other than 1 selects serverUrl2; path is appended as-is, e.g. kind 1 and path
        // "a/b" give serverUrl1 + "a/b".
        final String url = (kind == 1 ? GlobalConfig.serverUrl1 : GlobalConfig.serverUrl2) + path;
        // Built on the calling thread, so later changes to the map do not affect the request.
        final String body = formBody(params);
        // One new thread per request, with no pool or queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(url, body, callback);
            }
        }, "HttpUtil " + path).start();
    }

    /**
     * Keys and values are URL-encoded and joined with '&' in the map's iteration order;
     * String.valueOf turns a null value into the text "null", and an empty map gives "".
     */
    private static String formBody(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Utils.toURLEncoded(entry.getKey())).append('=')
                    .append(Utils.toURLEncoded(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static void post(String url, String body, HttpCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream finishes the request body before the response code is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Any status other than 200, even another 2xx, goes to onError with the HTTP status
            // and its reason phrase.
            if (status != HttpURLConnection.HTTP_OK) {
                deliver(callback, false, status, conn.getResponseMessage());
                return;
            }
            String text;
            try (InputStream in = conn.getInputStream()) {
                text = readAll(in);
            }
            // Text that is not a JSON object throws JSONException, and getInt throws when "code"
            // is missing; both land in the catch as NO_ANSWER.
            JSONObject json = new JSONObject(text);
            int code = json.getInt("code");
            String answer;
            // Code 0 passes data as JSON text, e.g. {"code":0,"data":{"uid":7}} gives "{"uid":7}";
            // absent or JSON-null data gives "".
            if (code == 0) {
                Object data = json.opt("data");
                answer = data == null || data == JSONObject.NULL ? "" : data.toString();
            } else {
                // A non-zero code still counts as answered, e.g. {"code":3,"msg":"bad"} calls
                // onSuccess(3, "bad").
                answer = json.optString("msg", "");
            }
            deliver(callback, true, code, answer);
        } catch (IOException | JSONException e) {
            // e.toString() carries the exception class and message to onError.
            deliver(callback, false, NO_ANSWER, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        // Decodes only after all bytes are collected, so a multi-byte character split across two
        // chunks stays whole.
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Dismisses the loading dialog and calls the callback on the main thread. */
    private static void deliver(final HttpCallback callback, final boolean answered, final int code,
                                final String msg) {
        // The main Looper runs this whatever thread calls deliver; hideLoading comes first so the
        // dialog is gone before onSuccess or onError run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.hideLoading();
                if (answered) {
                    callback.onSuccess(code, msg);
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
