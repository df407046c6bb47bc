/*
 * Defines the unsupported-DRM playback error as one shared instance; any two DrmNotSupportedError
 * objects are equal, share one constant hash and print as DRMNotSupported.
 */
package app.errors;

public final class DrmNotSupportedError extends PlaybackError {
    /**
     * Mask 20 leaves the value-2 bit clear, so the title resource is kept.
     */
    public static final DrmNotSupportedError instance = new DrmNotSupportedError(Integer.valueOf(2131951863), Integer.valueOf(2131951680), 20);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrmNotSupportedError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1082672079;
    }

    @Override
    public final String toString() {
        return "DRMNotSupported";
    }

    public DrmNotSupportedError(Integer titleRes, Integer descriptionRes, int i) {
        super(titleRes, descriptionRes, i);
    }
}
