/*
 * A serializable response in which all eight properties are strings with defaults, and typeName
 * defaults to "DrmToday". It implements AuthenticationProvider.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class DrmTodayProviderResponse(
    val id: String = "",
    val sessionToken: String = "",
    val sessionID: String = "",
    val assetID: String = "",
    val operatorID: String = "",
    val externalUserID: String = "",
    val merchant: String = "",
    val typeName: String = "DrmToday",
) : AuthenticationProvider {
    companion object
}
