package app.result;

import java.util.Date;

/** The bytes a CDN or peer request brought, with its start and end. */
public final class RequestResult {
    public Date startDate;
    public Date endDate;
    public long byteCount;
    public byte[] data;
    public Object connections;

    public RequestResult(Date startDate, Date endDate, long byteCount, byte[] data) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.byteCount = byteCount;
        this.data = data;
    }

    public final byte[] getContent() {
        return data;
    }

    /** Throughput in bits per second; 0 when the duration is unknown or zero. */
    public final double throughput() {
        if (startDate == null || endDate == null) {
            return 0.0d;
        }
        long ms = endDate.getTime() - startDate.getTime();
        return ms <= 0 ? 0.0d : byteCount * 8.0d * 1000.0d / ms;
    }
}
