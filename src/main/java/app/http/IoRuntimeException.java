/*
 * Wraps an IOException as an unchecked exception. cause stays fixed, while currentCause starts
 * equal to it and can be reassigned.
 */
package app.http;

import java.io.IOException;

public final class IoRuntimeException extends RuntimeException {
    public final IOException cause;

    public IOException currentCause;

    public IoRuntimeException(IOException iOException) {
        super(iOException);
        this.cause = iOException;
        this.currentCause = iOException;
    }
}
