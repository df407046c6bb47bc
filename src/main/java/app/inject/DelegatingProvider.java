/*
 * Adapts a ValueProvider to the Provider type by forwarding each get() call straight to the
 * wrapped delegate.
 */
package app.inject;

import app.provider.ValueProvider;

public final class DelegatingProvider implements Provider {
    public final ValueProvider delegate;

    public DelegatingProvider(ValueProvider delegate) { this.delegate = delegate; }

    @Override public Object get() { return this.delegate.get(); }
}
