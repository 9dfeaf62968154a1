/*
 * Holds the error code and text from a server response, plus a settable title.
 */
package X;

public class ServerError {
    public final int code;
    public final String text;

    public ServerError(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String title;
}
