package co.norrorel.shipperclient.request;

/**
 * The outcome of one request, filled in by the parser: what the server answered and whether the
 * answer was usable.
 */
public class Response {
    /**
     * The envelope's code: 0 is success. It stays -1 when no envelope was read.
     */
    public int code = -1;
    /**
     * The server's text for a failure, shown to the user.
     */
    public String errorMessage;
    /**
     * True once the parser has accepted the answer; a request succeeds only then.
     */
    public boolean success;
    /**
     * What the parser made of the answer.
     */
    public Object data;
}
