/*
 * STAND-IN, not part of the SDK: a plain local HTTP server playing the SDK's servers (init,
 * accounts, SMS and mail codes, binding, real name, role info, pay orders, floating menu) for the
 * example and the tests. It keeps everything in memory and forgets it when stopped.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers every path the SDK posts to with {@code {"code":n,"msg":...,"data":{...}}}.
 * <p>
 * Most paths read one form field, {@code param}: Base64 of the fields URL-encoded and joined with
 * '&', followed on signed paths by ',' and the MD5 of that text plus the signing key. Each path
 * reads its fields in the order its caller in the SDK sends them. Codes (SMS and mail) are
 * random; they are printed to stdout and {@link #lastCode} returns them. Orders stay unpaid until
 * {@link #payOrder} is called.
 */
public final class StubServer {
    /** The signing key, the same text the SDK's ParamBuilder signs with. */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    // What the init request (index/activate) answers; a test may change these first.
    /** bswitch bits: 0 email, 1 user agreement, 2 customer service, 3 logo. */
    public int bswitch = 15;
    public int sdkVersion = 1;
    public boolean phoneRegister = false;
    public String kfPhone = "400-000-0000";
    public String kfQq = "10000";
    public String kfWeixin = "sdk_service";
    public String kfTime = "9:00-18:00";
    public String lbTitle = "Notice";
    public String lbContent = "Welcome to the game.";
    public String buttonColor1 = "#e60012";
    public String buttonColor2 = "#FFA800";

    /** One account; "" means not bound / not verified. */
    public static final class Account {
        public final String uid;
        public final String name;
        public String pwd;
        public String phone = "";
        public String mail = "";
        public String realName = "";
        public String idNumber = "";

        Account(String uid, String name, String pwd) {
            this.uid = uid;
            this.name = name;
            this.pwd = pwd;
        }
    }

