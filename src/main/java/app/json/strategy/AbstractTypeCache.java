/*
 * Empty abstract base with no members of its own.
 */
package app.json.strategy;

public abstract class AbstractTypeCache {
}
