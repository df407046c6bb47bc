/*
 * Same guarded table as r_2 but with the first two slots swapped: slot 1 gets 1, slot 0 gets 2,
 * and slot 2 gets 3.
 */
package e8;

public abstract class y_2 {
    public static final int[] $SwitchMap$e8$t_2;

    static {
        int[] ordinals = new int[t_2.values().length];
        try {
            t_2 variance = t_2.INVARIANT;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            t_2 variance = t_2.INVARIANT;
            ordinals[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            t_2 variance = t_2.INVARIANT;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$e8$t_2 = ordinals;
    }
}
