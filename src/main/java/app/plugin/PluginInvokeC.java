/*
 * Deferred call that replays ComposeUtilsKt.ExpiryStatusLabel with the captured expiry values and
 * a new composer.
 */
package app.plugin;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.inject.ComposeUtilsKt;

import b0.m_2;

import b0.r_2;

public final class PluginInvokeC implements Function2 {
    /**
     * Selects a switch branch, but both branches make the identical call, so every kind gives the
     * same result.
     */
    public final int kind;
    public final boolean expired;
    /**
     * Boxed and possibly null; passed through unchanged to ExpiryStatusLabel.
     */
    public final Long expiryMs;
    public final Long nowMs;
    public final int changed;

    public PluginInvokeC(boolean expired, Long expiryMs, Long nowMs, int changed, int kind) {
        this.kind = kind;
        this.expired = expired;
        this.expiryMs = expiryMs;
        this.nowMs = nowMs;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int c = this.kind;
        // The next line unboxes the second argument, which rejects null or a non-Integer; its
        // value is not used.
        m_2 composer = (m_2) obj;
        ((Integer) obj2).intValue();
        switch (c) {
            case 0:
                {
                    // Sets the lowest bit of changed before conversion, so 4 becomes 5.
                    int changedFlags = r_2.A(this.changed | 1);
                    ComposeUtilsKt.ExpiryStatusLabel(this.expired, this.expiryMs, this.nowMs, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = r_2.A(this.changed | 1);
                    ComposeUtilsKt.ExpiryStatusLabel(this.expired, this.expiryMs, this.nowMs, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
