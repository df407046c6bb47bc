package app.content.serializers;

public final class ChannelCompanion {
    /**
     * Returns the same static ChannelSerializer.INSTANCE on every call; nothing is allocated.
     */
    public final I8.b_2 serializer() {
        return ChannelSerializer.INSTANCE;
    }
}
