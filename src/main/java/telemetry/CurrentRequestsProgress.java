/*
 * Tracks one InputRequest and a map of RequestProgression values for it, along with completed and
 * active flags. release tears everything down so the instance can be reused: it releases each
 * progression, empties the map, releases and drops the request, and clears both flags.
 */
package telemetry;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CurrentRequestsProgress {
    public boolean completed;
    public InputRequest request;
    /**
     * release casts each value to RequestProgression. Null values are allowed and skipped.
     */
    public final HashMap progressMap;
    public boolean active;

    public CurrentRequestsProgress(InputRequest inputRequest) {
        new Date();
        this.completed = false;
        this.progressMap = new HashMap();
        this.active = false;
        this.request = inputRequest;
    }

    public final InputRequest getRequest() {
        return this.request;
    }

    public final HashMap getProgressMap() {
        return this.progressMap;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void release() {
        try {
            Iterator iterator = this.progressMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                RequestProgression progression = (RequestProgression) entry.getValue();
                if (progression != null) {
                    progression.release();
                }
            }
            // The map is cleared only after every value has been released, so no progression is
            // lost before its release call.
            this.progressMap.clear();
            if (this.request != null) {
                this.request.release();
                this.request = null;
            }
            this.completed = false;
            this.active = false;
        } catch (Exception ex) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing CurrentRequestsProgress resources: ",
                    ex, "CURRENT_REQUESTS_PROGRESS");
        }
    }

    public final void markCompleted() {
        this.completed = true;
    }
}
