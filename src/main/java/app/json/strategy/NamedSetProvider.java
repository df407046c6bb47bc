/*
 * Anything that can report a raw, untyped Set of keys.
 */
package app.json.strategy;

import java.util.Set;

public interface NamedSetProvider {
    Set getKeys();
}
