/*
 * Each serializer() call returns the shared OverviewItemSerializer.INSTANCE as a
 * kotlinx.serialization KSerializer.
 */
package app.content.serializers;

public final class OverviewItemCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return OverviewItemSerializer.INSTANCE;
    }
}
