package qs921.deepsea.util;

/**
 * A saved account (name and password) as listed in the login account drop-down.
 */
public class AccountInfo {
    public String name;
    /**
     * Both fields start null until they are filled in.
     */
    public String password;
}
