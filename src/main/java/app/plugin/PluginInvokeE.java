/*
 * Deferred call that replays PlayerComposablesKt.ProgressBar with the captured modifier, action,
 * position, duration and index, and with the composer supplied on invoke.
 */
package app.plugin;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import app.config.PlayerComposablesKt;

import b0.m_2;

import p0.r_2;

public final class PluginInvokeE implements Function2 {
    public final r_2 modifier;
    public final Function0 action;
    public final long positionMs;
    public final long durationMs;
    public final int index;
    public final int changed;

    public PluginInvokeE(r_2 modifier, Function0 action,
                         long positionMs, long durationMs,
                         int index, int changed) {
        this.modifier = modifier;
        this.action = action;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Integer second argument fails its cast and null throws NullPointerException; the
        // value itself is ignored.
        m_2 composer = (m_2) obj;
        ((Integer) obj2).getClass();
        // changed | 1 forces the low bit before b0.r_2.A, turning 0 into 1 and 2 into 3.
        int changedFlags = b0.r_2.A(this.changed | 1);
        long duration = this.durationMs;
        int key = this.index;
        PlayerComposablesKt.ProgressBar(this.modifier, this.action, this.positionMs,
                duration, key, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
