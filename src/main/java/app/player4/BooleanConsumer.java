/*
 * Turns a Boolean callback into a track refresh: invoked with true it calls refreshState on the
 * MediaTrackController, invoked with false it does nothing, and it returns Unit either way.
 */
package app.player4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.player.tracks.MediaTrackController;

public final class BooleanConsumer implements Function1 {
    public final int kind;
    public final MediaTrackController target;

    public BooleanConsumer(MediaTrackController mediaTrackController, int n) {
        this.kind = n;
        this.target = mediaTrackController;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        // Unboxing throws NullPointerException on a null argument, and the cast throws
        // ClassCastException on a non-Boolean one.
        boolean value = (Boolean)object;
        Unit unit = null;
        // Both branches do the same work, so kind does not change the outcome; kind 0 with true
        // and kind 7 with true each refresh once.
        switch (n) {
            default: {
                if (value) {
                    this.target.refreshState();
                }
                unit = Unit.INSTANCE;
                break;
            }
            case 0: {
                if (value) {
                    this.target.refreshState();
                }
                unit = Unit.INSTANCE;
            }
        }
        return unit;
    }
}
