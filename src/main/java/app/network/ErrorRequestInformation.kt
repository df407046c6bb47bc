package app.network

/**
 * request and response may be null; message is always present.
 */
data class ErrorRequestInformation(val url: String, val statusCode: Int, val request: String?, val response: String?, val message: String)

/**
 * The details of a failed request as the error reporter takes them.
 */
fun createErrorDetail(message: String, responseBody: String?, endpoint: String, requestBody: Any?, statusCode: Int) =
    ErrorRequestInformation(endpoint, statusCode, requestBody?.toString(), responseBody, message)
