/*
 * Links a class, a second target class and the Provider for them, all fixed at construction.
 */
package app.binding;

import app.coding.Provider;

public final class ProviderBinding {
    public final Class target;
    public final Class type;
    public final Provider provider;

    /**
     * The first argument becomes type and the second becomes target, so the order of the two
     * classes matters to callers.
     */
    public ProviderBinding(Class cls, Class cls2, Provider provider) {
        this.type = cls;
        this.target = cls2;
        this.provider = provider;
    }
}
