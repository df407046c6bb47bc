/*
 * Returns the shared StudioInformationSerializer.INSTANCE on every call; no state is held.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderF {
    public final KSerializer serializer() {
        return StudioInformationSerializer.INSTANCE;
    }
}
