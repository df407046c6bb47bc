/*
 * Plain report entry whose boxed start and end values may be null.
 */
package telemetry;

public final class ReportEntry {
    public String name;
    public String category;
    public Long startValue;
    public Long endValue;
    public String label;
    public boolean flagged;
    public String note;
}
