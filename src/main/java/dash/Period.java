/*
 * Holds one period's adaptation sets and its start time in microseconds, which DashManifest
 * matches exactly.
 */
package dash;

import java.util.ArrayList;

public final class Period {
    public ArrayList<AdaptationSet> adaptationSets;
    public long startTimeUs;
}
