package app.serial;

import app.json.strategy.DeserializationStrategy;

public final class SecondarySerializerHolder {
    /**
     * Returns the same static INSTANCE on every call; no state here.
     */
    public final DeserializationStrategy serializer() { return OnDrmProviderSerializer.INSTANCE; }
}
