/*
 * Key-event predicate that checks the event from H0.b_2.a against H0.a_2 constants and checks the
 * stored index against 0 or J7.n_2.U(items), returning a Boolean.
 */
package app.subscription.ui3;

import android.view.KeyEvent;

import util.ExtensionsKt;

public final class KeyCodeFilter implements X7.c_2 {
    /**
     * 0 selects the single H0.a_2.f test, and every other value runs the two-part test.
     */
    public final int kind;
    public final int index;
    public final j8.b_2 items;

    public KeyCodeFilter(int i10, j8.b_2 list, int i11) {
        this.kind = i11;
        this.index = i10;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean matches;
        int i10 = this.kind;
        int i11 = this.index;
        j8.b_2 list = this.items;
        switch (i10) {
            case 0:
                // True only when the event matches H0.a_2.f and index equals J7.n_2.U(items). A
                // match with any other index gives false.
                if (H0.a_2.a(ExtensionsKt.requireNotNull(((H0.b_2) obj).a, "event"), H0.a_2.f)) {
                    if (i11 == J7.n_2.U(list)) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 1:
                KeyEvent nativeKeyEvent = ((H0.b_2) obj).a;
                // && binds tighter than ||, so index 0 with an H0.a_2.e match returns true without
                // the second check. Otherwise the key code, mapped by H0.c_2.a, must match
                // H0.a_2.f while index equals U(items).
                matches = H0.a_2.a(ExtensionsKt.requireNotNull(nativeKeyEvent, "event"), H0.a_2.e);
                // first item on one key or last item on the other
                return Boolean.valueOf(matches && i11 == 0 || H0.a_2.a(H0.c_2.a(nativeKeyEvent.getKeyCode()), H0.a_2.f) && i11 == J7.n_2.U(list));
            default:
                KeyEvent nativeKeyEvent2 = ((H0.b_2) obj).a;
                matches = H0.a_2.a(ExtensionsKt.requireNotNull(nativeKeyEvent2, "event"), H0.a_2.e);
                return Boolean.valueOf(matches && i11 == 0 || H0.a_2.a(H0.c_2.a(nativeKeyEvent2.getKeyCode()), H0.a_2.f) && i11 == J7.n_2.U(list));
        }
    }
}
