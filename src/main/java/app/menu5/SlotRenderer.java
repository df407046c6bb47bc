/*
 * Adapts the eight-argument slot call to ContextMenuItemUi.renderItem. It fills in change bits for
 * its six inputs, decides between drawing and X(), and reorders the bits to match renderItem's
 * parameter order.
 */
package app.menu5;

import I7.A_2;

import X7.i_2;

import b0.m_2;
import b0.q;

import p0.r_2;

public final class SlotRenderer implements i_2 {
    @Override
    public final Object c(Object obj, String label, Boolean enabledBox, Object obj4, Object obj5, Object obj6, Object obj7, Integer changedBox) {
        r_2 modifier = (r_2) obj;
        boolean enabled = enabledBox;
        ContextMenuColors colors = (ContextMenuColors) obj4;
        X7.f_2 leadingIcon = (X7.f_2) obj5;
        X7.a_2 onClick = (X7.a_2) obj6;
        m_2 composer = (m_2) obj7;
        int intValue = changedBox;
        // Each input owns a three-bit slot from bit 1 up: modifier 1-3, label 4-6, enabled 7-9,
        // colors 10-12, leading icon 13-15, click 16-18. A slot left empty by the caller gets its
        // upper or lower bit from the composer check.
        if ((intValue & 6) == 0) {
            intValue |= ((q) composer).f(modifier) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= ((q) composer).f(label) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            intValue |= ((q) composer).g(enabled) ? 256 : 128;
        }
        if ((intValue & 3072) == 0) {
            intValue |= ((q) composer).f(colors) ? 2048 : 1024;
        }
        if ((intValue & 24576) == 0) {
            intValue |= ((q) composer).h(leadingIcon) ? 16384 : 8192;
        }
        if ((196608 & intValue) == 0) {
            intValue |= ((q) composer).h(onClick) ? 131072 : 65536;
        }
        // The mask keeps bit 0 plus the low bit of seven slots, and the comparison is false only
        // when all seven low bits are set and bit 0 is clear.
        if (((q) composer).U(intValue & 1, (0x92493 & intValue) != 599186)) {
            // Label, enabled and colors shift down three into bits 1-9, the modifier shifts up
            // nine into bits 10-12, and the icon and click slots stay put, so a modifier bit of 4
            // arrives as 2048.
            ContextMenuItemUi.renderItem(label, enabled, colors, modifier, leadingIcon, onClick, (q) composer, intValue & 0x70000 | (intValue >> 3 & 0x3fe | intValue << 9 & 0x1c00 | 0xe000 & intValue));
        } else {
            ((q) composer).X();
        }
        return A_2.a;
    }
}
