/*
 * Builds a lookup table, indexed by the ordinal of each AdEvent.AdEventType from the IMA SDK, that
 * turns nine event types into case numbers 1 to 9 for a switch; every other slot stays 0. The
 * array is sized from values(), so it has a slot for every constant in the SDK that is loaded at
 * run time.
 */
package ads;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public abstract class AdEventTypeMap {
    public static final int[] $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType;

    static {
        int[] iArr = new int[AdEvent.AdEventType.values().length];
        // Each entry is filled in its own try block. A constant missing at run time throws
        // NoSuchFieldError, which then leaves only that slot at 0 and does not stop the remaining
        // entries from being filled.
        try {
            iArr[AdEvent.AdEventType.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AdEvent.AdEventType.LOADED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[AdEvent.AdEventType.SKIPPED.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[AdEvent.AdEventType.AD_BREAK_ENDED.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[AdEvent.AdEventType.AD_BREAK_STARTED.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[AdEvent.AdEventType.COMPLETED.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[AdEvent.AdEventType.CLICKED.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType = iArr;
    }
}
