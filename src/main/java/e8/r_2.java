/*
 * Static int table sized to t_2's constant count and filled once at class load: slots 0, 1 and 2
 * get 1, 2 and 3. Each write is guarded so that a NoSuchFieldError leaves that slot 0.
 */
package e8;

public abstract class r_2 {
    public static final int[] $SwitchMap$e8$t_2;

    static {
        int[] ordinals = new int[t_2.values().length];
        try {
            t_2 variance = t_2.INVARIANT;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            t_2 variance = t_2.INVARIANT;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            t_2 variance = t_2.INVARIANT;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$e8$t_2 = ordinals;
    }
}
