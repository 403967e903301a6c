/*
 * A record holding the message text that dispatchResponse forwards to acceptText; the code
 * argument is not kept.
 */
package unnamed;

public final class ErrorResponse extends Record {
    public String message;

    public ErrorResponse(int code, String message) {
        this.message = message;
    }
}
