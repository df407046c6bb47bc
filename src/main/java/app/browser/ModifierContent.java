/*
 * Keeps the arguments of a FlowBuilder.ChipItem call and forwards them from invoke with the
 * composer, flags | 1 passed through b0.r_2.A, and the stored size unchanged.
 */
package app.browser;

import app.flow.FlowBuilder;

public final class ModifierContent implements X7.e_2 {
    public final p0.r_2 modifier;
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Nullable Integer that is passed to ChipItem as is; a null here reaches the callee unchanged.
     */
    public final Integer iconRes;
    public final int flags;
    public final int size;

    public ModifierContent(p0.r_2 modifier, String text, boolean enabled, boolean selected, Integer iconRes, int flags, int size) {
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.iconRes = iconRes;
        this.flags = flags;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // changed must be an Integer but is otherwise unused; only the stored flags, with bit 0
        // set, reach ChipItem.
        int updatedChanged = b0.r_2.A(flags | 1);
        String text = this.text;
        Integer iconRes = this.iconRes;
        int size = this.size;
        FlowBuilder.ChipItem(modifier, text, enabled, selected, iconRes, (b0.m_2) composer, updatedChanged, size);
        return I7.A_2.a;
    }
}
