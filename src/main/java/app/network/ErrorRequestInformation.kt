package app.network

/**
 * request and response may be null; message is always present.
 */
data class ErrorRequestInformation(val url: String, val statusCode: Int, val request: String?, val response: String?, val message: String)
