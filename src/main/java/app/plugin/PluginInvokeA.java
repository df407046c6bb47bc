/*
 * Deferred call that captures the arguments of a CoreUtilsKt.renderSubtitle invocation and replays
 * them with the composer given on invoke.
 */
package app.plugin;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import b0.m_2;

import com.draribex.plugin.core.CoreUtilsKt;

import p0.r_2;

public final class PluginInvokeA implements Function2 {
    public final r_2 modifier;
    public final String subtitle;
    public final long positionUs;
    public final int changed;
    public final int index;

    public PluginInvokeA(r_2 modifier, String subtitle,
                         long positionUs, int changed, int index) {
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.positionUs = positionUs;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only checked: a non-Integer fails the cast and null throws
        // NullPointerException.
        m_2 composer = (m_2) obj;
        ((Integer) obj2).getClass();
        // Forces the lowest bit of changed on before conversion; 6 becomes 7, 7 stays 7.
        int changedFlags = b0.r_2.A(this.changed | 1);
        String text = this.subtitle;
        long offset = this.positionUs;
        int groupKey = this.index;
        r_2 modifier = this.modifier;
        CoreUtilsKt.renderSubtitle(modifier, text, offset, composer,
                changedFlags, groupKey);
        return Unit.INSTANCE;
    }
}
