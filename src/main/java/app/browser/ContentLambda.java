/*
 * Holds the arguments for one of two composable calls and forwards them from invoke. Kind 0 goes
 * to UiHelpers.StatusBanner, and any other kind goes to b_2.i in the plugin adapters package.
 * payload, label and colors are shared between the modes and change type with kind. invoke casts
 * them back and passes flags | 1 through b0.r_2.A along with the stored size.
 */
package app.browser;

import app.model.serializers.ActionItem;
import app.player3.UiHelpers;

public final class ContentLambda implements X7.e_2 {
    public final int kind;
    public final p0.r_2 modifier;
    /**
     * An ActionItem for kind 0 and the label String for kind 1.
     */
    public final Object payload;
    public final boolean enabled;
    /**
     * Holds the X7.c_2 onClick for kind 0 and the contentDescription String for kind 1.
     */
    public final Object label;
    /**
     * For kind 0 this is the colors argument; for kind 1 it carries the X7.a_2 onClick action.
     * Either way it is forwarded as the fifth argument.
     */
    public final X7.a_2 colors;
    public final int flags;
    public final int size;

    /**
     * Construct a StatusBanner-style lambda: wraps UiHelpers.StatusBanner(modifier, item, enabled, onClick, colors, flags, size).
     */
    public ContentLambda(p0.r_2 modifier, ActionItem item, boolean enabled, X7.c_2 onClick, X7.a_2 colors, int flags, int size) {
        this.kind = 0;
        this.modifier = modifier;
        this.payload = item;
        this.enabled = enabled;
        this.label = onClick;
        this.colors = colors;
        this.flags = flags;
        this.size = size;
    }

    /**
     * Construct a lambda that wraps the base adapter composable b_2.i(modifier, label, contentDescription, enabled, onClick, flags, size).
     */
    public ContentLambda(p0.r_2 modifier, String label, String contentDescription, boolean enabled, X7.a_2 onClick, int flags, int size) {
        this.kind = 1;
        this.modifier = modifier;
        this.payload = label;
        this.label = contentDescription;
        this.enabled = enabled;
        this.colors = onClick;
        this.flags = flags;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b0.m_2 composer = (b0.m_2) composerObj;
        // Each constructor sets kind together with a matching field layout, so the casts in each
        // branch line up with what was stored. Any kind other than 0 casts payload and label to
        // String.
        switch (kind) {
            case 0: {
                ((Integer) changedObj).getClass();
                // Only the Integer type of changedObj is checked. The callee always receives the
                // stored flags with bit 0 set, plus the unmodified size.
                int updatedChanged = b0.r_2.A(flags | 1);
                X7.a_2 onClickRef = colors;
                int sizeArg = size;
                UiHelpers.StatusBanner(
                        modifier, (ActionItem) payload, enabled, (X7.c_2) label,
                        onClickRef, composer, updatedChanged, sizeArg);
                return I7.A_2.a;
            }
            default: {
                ((Integer) changedObj).getClass();
                int updatedChanged = b0.r_2.A(flags | 1);
                X7.a_2 onClickRef = colors;
                int sizeArg = size;
                com.draribex.plugin.adapters.base.b_2.i(
                        modifier, (String) payload, (String) label, enabled,
                        onClickRef, composer, updatedChanged, sizeArg);
                return I7.A_2.a;
            }
        }
    }
}
