/*
 * Each serializer() call returns the shared ChannelSerializer.INSTANCE as a kotlinx.serialization
 * KSerializer.
 */
package app.content.serializers;

public final class ChannelCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ChannelSerializer.INSTANCE;
    }
}
