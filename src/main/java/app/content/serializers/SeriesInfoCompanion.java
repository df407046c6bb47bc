/*
 * Each serializer() call returns the shared SeriesInfoSerializer.INSTANCE as a
 * kotlinx.serialization KSerializer.
 */
package app.content.serializers;

public final class SeriesInfoCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return SeriesInfoSerializer.INSTANCE;
    }
}
