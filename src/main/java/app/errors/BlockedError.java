/*
 * Defines the blocked playback error as one shared instance; every BlockedError equals every
 * other, hashes to a single constant and prints as Blocked.
 */
package app.errors;

public final class BlockedError extends PlaybackError {
    /**
     * Mask 20 has the value-2 bit clear, so the title resource is kept.
     */
    public static final BlockedError instance = new BlockedError(Integer.valueOf(2131952813), Integer.valueOf(2131951680), 20);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockedError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1619114911;
    }

    @Override
    public final String toString() {
        return "Blocked";
    }

    public BlockedError(Integer titleRes, Integer descriptionRes, int i) {
        super(titleRes, descriptionRes, i);
    }
}
