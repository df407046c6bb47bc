/*
 * Wraps a MainActivity as a no-argument Kotlin function, so invoking it calls the activity's
 * handleCallback and yields Unit.
 */
package app.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import vn.norsato.seenow.tv.presentation.main.MainActivity;

public final class ActivityCallback implements Function0 {

    /**
     * Selects the switch branch in invoke. Both branches do the same thing, so every value of kind
     * leads to the same call.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = MainActivity.defaultValue;
                // This call is the only effect; the returned Unit carries no data.
                activity.handleCallback();
                return unit;
            }
            default: {
                int i = MainActivity.defaultValue;
                activity.handleCallback();
                return unit;
            }
        }
    }
}
