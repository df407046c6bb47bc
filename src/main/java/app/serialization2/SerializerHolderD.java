/*
 * Returns the shared LinkSerializer.INSTANCE on every call and keeps no state.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderD {
    public final KSerializer serializer() {
        return LinkSerializer.INSTANCE;
    }
}
