/*
 * Defines the unknown-channel playback error as one shared instance; any two ChannelUnknownError
 * objects are equal, share one constant hash and print as ChannelUnknownError.
 */
package app.errors;

public final class ChannelUnknownError extends PlaybackError {
    /**
     * Mask 20 leaves the value-2 bit clear, so the title resource is kept.
     */
    public static final ChannelUnknownError instance = new ChannelUnknownError(Integer.valueOf(2131952107), Integer.valueOf(2131951680), 20);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelUnknownError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1096871050;
    }

    @Override
    public final String toString() {
        return "ChannelUnknownError";
    }

    public ChannelUnknownError(Integer titleRes, Integer descriptionRes, int i) {
        super(titleRes, descriptionRes, i);
    }
}
