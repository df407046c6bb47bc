/*
 * Mutable pair of whole seconds and leftover nanoseconds; TimeMath.multiply returns its quotient
 * and remainder in it, with matching signs.
 */
package time.duration;

public final class TimeSpan {
	public long seconds;
	public long nanos;

	public TimeSpan(long seconds, long nanos) {
		this.seconds = seconds;
		this.nanos = nanos;
	}

	public TimeSpan() {
		this.seconds = -9223372036854775807L;
		this.nanos = -9223372036854775807L;
	}

	public TimeSpan(long seconds, long nanos, int unused) {
		this.seconds = seconds;
		this.nanos = nanos;
	}
}
