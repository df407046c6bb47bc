/*
 * Its serializer() returns the shared ScheduleProgramItemSerializer.INSTANCE, so every caller gets
 * the same object.
 */
package app.model.serializers;

public final class PrimitiveCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ScheduleProgramItemSerializer.INSTANCE;
    }
}
