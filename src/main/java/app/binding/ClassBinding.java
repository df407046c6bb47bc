/*
 * Pairs a class with the Binding used for it; both fields are fixed at construction.
 */
package app.binding;

import app.coding.Binding;

public final class ClassBinding {
    public final Class type;
    public final Binding binding;

    public ClassBinding(Class cls, Binding binding) {
        this.type = cls;
        this.binding = binding;
    }
}
