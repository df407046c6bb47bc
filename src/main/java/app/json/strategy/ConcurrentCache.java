/*
 * Wraps a single untyped ConcurrentHashMap that is created with each instance.
 */
package app.json.strategy;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCache {
    public final ConcurrentHashMap map = new ConcurrentHashMap();
}
