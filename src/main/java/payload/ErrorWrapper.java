package payload;

/** A failure held by a DrmTodayPayload in place of a value. */
public final class ErrorWrapper {
    public final Throwable error;

    public ErrorWrapper(Throwable error) {
        this.error = error;
    }
}
