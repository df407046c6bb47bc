package app.dorleza.request;

import I8.b_2;

public final class ConfigCompanion {
    /**
     * Returns the shared static instance, so every call yields the same serializer object.
     */
    public final b_2 serializer() {
        return ExchangeTokenRequestSerializer.INSTANCE;
    }
}
