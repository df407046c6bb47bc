/*
 * Packs a one-argument callback and a PlaybackRequirement into a no-argument action. When run, it
 * hands the stored requirement to the callback, ignores what the callback returns and yields Unit.
 */
package app.player4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.cast.toast.PlaybackRequirement;

public final class ConsumerAction implements Function0 {
    public final int kind;
    public final Function1 consumer;
    public final PlaybackRequirement value;

    public ConsumerAction(Function1 function1, PlaybackRequirement playbackRequirement, int n) {
        this.kind = n;
        this.consumer = function1;
        this.value = playbackRequirement;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function1 function1 = this.consumer;
        PlaybackRequirement playbackRequirement = this.value;
        // Kind 0 leaves the switch and every other value takes default, but both paths make the
        // same single call, so the requirement is delivered once per invoke.
        switch (kind) {
            default: {
                function1.invoke(playbackRequirement);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        function1.invoke(playbackRequirement);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
