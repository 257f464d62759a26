package qs921.deepsea.login;

/**
 * The login result handed to the game: user id, login time (ms), token and user name. A failed
 * login hands over an empty result.
 */
public final class LoginResult {
    /**
     * Fields default to "" so the no-argument result gives empty strings. The four-argument
     * constructor stores what it gets, nulls included.
     */
    private String uid = "";
    private String loginTime = "";
    private String token = "";
    private String uname = "";

    public LoginResult() {
    }

    public LoginResult(String uid, String loginTime, String token, String uname) {
        this.uid = uid;
        this.loginTime = loginTime;
        this.token = token;
        this.uname = uname;
    }

    public final String getUid() {
        return uid;
    }

    public final String getToken() {
        return token;
    }

    public final String getUname() {
        return uname;
    }

    @Override
    public final String toString() {
        // The token appears here in plain text.
        return "uid=" + uid + ",loginTime=" + loginTime + ",token=" + token + ",uname=" + uname;
    }
}
