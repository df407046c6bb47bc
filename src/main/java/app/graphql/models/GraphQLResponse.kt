package app.graphql.models

import kotlinx.serialization.Serializable

/**
 * A GraphQL answer: data, or errors (each with its message), or both.
 */
@Serializable
data class GraphQLResponse<T>(
    val data: T? = null,
    val errors: List<GraphQLError>? = null,
)

@Serializable
data class GraphQLError(val message: String? = null)

typealias GraphQlResponse<T> = GraphQLResponse<T>
