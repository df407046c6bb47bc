package app.model.serializers;

public final class PrimitiveCompanion {
    /**
     * Always returns the shared ScheduleProgramItemSerializer instance and never builds a new one.
     */
    public final I8.b_2 serializer() {
        return ScheduleProgramItemSerializer.INSTANCE;
    }
}
