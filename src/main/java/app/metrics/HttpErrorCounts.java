/*
 * Holds counts of HTTP error responses in six buckets and converts them to a JSONObject.
 */
package app.metrics;

import org.json.JSONObject;

public final class HttpErrorCounts {
    public int status401Count, status403Count, status404Count, status4xxCount, status500Count, status5xxCount;
    public HttpErrorCounts(int c401, int c403, int c404, int c4xx, int c500, int c5xx) {
        this.status401Count = c401; this.status403Count = c403; this.status404Count = c404;
        this.status4xxCount = c4xx; this.status500Count = c500; this.status5xxCount = c5xx; }
    /**
     * Only positive counts are written, so a bucket at zero is absent instead of 0. Example:
     * counts (2,0,0,0,1,0) give {"401":2,"500":1}, and all zeros give {}.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            if (this.status401Count > 0) obj.put("401", this.status401Count);
            if (this.status403Count > 0) obj.put("403", this.status403Count);
            if (this.status404Count > 0) obj.put("404", this.status404Count);
            if (this.status4xxCount > 0) obj.put("4xx", this.status4xxCount);
            if (this.status500Count > 0) obj.put("500", this.status500Count);
            if (this.status5xxCount > 0) obj.put("5xx", this.status5xxCount);
        } catch (Exception ignored) {}
        return obj;
    }
    public HttpErrorCounts() {}
}
