package app.ui.compose2;

import androidx.compose.ui.input.key.KeyEvent;
import kotlin.jvm.functions.Function1;

public final class EventSelector implements Function1 {
    public static final EventSelector ACTION_EVENT = new EventSelector(0);
    public static final EventSelector ACTION_EVENT_ALT = new EventSelector(1);
    public final int mode;

    public EventSelector(int mode) {
        this.mode = mode;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // Both modes tell whether the event's key is Enter (its key compared by key code), so
        // ACTION_EVENT and ACTION_EVENT_ALT behave identically.
        switch (this.mode) {
            case 0:
                return ((KeyEvent) obj).getNativeKeyEvent().getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER;
            default:
                return ((KeyEvent) obj).getNativeKeyEvent().getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER;
        }
    }
}
