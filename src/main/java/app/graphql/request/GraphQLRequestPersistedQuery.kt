/*
 * Names a persisted query by its SHA-256 hash; version defaults to 1 when omitted.
 */
package app.graphql.request

import kotlinx.serialization.Serializable

@Serializable
data class GraphQLRequestPersistedQuery(
    val sha256Hash: String,
    val version: Int = 1,
)
