/*
 * Mutable holder for one ProgressRequest reference, null until assigned.
 */
package telemetry;

import cdn.ProgressRequest;

public final class ProgressHolder {
    public ProgressRequest progress;
}
