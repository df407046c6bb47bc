/*
 * Pairs a class with the Factory used for it; both fields are fixed at construction.
 */
package app.binding;

import app.coding.Factory;

public final class FactoryBinding {
    public final Factory factory;
    public final Class type;

    public FactoryBinding(Class cls, Factory factory) {
        this.type = cls;
        this.factory = factory;
    }
}
