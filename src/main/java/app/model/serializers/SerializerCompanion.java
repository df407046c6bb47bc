/*
 * Its serializer() returns the shared CategorySerializer.INSTANCE, so every caller gets the same
 * object and none is created.
 */
package app.model.serializers;

public final class SerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return CategorySerializer.INSTANCE;
    }
}
