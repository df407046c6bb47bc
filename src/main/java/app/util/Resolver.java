/*
 * Resolves a value from a producer, a string and an int.
 */
package app.util;

public interface Resolver {
    Object resolve(Producer producer, String str, int i);

}
