/*
 * Maps DrmTodayStatus ordinals to switch case numbers: slot 0 gets 1, TOKEN_EXPIRED's slot gets 2,
 * and every other status stays 0.
 */
package drm.today;

public abstract class StatusMapping {
    public static final int[] $SwitchMap$drmtoday$DrmTodayStatus;

    static {
        int[] mapping = new int[DrmTodayStatus.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DrmTodayStatus.TOKEN_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$drmtoday$DrmTodayStatus = mapping;
    }
}
