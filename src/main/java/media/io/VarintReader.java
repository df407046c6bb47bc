/*
 * Reads variable-length unsigned integers of 1 to 8 bytes. The position of the highest set bit in
 * the first byte gives the total byte count. readVarint reads that first byte, works out the
 * length, reads the remaining bytes into an 8-byte scratch buffer and assembles them big-endian.
 * The length mask can optionally be stripped. A small state field lets a call pick up after the
 * first byte has already been consumed.
 */
package media.io;

import audio.InputSource;

public final class VarintReader {
    /**
     * Entry i is the marker bit for a varint of i + 1 bytes.
     */
    public static final long[] VARINT_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    public final byte[] scratch;
    // 0 while waiting for the first byte, 1 once the length is known
    public int state;
    public int length;
    
    public VarintReader() {
        this.scratch = new byte[8];
        this.state = 0;
    }
    
    /**
     * Returns -1 when the first byte cannot be read and -2 when the varint is longer than maxLength.
     */
    public final long readVarint(InputSource inputSource, boolean allowEndOfInput, boolean removeLengthMask, final int maxLength) {
        if (this.state == 0) {
            if (!inputSource.readFully(this.scratch, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            // Masking with 0xFF turns the signed byte into 0..255 before the bit test.
            this.length = getVarintLength(this.scratch[0] & 0xFF);
            if (this.length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // The state stays 1 if reading the remaining bytes throws, so a retried call reuses
            // the stored first byte rather than reading a new one.
            this.state = 1;
        }
        // The length is checked against maxLength only after the first byte has been consumed.
        // That byte is then lost, and the state resets.
        if (this.length > maxLength) {
            this.state = 0;
            return -2L;
        }
        if (this.length != 1) {
            inputSource.readFully(this.scratch, 1, this.length - 1, false);
        }
        this.state = 0;
        return assembleVarint(this.scratch, this.length, removeLengthMask);
    }
    
    public static long assembleVarint(final byte[] bytes, final int length, final boolean removeLengthMask) {
        long firstByte = bytes[0] & 0xFFL;
        long value = firstByte;
        if (removeLengthMask) {
            // Clearing the marker bit leaves only the value bits. Example: bytes 0x40 0x05 give
            // (0x40 & ~0x40) << 8 | 0x05 = 5. Without stripping they give 0x4005 = 16389.
            value = (firstByte & (~VarintReader.VARINT_MASKS[length - 1]));
        }
        for (int i = 1; i < length; ++i) {
            value = ((value << 8) | ((long)bytes[i] & 0xFFL));
        }
        return value;
    }
    
    /**
     * The scan returns the index of the first set marker bit plus one. Example: 0x81 hits mask 128
     * and gives 1, 0x1F hits mask 16 and gives 4, and 0x00 matches no mask and gives -1.
     */
    public static int getVarintLength(final int firstByte) {
        for (int i = 0; i < 8; ++i) {
            if ((VarintReader.VARINT_MASKS[i] & firstByte) != 0x0L) {
                return i + 1;
            }
        }
        return -1;
    }
}
