package qs921.deepsea.util;

/**
 * Builds the text sent (Base64-encoded by the caller) as the form field {@code param}: the
 * fields URL-encoded as UTF-8 and joined with '&', then, when signed, a ',' and the MD5 of that
 * text plus the signing key. The server knows each path's field order.
 */
public final class ParamBuilder {
    /** The signing key, the same text InitRequester signs with. */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private ParamBuilder() {
    }

    /** The fields URL-encoded and joined with '&'; a null field is sent empty. */
    public static String getURLEncoded(String[] fields) {
        // The server reads the fields by position, so their order matters. Example: {"a b","x&y"}
        // gives "a+b&x%26y".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(Utils.toURLEncoded(fields[i] == null ? "" : fields[i]));
        }
        return sb.toString();
    }

    /** The encoded fields, a ',' and their signature. */
    public static String getDecodeParams(String[] fields) {
        // Example: fields {"7","9"} give "7&9," followed by the 32 hex characters of MD5("7&9" +
        // SIGN_KEY).
        return sign(getURLEncoded(fields));
    }

    /**
     * The fields {@code lead}, then {@code values}, then {@code tail} (a null array adds none),
     * encoded; {@code signed} adds the ',' and signature.
     */
    public static String getRegisterAndLoginParams(String[] lead, String[] values, String[] tail,
                                                   boolean signed) {
        // A null array adds no fields, while a null entry inside an array is sent as an empty
        // field.
        String text = getURLEncoded(join(join(lead, values), tail));
        return signed ? sign(text) : text;
    }

    /** As getRegisterAndLoginParams: {@code values}, then {@code tail}, then the token. */
    public static String getPhoneRegistParams(String[] values, String[] tail, String token,
                                              boolean signed) {
        String text = getURLEncoded(join(join(values, tail), new String[] { token }));
        return signed ? sign(text) : text;
    }

    private static String sign(String text) {
        // The signature covers the encoded text. Callers must not re-encode or reorder it
        // afterwards, or the server's check no longer matches.
        return text + "," + HashUtil.getMD5(text + SIGN_KEY);
    }

    private static String[] join(String[] first, String[] second) {
        if (first == null) {
            // Returns one of the input arrays itself, not a copy, when the other is null.
            return second == null ? new String[0] : second;
        }
        if (second == null) {
            return first;
        }
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
