package app.playback

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import testing.BackendStandIn

/** The stand-in's data-file viewer (0900000001) signed in by passcode: the access token. */
fun standInToken(): String {
    val form = "application/x-www-form-urlencoded"
    val code = field(post("/api/identity/v1/first-party-native-app/authorize", "phone_number=0900000001&passcode=123456", form), "authorization_code")
    return field(post("/api/identity/v1/protocol/openid-connect/token", "grant_type=authorization_code&code=$code", form), "access_token")
}

/** A GraphQL [query] sent as [token]'s viewer: the answer's data. */
fun standInQuery(token: String, query: String): JsonObject =
    Json.parseToJsonElement(post("/graphql", """{"query":${Json.encodeToString(String.serializer(), query)}}""", "application/json", token)).jsonObject["data"]!!.jsonObject

private fun post(path: String, body: String, type: String, token: String? = null): String {
    val connection = URL(BackendStandIn.BASE_URL + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", type)
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    connection.outputStream.use { it.write(body.toByteArray()) }
    return connection.inputStream.bufferedReader().use { it.readText() }
}

private fun field(json: String, name: String) = Json.parseToJsonElement(json).jsonObject[name]!!.jsonPrimitive.content
