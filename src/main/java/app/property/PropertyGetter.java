/*
 * Declares getValue, which takes a receiver object and an app.reflect.p_2 argument and returns an
 * Object.
 */
package app.property;

import app.reflect.p_2;

public interface PropertyGetter {
    Object getValue(Object thisRef, p_2 property);
}
