/*
 * Holds the optional persisted-query reference carried in a request's extensions object.
 */
package app.graphql.request

import kotlinx.serialization.Serializable

@Serializable
data class GraphQLRequestExtensions(
    val persistedQuery: GraphQLRequestPersistedQuery? = null,
)
