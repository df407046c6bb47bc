/*
 * Builds one int slot per B6.E_2 constant for a switch on that enum, setting slot 7 to 1 and
 * leaving the rest 0.
 */
package app.player6;

public abstract class EnumOrdinalMap {
    // Maps enum ordinals to switch case labels
    public static final int[] $SwitchMap$B6$E_2;

    static {
        int[] map = new int[B6.E_2.values().length];
        try {
            B6.D_2 companion = B6.E_2.Companion;
            map[7] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$B6$E_2 = map;
    }

    public EnumOrdinalMap() {
    }
}
