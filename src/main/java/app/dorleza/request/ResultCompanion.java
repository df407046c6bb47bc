/*
 * serializer() forwards to ReadFeedbackContent.Companion and returns its KSerializer without
 * building one here.
 */
package app.dorleza.request;

import kotlinx.serialization.KSerializer;

public final class ResultCompanion {
    public final KSerializer serializer() {
        return ReadFeedbackContent.Companion.serializer();
    }
}
