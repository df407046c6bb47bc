/*
 * Orders ScheduleChannelItem objects in ascending order by their number string read as an integer.
 */
package app.main;

import kotlin.comparisons.ComparisonsKt;
import app.schedule.ScheduleChannelItem;
import kotlin.text.StringsKt;
import java.util.Comparator;

public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = ((ScheduleChannelItem) obj).number;
        Integer numberOrNull = null;
        // A null or non-numeric number becomes Integer.MAX_VALUE, so such items sort after every
        // numbered one. For example, "5" comes before "12", and "12" comes before null or "abc".
        Integer parseIntOrNull = str != null ? StringsKt.toIntOrNull(str) : null;
        if (parseIntOrNull == null) {
            parseIntOrNull = 2147483647;
        }
        String str2 = ((ScheduleChannelItem) obj2).number;
        if (str2 != null) {
            numberOrNull = StringsKt.toIntOrNull(str2);
        }
        Integer num = numberOrNull;
        if (numberOrNull == null) {
            num = 2147483647;
        }
        // Two items that both fall back to MAX_VALUE compare as equal.
        return ComparisonsKt.compareValues(parseIntOrNull, num);
    }
}
