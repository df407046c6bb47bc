package app.content.serializers;

public final class GradientColorCompanion {
    /**
     * Returns the same static GradientColorSerializer.INSTANCE on every call; nothing is
     * allocated.
     */
    public final I8.b_2 serializer() {
        return GradientColorSerializer.INSTANCE;
    }
}
