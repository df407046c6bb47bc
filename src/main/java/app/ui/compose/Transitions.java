/*
 * Builds fadeIn and fadeOut once at class load, each from EmptyMarker.INSTANCE and its own
 * ServiceFactory(9), so the two are separate objects built from equal inputs.
 */
package app.ui.compose;

import app.model.ServiceFactory;
import app.runtime.EmptyMarker;
import app.runtime.TransitionSpec;

public abstract class Transitions {
    public static final TransitionSpec fadeIn;
    public static final TransitionSpec fadeOut;

    static {
        EmptyMarker emptyMarker = EmptyMarker.INSTANCE;
        fadeIn = new TransitionSpec(emptyMarker, new ServiceFactory(9));
        fadeOut = new TransitionSpec(emptyMarker, new ServiceFactory(9));
    }
}
