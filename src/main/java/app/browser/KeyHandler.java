package app.browser;

import android.view.KeyEvent;

/**
 * Cases 0 and 1 also require key code 1; the default case reacts to any event of type H0.a_2.b,
 * whatever the key.
 */
public final class KeyHandler implements X7.c_2 {
    public final int kind;
    public final X7.a_2 onKey;

    public KeyHandler(int kind, X7.a_2 onKey) {
        this.kind = kind;
        this.onKey = onKey;
    }

    @Override
    public final Object invoke(Object p1) {
        H0.b_2 keyEventWrapper = (H0.b_2) p1;
        switch (kind) {
            // key down of key 1: run the action and consume the event
            case 0: {
                KeyEvent event = keyEventWrapper.a;
                if (H0.a_2.a(a2.a_2.f(event, "it"), H0.a_2.b)) {
                    int keyCode = H0.c_2.d(event);
                    if (H0.c_2.b(keyCode, 1)) {
                        onKey.invoke();
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }

            // key down of key 1: the action decides whether the event is consumed
            case 1: {
                KeyEvent event = keyEventWrapper.a;
                if (H0.a_2.a(a2.a_2.f(event, "it"), H0.a_2.b)) {
                    int keyCode = H0.c_2.d(event);
                    if (H0.c_2.b(keyCode, 1)) {
                        // onKey must return a Boolean here; a null or another type throws instead
                        // of yielding false.
                        return ((Boolean) onKey.invoke()).booleanValue();
                    }
                }
                return Boolean.FALSE;
            }

            // any key down: run the action and consume the event
            default: {
                KeyEvent event = keyEventWrapper.a;
                if (H0.a_2.a(a2.a_2.f(event, "event"), H0.a_2.b)) {
                    onKey.invoke();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        }
    }
}
