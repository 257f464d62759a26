package qs921.deepsea.usercenter.account;

/**
 * Receives the result code of an account request (AccountActions): 0 is success, 2 means a
 * phone code was sent; other values are the server's error codes.
 */
public interface ResultListener {
    /**
     * Check for 2 before treating a non-zero code as a failure.
     */
    void requestResult(int resultCode);
}
