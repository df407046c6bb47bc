package errors;

import java.io.IOException;
import java.util.Map;

/** A CDN answer that is not a success: its status, message, headers and body. */
public final class HttpStatusException extends IOException {
    public final int statusCode;
    public final Map headers;
    public final byte[] body;

    public HttpStatusException(int statusCode, String message, Map headers, byte[] body) {
        super("HTTP " + statusCode + (message == null || message.isEmpty() ? "" : " " + message));
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
