/*
 * Holds fixed enter state O_2, exit state P_2 and easing b0_2, plus a Compose float state seeded
 * with initialProgress, so progress can change after construction.
 */
package ui.transition;

import b0.H0_2;

import ui.transition.O_2;
import ui.transition.P_2;
import ui.transition.b0_2;

public final class TransitionSpec {
    public final b0_2 easing;
    public final O_2 startState;
    public final P_2 endState;
    public final H0_2 progress;

    public TransitionSpec(O_2 startState, P_2 endState, float initialProgress, b0_2 easing) {
        this.startState = startState;

        this.endState = endState;
        this.progress = androidx.compose.runtime.d_2.e(initialProgress);
        this.easing = easing;
    }

}
