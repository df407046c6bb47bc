/*
 * Defines the fallback playback error as one shared instance; any two UnknownError objects are
 * equal, share one constant hash and print as UnknownError.
 */
package app.errors;

public final class UnknownError extends PlaybackError {
    /**
     * Mask 20 leaves the value-2 bit clear, so the title resource is kept.
     */
    public static final UnknownError instance = new UnknownError(Integer.valueOf(2131952108), Integer.valueOf(2131951680), 20);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnknownError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -992136567;
    }

    @Override
    public final String toString() {
        return "UnknownError";
    }

    public UnknownError(Integer titleRes, Integer descriptionRes, int i) {
        super(titleRes, descriptionRes, i);
    }
}
