/*
 * Declares a single-method interface yielding an untyped Object value.
 */
package app.provider;

public interface ValueSupplier {

    public Object getValue();
}
