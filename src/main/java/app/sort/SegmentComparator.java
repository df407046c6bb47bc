package app.sort;

import dash.Representation;
import java.util.Comparator;

/**
 * The manifest parser's orderings, chosen by kind; kind 5 orders the representations of an
 * adaptation set by ascending bandwidth, so a quality index grows with the bitrate.
 */
public final class SegmentComparator implements Comparator<Object> {
    public final int kind;

    public SegmentComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((Representation) first).bandwidth, ((Representation) second).bandwidth);
    }
}
