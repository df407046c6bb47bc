package app.tracking.storage;

import android.view.KeyEvent;
import X7.Function1;

public final class KeyEventFilter implements Function1 {
    public final boolean $includeRepeat;

    public KeyEventFilter(boolean $includeRepeat) {
        this.$includeRepeat = $includeRepeat;
    }

    // True for the first key, or for the second key unless $includeRepeat is set.
    @Override
    public final Object invoke(Object o) {
        KeyEvent event = ((H0.b_2) o).a;
        boolean firstKeyMatches = H0.a_2.a(a2.a_2.f(event, "event"), H0.a_2.e);
        boolean secondKeyMatches = H0.a_2.a(H0.c_2.a(event.getKeyCode()), H0.a_2.f);
        // && binds tighter than ||, so $includeRepeat only affects the second check. With it set,
        // only the first key passes.
        return firstKeyMatches || secondKeyMatches && !this.$includeRepeat;
    }
}
