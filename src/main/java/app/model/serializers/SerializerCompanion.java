package app.model.serializers;

public final class SerializerCompanion {
    /**
     * Always returns the shared CategorySerializer instance and never builds a new one.
     */
    public final I8.b_2 serializer() {
        return CategorySerializer.INSTANCE;
    }
}
