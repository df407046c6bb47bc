/*
 * Mutable record of one segment's timing and date, with untyped lists of requests, failures and
 * peers.
 */
package telemetry;

import java.util.ArrayList;
import java.util.Date;

public final class SegmentRecord {
    public String id;
    public double duration;
    public double startTime;
    public Date date;
    public ArrayList requests;
    public ArrayList failures;
    public ArrayList peers;
}
