/*
 * Supplies a value on demand through get, with no arguments.
 */
package app.util;

public interface Producer {
    Object get();

}
