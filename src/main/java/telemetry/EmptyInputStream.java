/*
 * Abstract InputStream base that shares one zero-length byte array constant.
 */
package telemetry;

import java.io.InputStream;

public abstract class EmptyInputStream extends InputStream {
    public static final byte[] EMPTY_BYTES;

    static {
        EMPTY_BYTES = new byte[0];
    }
}
