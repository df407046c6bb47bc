/*
 * Pairs a byte array with a content type string in two final fields.
 */
package telemetry;

public final class ByteData {
    public final String contentType;
    public final byte[] data;

    public ByteData(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }
}
