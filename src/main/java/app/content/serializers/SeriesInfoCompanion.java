package app.content.serializers;

public final class SeriesInfoCompanion {
    /**
     * Returns the same static SeriesInfoSerializer.INSTANCE on every call; nothing is allocated.
     */
    public final I8.b_2 serializer() {
        return SeriesInfoSerializer.INSTANCE;
    }
}
