/*
 * Names an operation that combines two values into one result.
 */
package app.util;

public interface NamedOperation {
    Object combine(Object obj, Object obj2);

    String getName();
}
