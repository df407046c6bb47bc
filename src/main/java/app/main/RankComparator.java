package app.main;

import app.log.MiscUtils;
import app.schedule.ScheduleChannelItem;
import app.strings.StringFunctions;
import java.util.Comparator;

public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = ((ScheduleChannelItem) obj).number;
        Integer numberOrNull = null;
        // A null or non-numeric number sorts as Integer.MAX_VALUE, so "5" comes before "abc", and
        // "abc" ties with "2147483647".
        Integer parseIntOrNull = str != null ? StringFunctions.parseIntOrNull(str) : null;
        if (parseIntOrNull == null) {
            parseIntOrNull = 2147483647;
        }
        String str2 = ((ScheduleChannelItem) obj2).number;
        if (str2 != null) {
            numberOrNull = StringFunctions.parseIntOrNull(str2);
        }
        Integer num = numberOrNull;
        if (numberOrNull == null) {
            num = 2147483647;
        }
        return MiscUtils.compareNullable(parseIntOrNull, num);
    }
}
