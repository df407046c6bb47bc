/*
 * Byte range with an inclusive end, ordered by start; a null end leaves length null.
 */
package app.media2;

public final class Range implements Comparable {
	public final Long start;
	public final Long end;
	public final Long length;

	public Range(Long start, Long end) {
		this.start = start;
		this.end = end;

		// Inclusive: start 0 and end 99 give a length of 100.
		if (end != null)
			this.length = end - start + 1;
		else
			this.length = null;
	}

	public final Long getStart() {
		return start;
	}

	@Override
	public final int compareTo(Object compareRange) {
		Long compareStart= ((Range) compareRange).getStart();

		/* For Ascending order*/
		return this.start.compareTo(compareStart);
	}

	/**
	 * A range with no end reports a size of 0.
	 */
	public final long getSize() {
		return length == null ? 0L : length;
	}
}
