/*
 * Stateless shared predicate that returns true for any key input whose event type is not
 * TRIGGER_TYPE, and false for trigger keys.
 */
package app.subscription.state;

import app.functions.Invokable1;
import app.input.KeyInput;
import app.input.KeyType;
import app.keys.KeyEvents;

public final class NonTriggerKeyFilter implements Invokable1 {
    public static final NonTriggerKeyFilter INSTANCE = new NonTriggerKeyFilter();

    @Override
    public final Object invoke(Object o) {
        return !KeyType.isSame(KeyEvents.typeOf(((KeyInput) o).nativeEvent, "event"), KeyType.TRIGGER_TYPE);
    }
}
