/*
 * A receiver for events made of an int kind and a serializable value, plus a reset.
 */
package app.store;

import java.io.Serializable;

public interface EventSink {
    void deliver(int kind, Serializable value);
    void reset();
}
