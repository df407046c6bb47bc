/*
 * Returns the DrmTodayProviderSerializer singleton as the deserialization strategy on each call.
 */
package app.serial;

import kotlinx.serialization.DeserializationStrategy;

public final class PrimarySerializerHolder {
    public final DeserializationStrategy serializer() { return DrmTodayProviderSerializer.INSTANCE; }
}
