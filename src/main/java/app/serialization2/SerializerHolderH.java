/*
 * Returns the shared StudioProfileSerializer.INSTANCE on every call; no state is held.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderH {
    public final KSerializer serializer() {
        return StudioProfileSerializer.INSTANCE;
    }
}
