/*
 * serializer() forwards to ExchangeTokenRequest.Companion and returns its KSerializer without
 * building one here.
 */
package app.dorleza.request;

import kotlinx.serialization.KSerializer;

public final class ConfigCompanion {
    public final KSerializer serializer() {
        return ExchangeTokenRequest.Companion.serializer();
    }
}
