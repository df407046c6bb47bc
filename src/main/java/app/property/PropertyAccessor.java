/*
 * Extends PropertyGetter with setValue, which takes the receiver, an app.reflect.p_2 argument and
 * the new value.
 */
package app.property;

import app.reflect.p_2;

public interface PropertyAccessor extends PropertyGetter {
    void setValue(Object thisRef, p_2 property, Object value);
}
