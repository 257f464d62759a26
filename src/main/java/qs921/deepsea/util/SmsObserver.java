package qs921.deepsea.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store; when a message arrives, reads the newest inbox SMS and sends the 4 to 6
 * digit code found in it to the handler as message {@code 10000} (obj = the code).
 */
public class SmsObserver extends android.database.ContentObserver {
    public static final int MSG_CODE = 10000;
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    /**
     * Four to six digits not joined to other digits. "code 123456." matches 123456, while
     * "1234567" matches nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context context;
    private final Handler handler;

    public SmsObserver(Context context, Handler handler) {
        // onChange is delivered on this handler's thread.
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        try {
            // Only the newest inbox message by date is read, whatever change fired the call.
            cursor = context.getContentResolver().query(INBOX, new String[] { "body" }, null, null,
                    "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                Matcher m = CODE.matcher(body == null ? "" : body);
                if (m.find()) {
                    // The first matching number in the body wins.
                    handler.obtainMessage(MSG_CODE, m.group(1)).sendToTarget();
                }
            }
        } catch (Exception e) {
            // no permission to read SMS: the user types the code
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
