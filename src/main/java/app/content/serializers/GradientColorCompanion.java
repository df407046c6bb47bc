/*
 * Each serializer() call returns the shared GradientColorSerializer.INSTANCE as a
 * kotlinx.serialization KSerializer.
 */
package app.content.serializers;

public final class GradientColorCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return GradientColorSerializer.INSTANCE;
    }
}
