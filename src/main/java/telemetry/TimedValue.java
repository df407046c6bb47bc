/*
 * A double value paired with a Date timestamp.
 */
package telemetry;

import java.util.Date;

public final class TimedValue {
    public double value;
    public Date timestamp;
}
