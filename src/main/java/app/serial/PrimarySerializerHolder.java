package app.serial;

import app.json.strategy.DeserializationStrategy;

public final class PrimarySerializerHolder {
    /**
     * Returns the same static INSTANCE on every call; no state here.
     */
    public final DeserializationStrategy serializer() { return DrmTodayProviderSerializer.INSTANCE; }
}
