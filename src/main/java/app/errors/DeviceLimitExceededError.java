/*
 * Defines the device-limit playback error as one shared instance; any two DeviceLimitExceededError
 * objects are equal, share one constant hash and print as DeviceLimitExceeded.
 */
package app.errors;

public final class DeviceLimitExceededError extends PlaybackError {
    /**
     * Mask 20 leaves the value-2 bit clear, so the title is kept; the description resource differs
     * from the other errors' one.
     */
    public static final DeviceLimitExceededError instance = new DeviceLimitExceededError(Integer.valueOf(2131952104), Integer.valueOf(2131952597), 20);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceLimitExceededError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1993056365;
    }

    @Override
    public final String toString() {
        return "DeviceLimitExceeded";
    }

    public DeviceLimitExceededError(Integer titleRes, Integer descriptionRes, int i) {
        super(titleRes, descriptionRes, i);
    }
}
