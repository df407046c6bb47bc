/*
 * Holds one transfer snapshot. The defaults of 1 byte received and 2 total mean no data and
 * unknown size.
 */
package app.loader;

import java.util.Date;

public final class TransferStats {

    public long bytesReceived = 1;

    public Date endTime;

    public String reason = "";

    public Date startTime;

    public int priority = 1;

    public long totalBytes = 2;

    /**
     * startTime must be set; returns seconds from it to now.
     */
    public final double elapsedSeconds() {
        return (new Date().getTime() - this.startTime.getTime()) / 1000.0d;
    }

    public final long getBytesReceived() {
        return this.bytesReceived;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Estimates seconds still needed: time since endTime (or startTime) scaled by total/received,
     * minus that time, rounded to three decimals. Example: 2 s with 250 of 1000 bytes gives 8 - 2
     * = 6.0; while defaults hold it returns -1.0.
     */
    public final double getThroughput() {
        long j = this.totalBytes;
        if (j > 2 && this.bytesReceived > 1) {
            double totalSize = j;
            Date date = this.endTime;
            if (date == null) {
                date = this.startTime;
            }
            double downloadSeconds = (float) (new Date().getTime() - date.getTime()) / 1000.0f * totalSize / this.bytesReceived;
            Date date2 = new Date();
            Date date3 = this.endTime;
            if (date3 == null) {
                date3 = this.startTime;
            }
            return Math.round((downloadSeconds - ((float) (date2.getTime() - date3.getTime()) / 1000.0f)) * 1000.0d) / 1000.0f;
        }
        return -1.0;
    }

    /**
     * Returns 0 unless both times are set.
     */
    public final long getDurationMillis() {
        Date date;
        Date date2 = this.endTime;
        if (date2 == null || (date = this.startTime) == null) {
            return 0;
        }
        return date2.getTime() - date.getTime();
    }
}
