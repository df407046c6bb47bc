/*
 * Supplies DrmTodayPayload.INSTANCE as the deserialization strategy for payloads.
 */
package drm.today;

import serialization.DeserializationStrategy;

public final class PayloadSerializers {
    public final DeserializationStrategy serializer() {
        return DrmTodayPayload.INSTANCE;
    }
}
