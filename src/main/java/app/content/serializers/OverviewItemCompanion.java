package app.content.serializers;

public final class OverviewItemCompanion {
    /**
     * Returns the same static OverviewItemSerializer.INSTANCE on every call; nothing is allocated.
     */
    public final I8.b_2 serializer() {
        return OverviewItemSerializer.INSTANCE;
    }
}
