package app.graphql

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * A GraphQL variable as JSON: null, a primitive, a list, or a serializable input object.
 */
inline fun <reified T> T.toJsonElement(): JsonElement = Json.encodeToJsonElement(this)

@JvmName("jsonElementOf")
inline fun <reified T> toJsonElement(value: T): JsonElement = value.toJsonElement()
