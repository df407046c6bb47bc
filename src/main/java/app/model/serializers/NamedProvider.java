/*
 * Provider implementation that carries one name string, set in the constructor and never changed.
 */
package app.model.serializers;

public final class NamedProvider implements Provider {
    public final String name;

    public NamedProvider(String str) {
        this.name = str;
    }
}
