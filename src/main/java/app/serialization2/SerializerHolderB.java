/*
 * Returns the shared ContactSerializer.INSTANCE on every call and keeps no state.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderB {
    public final KSerializer serializer() {
        return ContactSerializer.INSTANCE;
    }
}
