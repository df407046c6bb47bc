/*
 * Serializable GraphQL request body; every field defaults to null, so an empty JSON object decodes
 * without error.
 */
package app.graphql.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class GraphQLRequest(
    val query: String? = null,
    val variables: Map<String, JsonElement>? = null,
    val extensions: GraphQLRequestExtensions? = null,
)
