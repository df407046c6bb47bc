/*
 * Four required app identity strings, encoded and decoded by AppSerializer.
 */
package tracking.model

import kotlinx.serialization.Serializable

@Serializable(with = AppSerializer::class)
data class App(
    val build: String,
    val bundleId: String,
    val name: String,
    val version: String
)
