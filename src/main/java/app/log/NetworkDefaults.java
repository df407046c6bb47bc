/*
 * Holds one shared EmptyCallback instance for callers to reuse.
 */
package app.log;

import app.coroutine3.EmptyCallback;

public interface NetworkDefaults {
    public static final EmptyCallback instance = new EmptyCallback();
}
