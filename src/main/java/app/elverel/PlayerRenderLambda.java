/*
 * Forwards its stored modifier, playback requirement, color and three callbacks to
 * ComposeHelpersKt.ActionDialog each time it is invoked with a composer and an int.
 */
package app.elverel;

import I7.A_2;

import app.cast.toast.PlaybackRequirement;
import app.subscription3.ComposeHelpersKt;

import b0.m_2;

import p0.r_2;

public final class PlayerRenderLambda implements X7.e_2 {
    public final r_2 modifier;
    public final PlaybackRequirement source;
    public final long color;
    public final X7.a_2 onPlay;
    public final X7.a_2 onPause;
    public final X7.a_2 onSeek;
    public final int flags;

    public PlayerRenderLambda(r_2 modifier, PlaybackRequirement playbackRequirement, long color, X7.a_2 onPlay, X7.a_2 onPause, X7.a_2 onSeek, int flags) {
        this.modifier = modifier;
        this.source = playbackRequirement;
        this.color = color;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        ((Integer) obj2).intValue();
        // The second argument is cast and unboxed but not used, so a non-Integer throws
        // ClassCastException. flags | 1 sets bit 0 before b0.r_2.A, so flags 4 become 5.
        ComposeHelpersKt.ActionDialog(this.modifier, this.source, this.color, this.onPlay, this.onPause, this.onSeek, composer, b0.r_2.A(this.flags | 1));
        return A_2.a;
    }
}
