/*
 * Holds the outcome of an authorization call as a serializable data class whose properties all
 * have defaults, so absent keys decode to an empty deviceSession or to nulls. Its companion lists
 * one element serializer per property in declaration order, nullable wherever the property is.
 */
package app.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import app.serialization.ChildSerializers
import app.auth.NextStep
import kotlinx.serialization.Serializable

@Serializable
data class AuthorizeResult(
    val deviceSession: String = "",
    val authorizationCode: String? = null,
    val isNewUser: Boolean? = null,
    val isCreatePasswordForNorsaToOnUser: Boolean? = null,
    val deletionDate: String? = null,

    val nextStep: NextStep? = null,
) {
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val childSerializers = ChildSerializers.of(
            String.serializer(),
            String.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            NextStep.serializer().nullable,
        )
    }
}
