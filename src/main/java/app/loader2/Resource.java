/*
 * Contract for a loaded value: its class, the value itself, its size, and recycling.
 */
package app.loader2;

public interface Resource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
