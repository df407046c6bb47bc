package payload;

/** Completion step of DrmTodayPayload: stores the failure when the future is still unset. */
public final class FailureHandler {
    private FailureHandler() {
    }

    public static boolean setFailure(Object helper, DrmTodayPayload future, Object expect, ErrorWrapper failure) {
        return future.casValue(expect, failure);
    }
}
