package app.util;

import java.util.Comparator;

import app.core.Pair2;
import app.log.MiscUtils;

/**
 * Comparator with two modes chosen by order.
 */
public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int i) {
        this.order = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                // Mode 0 passes the second entry first, so ParseEntry objects sort by priority
                // from high to low.
                return MiscUtils.compareNullable(((ParseEntry) obj2).priority, ((ParseEntry) obj).priority);
            default:
                // Any other mode sorts Pair2 objects by name from low to high, and fails with
                // ClassCastException if a name is not a String.
                return MiscUtils.compareNullable((String) ((Pair2) obj).name, (String) ((Pair2) obj2).name);
        }
    }
}
