/*
 * Supplies two shared j0.d_2 lambdas, one built around a SlotRenderer and one around a
 * SlotContentLambda, plus a helper that picks a spacing from a start, an end and a direction.
 */
package app.menu5;

import app.slots.SlotContentLambda;

public abstract class ComposableDefaults {
    public static final j0.d_2 EmptyContentLambda;
    public static final j0.d_2 LabelSlotLambda;

    static {
        SlotRenderer renderer = new SlotRenderer();
        EmptyContentLambda = new j0.d_2(-1571120048, renderer, false);
        SlotContentLambda slotContent = new SlotContentLambda(7);
        LabelSlotLambda = new j0.d_2(-1455401925, slotContent, false);
    }

    /**
     * Worked cases with spacing 10: start 4 and end 20 give 6 forward and 10 reversed. Start 12
     * and end 15 give 0 forward and 3 reversed. When start >= end, reversed gives 0 and forward
     * gives end - start, such as -2 for start 5 and end 3.
     */
    public static final int resolveSpacing(int spacing, int start, int end, boolean reverse) {
        int result = 0;
        if (start < end) {
            if (!reverse ? start <= spacing : end - start > spacing) {
                if (reverse) {
                    return spacing;
                }
                return spacing - start;
            }
            if (reverse ? start <= spacing : end - start > spacing) {
                if (!reverse) {
                    return spacing;
                }
                return spacing - start;
            }
            if (!reverse) {
                return result;
            }
        } else if (reverse) {
            return result;
        }
        result = end - start;
        return result;
    }
}