    /** A request the server refuses as malformed (answered with code -2). */
    private static final class BadParam extends RuntimeException {
        BadParam(String msg) {
            super(msg);
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** Login token to account. */
    private final Map<String, Account> tokens = new HashMap<>();
    /** Phone or mail to the last code (or new password) sent there. */
    private final Map<String, String> codes = new HashMap<>();
    /** Ticket (answered by verify_pin) to the phone it was given for. */
    private final Map<String, String> tickets = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, Boolean> paid = new HashMap<>();
    /** User name to the last role info uploaded. */
    private final Map<String, String> roles = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;
    private int nextOrder = 1;
    private String lastOrderId;
    private HttpServer server;

    /** Starts on localhost at {@code port} (0: any free port); returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + baseUrl());
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base address to put in 921sdk.cnf, ending with '/'. */
    public synchronized String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The last code (or new password) sent to this phone or mail, or null. */
    public synchronized String lastCode(String phoneOrMail) {
        return codes.get(phoneOrMail);
    }

    public synchronized Account account(String name) {
        return accounts.get(name);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** The fields the order was placed with, or null. */
    public synchronized Map<String, String> order(String orderId) {
        return orders.get(orderId);
    }

    /** Marks the order paid; false when there is no such order. */
    public synchronized boolean payOrder(String orderId) {
        if (!orders.containsKey(orderId)) return false;
        paid.put(orderId, true);
        log("order " + orderId + " paid");
        return true;
    }

    /** The role info (JSON text) last uploaded for the user, or null. */
    public synchronized String roleInfo(String userName) {
        return roles.get(userName);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        if (path.startsWith("page/") || path.equals("userExt/realname")) {
            type = "text/html; charset=UTF-8";
            reply = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            JSONObject answer;
            try (InputStream in = ex.getRequestBody()) {
                Map<String, String> form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                answer = answer(path, form, ex.getRequestHeaders().getFirst("Host"));
            } catch (BadParam | IllegalArgumentException e) {
                answer = fail(-2, e.getMessage());
            }
            if (answer == null) {
                status = 404;
                answer = fail(-404, "NO_SUCH_PATH");
            }
            log(path + " -> " + answer);
            reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> form, String host) {
        switch (path) {
            case "index/activate":
                return activate(fields(form, true, 5));
            case "user/register":
                return register(fields(form, true, 7));
            case "user/get_pin2":
                return getPin(fields(form, false, 4));
            case "user/verify_pin":
                return verifyPin(fields(form, false, 3));
            case "user/phone_register":
                return phoneRegister(fields(form, false, 8));
            case "user/login":
                return login(fields(form, true, 7));
            case "userExt/info":
                return info(fields(form, true, 1));
            case "userExt/bind_phone_pin":
                return bindPhonePin(fields(form, true, 4));
            case "userExt/act_bind_phone":
                return actBindPhone(fields(form, false, 5));
            case "userExt/act_realname":
                return actRealName(fields(form, true, 5));
            case "user/pwd_change":
                return pwdChange(fields(form, true, 3));
            case "user/pwd_getback2":
                return pwdGetback(fields(form, false, 5));
            case "user/mail_bind":
                return mailBind(fields(form, false, 3));
            case "user/phone_bind2":
                return phoneBind(fields(form, true, 5));
            case "user/phone_bind_verify":
                return phoneBindVerify(fields(form, true, 3));
            case "userExt/unMail":
                return unMail(fields(form, true, 1));
            case "userExt/unPhone2":
                return unPhoneCode(fields(form, true, 3));
            case "userExt/unPhoneVerify":
                return unPhoneVerify(fields(form, true, 2));
            case "api/role_info.php":
                return roleInfo(form);
            case "pay/init":
                return createOrder(form);
            case "pay/pay":
                return queryOrder(form);
            case "float/menu":
                return floatMenu(fields(form, true, 4), host);
            default:
                return null;
        }
    }

    // f: game, channel, device, platform, os version
    private JSONObject activate(String[] f) {
        log("init game=" + f[0] + " channel=" + f[1] + " device=" + f[2] + " " + f[3] + " " + f[4]);
        JSONObject sp = obj("sdk_version", sdkVersion, "button_color1", buttonColor1, "button_color2", buttonColor2);
        return ok(obj("phone_register", phoneRegister, "kf_phone", kfPhone, "kf_qq", kfQq,
                "kf_weixin", kfWeixin, "kf_time", kfTime, "lb_title", lbTitle, "lb_content", lbContent,
                "bswitch", bswitch, "sp_params", sp.toString()));
    }

    // f: name, password, then game, channel, device, platform, os version
    private JSONObject register(String[] f) {
        if (f[0].isEmpty() || f[1].isEmpty()) return fail(-99, "REGISTER_FAILED");
        if (accounts.containsKey(f[0])) return fail(-4, "USER_EXISTS");
        Account a = create(f[0], f[1]);
        return ok(obj("uid", a.uid, "uname", a.name));
    }

    // f: game, channel, phone, purpose ("register")
    private JSONObject getPin(String[] f) {
        if (accounts.containsKey(f[2]) || phoneOwner(f[2]) != null) return fail(-4, "PHONE_REGISTERED");
        sendCode(f[2]);
        return ok(new JSONObject());
    }

    // f: phone, purpose, code; the ticket answered lets phone_register create the account
    private JSONObject verifyPin(String[] f) {
        if (!checkCode(f[0], f[2])) return fail(-1, "PIN_ERROR");
        String ticket = newToken();
        tickets.put(ticket, f[0]);
        return ok(obj("token", ticket));
    }

    // f: phone, password, game, channel, device, platform, os version, ticket
    private JSONObject phoneRegister(String[] f) {
        if (!f[0].equals(tickets.remove(f[7])) || f[1].isEmpty()) return fail(-99, "REGISTER_FAILED");
        if (accounts.containsKey(f[0])) return fail(-4, "USER_EXISTS");
        Account a = create(f[0], f[1]);
        a.phone = f[0];
        return ok(obj("uid", a.uid, "uname", a.name));
    }

    // f: name, password, then game, channel, device, platform, os version
    private JSONObject login(String[] f) {
        if (f[0].isEmpty() || f[1].isEmpty()) return fail(-2, "EMPTY");
        Account a = accounts.get(f[0]);
        if (a == null || !a.pwd.equals(f[1])) return fail(-1, "LOGIN_ERROR");
        String token = newToken();
        tokens.put(token, a);
        return ok(obj("uid", a.uid, "uname", a.name, "tokenid", token, "brn_time", 0,
                "brealname", a.realName.isEmpty() ? "0" : "1"));
    }

    // f: token
    private JSONObject info(String[] f) {
        Account a = tokens.get(f[0]);
        if (a == null) return fail(-1, "TOKEN_ERROR");
        return ok(obj("uid", a.uid, "uname", a.name, "bPhoneBind", !a.phone.isEmpty(),
                "bMailBind", !a.mail.isEmpty(), "phone", a.phone, "mail", a.mail));
    }

    // f: game, channel, token, phone
    private JSONObject bindPhonePin(String[] f) {
        Account a = tokens.get(f[2]);
        if (a == null) return fail(-1, "TOKEN_ERROR");
        if (!a.phone.isEmpty()) return fail(-8, "ACCOUNT_HAS_PHONE");
        if (phoneOwner(f[3]) != null) return fail(-7, "PHONE_BOUND");
        sendCode(f[3]);
        return ok(new JSONObject());
    }

    // f: game, channel, token, phone, code
    private JSONObject actBindPhone(String[] f) {
        Account a = tokens.get(f[2]);
        if (a == null || phoneOwner(f[3]) != null || !checkCode(f[3], f[4])) return fail(-1, "BIND_FAILED");
        a.phone = f[3];
        return ok(new JSONObject());
    }

    // f: game, channel, token, real name, id number
    private JSONObject actRealName(String[] f) {
        Account a = tokens.get(f[2]);
        if (a == null || f[3].isEmpty() || !f[4].matches("\\d{17}[\\dXx]")) {
            return fail(-1, "REALNAME_FAILED");
        }
        a.realName = f[3];
        a.idNumber = f[4];
        return ok(new JSONObject());
    }

    // f: name, old password, new password
    private JSONObject pwdChange(String[] f) {
        if (f[0].isEmpty() || f[1].isEmpty() || f[2].isEmpty()) return fail(-2, "EMPTY");
        Account a = accounts.get(f[0]);
        if (a == null) return fail(-1, "NO_SUCH_USER");
        if (!a.pwd.equals(f[1])) return fail(-9, "PASSWORD_ERROR");
        a.pwd = f[2];
        return ok(new JSONObject());
    }

    // f: game, channel, name, phone or mail, "mail" or "phone"; a new password is sent there
    private JSONObject pwdGetback(String[] f) {
        if (f[2].isEmpty() || f[3].isEmpty()) return fail(-2, "EMPTY");
        Account a = accounts.get(f[2]);
        if (a == null) return fail(-1, "NO_SUCH_USER");
        if (f[4].equals("mail") ? !f[3].equals(a.mail) : !f[3].equals(a.phone)) {
            return f[4].equals("mail") ? fail(-10, "MAIL_MISMATCH") : fail(-11, "PHONE_MISMATCH");
        }
        a.pwd = digits(8);
        codes.put(f[3], a.pwd);
        log("to " + f[3] + ": new password of " + a.name + " is " + a.pwd);
        return ok(new JSONObject());
    }

    // f: name, password, mail (the order UserCenterBandEmail and AccountActions' callers send)
    private JSONObject mailBind(String[] f) {
        Account a = accounts.get(f[0]);
        if (a == null || f[2].isEmpty()) return fail(-1, "BIND_FAILED");
        if (!a.pwd.equals(f[1])) return fail(-9, "PASSWORD_ERROR");
        if (f[2].equals(a.mail)) return fail(1, "ALREADY_BOUND");
        if (!a.mail.isEmpty()) return fail(-8, "ACCOUNT_HAS_MAIL");
        if (mailOwner(f[2]) != null) return fail(-7, "MAIL_BOUND");
        a.mail = f[2];
        log("mail to " + f[2] + ": now bound to " + a.name);
        return ok(new JSONObject());
    }

    // f: game, channel, name, password, phone
    private JSONObject phoneBind(String[] f) {
        Account a = accounts.get(f[2]);
        if (a == null) return fail(-1, "NO_SUCH_USER");
        if (!a.pwd.equals(f[3])) return fail(-9, "PASSWORD_ERROR");
        if (!a.phone.isEmpty()) return fail(-8, "ACCOUNT_HAS_PHONE");
        if (phoneOwner(f[4]) != null) return fail(-7, "PHONE_BOUND");
        sendCode(f[4]);
        // the SDK keeps this token but never sends it back; phone_bind_verify checks the code
        return ok(obj("token", newToken()));
    }

    // f: name, phone, code
    private JSONObject phoneBindVerify(String[] f) {
        Account a = accounts.get(f[0]);
        if (a == null || phoneOwner(f[1]) != null || !checkCode(f[1], f[2])) return fail(-1, "BIND_FAILED");
        a.phone = f[1];
        return ok(new JSONObject());
    }

    // f: token
    private JSONObject unMail(String[] f) {
        Account a = tokens.get(f[0]);
        if (a == null) return fail(-2, "TOKEN_ERROR");
        if (a.mail.isEmpty()) return fail(-11, "NO_MAIL");
        log("mail to " + a.mail + ": no longer bound to " + a.name);
        a.mail = "";
        return ok(new JSONObject());
    }

    // f: uid, phone, token
    private JSONObject unPhoneCode(String[] f) {
        Account a = tokens.get(f[2]);
        if (a == null || !a.uid.equals(f[0])) return fail(-2, "TOKEN_ERROR");
        if (a.phone.isEmpty()) return fail(-11, "NO_PHONE");
        if (!a.phone.equals(f[1])) return fail(-2, "PHONE_MISMATCH");
        sendCode(a.phone);
        return ok(new JSONObject());
    }

    // f: token, code
    private JSONObject unPhoneVerify(String[] f) {
        Account a = tokens.get(f[0]);
        if (a == null) return fail(-2, "TOKEN_ERROR");
        if (a.phone.isEmpty()) return fail(-11, "NO_PHONE");
        if (!checkCode(a.phone, f[1])) return fail(-1, "PIN_ERROR");
        a.phone = "";
        return ok(new JSONObject());
    }

    /**
     * Form fields {@code role_info} (URL-encoded Base64 of the role JSON) and {@code sign} (MD5 of
     * "channel_code=..&game_code=..&level=..&role_id=..&role_name=..&server_id=..&uname=..").
     */
    private JSONObject roleInfo(Map<String, String> form) {
        String encoded = form.get("role_info");
        if (encoded == null) throw new BadParam("NO_ROLE_INFO");
        String text = new String(Base64.getDecoder().decode(URLDecoder.decode(encoded, StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        JSONObject role;
        try {
            role = new JSONObject(text);
        } catch (JSONException e) {
            throw new BadParam("ROLE_INFO_NOT_JSON");
        }
        String signed = "channel_code=" + role.optString("channel_code") + "&game_code=" + role.optString("game_code")
                + "&level=" + role.optString("level") + "&role_id=" + role.optString("role_id") + "&role_name="
                + role.optString("role_name") + "&server_id=" + role.optString("server_id") + "&uname="
                + role.optString("uname");
        if (!md5(signed).equals(form.get("sign"))) return fail(-2, "SIGN_ERROR");
        roles.put(role.optString("uname"), text);
        return ok(new JSONObject());
    }

    /** pay/init, plain form fields: the game's order, game_code, channel_code, uid and token. */
    private JSONObject createOrder(Map<String, String> form) {
        if (tokens.get(form.get("token")) == null) return fail(-1, "TOKEN_ERROR");
        String id = "SO" + System.currentTimeMillis() + "-" + nextOrder++;
        orders.put(id, new LinkedHashMap<>(form));
        paid.put(id, false);
        lastOrderId = id;
        log("order " + id + " placed (unpaid): " + form);
        return ok(obj("order_id", id));
    }

    /** pay/pay, plain form fields with {@code order_id}; {@code result} "0" means paid. */
    private JSONObject queryOrder(Map<String, String> form) {
        String id = form.get("order_id");
        if (id == null || !orders.containsKey(id)) return fail(-1, "NO_SUCH_ORDER");
        return paid.get(id) ? ok(obj("result", "0", "msg", "PAID"))
                : ok(obj("result", "1", "msg", "NOT_PAID"));
    }

    /** f: game, channel, uid, token; one {name, title, type, url} item per user center page. */
    private JSONObject floatMenu(String[] f, String host) {
        if (tokens.get(f[3]) == null) return fail(-1, "TOKEN_ERROR");
        JSONArray list = new JSONArray();
        String[][] items = { { "msg", "Messages" }, { "gift", "Gifts" }, { "zone", "Zone" }, { "bbs", "Forum" } };
        for (String[] item : items) {
            list.put(obj("name", item[0], "title", item[1], "type", item[0],
                    "url", "http://" + host + "/page/" + item[0]));
        }
        return ok(obj("list", list));
    }

    private Account create(String name, String pwd) {
        Account a = new Account(String.valueOf(nextUid++), name, pwd);
        accounts.put(name, a);
        log("account " + name + " created, uid " + a.uid);
        return a;
    }

    private Account phoneOwner(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) return a;
        }
        return null;
    }

    private Account mailOwner(String mail) {
        for (Account a : accounts.values()) {
            if (a.mail.equals(mail)) return a;
        }
        return null;
    }

    private void sendCode(String phone) {
        String code = digits(6);
        codes.put(phone, code);
        log("SMS to " + phone + ": code " + code);
    }

    /** True when the code is the last one sent to the phone; a matched code is used up. */
    private boolean checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Decodes {@code param}: Base64, then the signature after the last ',' checked (required on
     * signed paths), then the fields split on '&' and URL-decoded; at least {@code count}.
     */
    private static String[] fields(Map<String, String> form, boolean signed, int count) {
        String param = form.get("param");
        if (param == null) throw new BadParam("NO_PARAM");
        String text = new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8);
        int cut = text.lastIndexOf(',');
        if (cut >= 0) {
            if (!md5(text.substring(0, cut) + SIGN_KEY).equals(text.substring(cut + 1))) {
                throw new BadParam("SIGN_ERROR");
            }
            text = text.substring(0, cut);
        } else if (signed) {
            throw new BadParam("NO_SIGN");
        }
        String[] f = text.split("&", -1);
        if (f.length < count) throw new BadParam("MISSING_FIELDS");
        for (int i = 0; i < f.length; i++) {
            f[i] = URLDecoder.decode(f[i], StandardCharsets.UTF_8);
        }
        return f;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key, value pairs. */
    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static JSONObject ok(JSONObject data) {
        return obj("code", 0, "msg", "OK", "data", data);
    }

    private static JSONObject fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static void log(String line) {
        System.out.println("[StubServer] " + line);
    }

    /** Runs the server alone: {@code StubServer [port]} (default 8921); Ctrl-C stops it. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8921);
    }
}
