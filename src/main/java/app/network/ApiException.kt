package app.network

/**
 * What kind of failure an [ApiException] reports.
 */
enum class ErrorType {
    NO_CONNECTION,
    UNAUTHORIZED,
    GRAPHQL,
    ON_APP,
    UNKNOWN,
}

/**
 * A failed API call. [code]: 0 the GraphQL answer held errors, 1 invalid URL, 2 the answer held no
 * data, 3 any other failure.
 */
open class ApiException(
    val code: Int = 1,
    cause: Throwable? = null,
    detail: String? = cause?.message,
    val errorType: ErrorType = ErrorType.UNKNOWN,
) : Exception(detail, cause) {

    /** An answer without data; [message] is the answer as text. */
    constructor(message: String, code: Int = 2) : this(code, null, message)

    /** A GraphQL answer with errors; [body] is the answer as JSON. */
    constructor(errorType: ErrorType, body: String) : this(0, null, body, errorType)
}

/**
 * The server does not know the hash of a persisted query: the caller sends the full query text.
 */
class PersistedQueryNotFoundException : ApiException(0, null, "PersistedQueryNotFound", ErrorType.GRAPHQL)

/**
 * A failed REST answer with its [errorResponse] body.
 */
open class GenericErrorResult(
    errorType: ErrorType,
    message: String?,
    val errorResponse: ErrorResponse? = null,
) : ApiException(3, null, message, errorType) {

    val errorCode: String? get() = errorResponse?.code

    fun code(): String? = errorCode

    fun errorMessage(): String? = message

    fun messageOf(): String? = message
}

/** 401: the session is not (or no longer) signed in. */
class UnauthorizedException(val errorBody: ErrorResponse?) : GenericErrorResult(ErrorType.UNAUTHORIZED, errorBody?.message, errorBody)

/** 403. */
class ForbiddenException(val errorBody: ErrorResponse?) : GenericErrorResult(ErrorType.UNKNOWN, errorBody?.message, errorBody)

/** 429. */
class RateLimitException(val errorBody: ErrorResponse?) : GenericErrorResult(ErrorType.UNKNOWN, errorBody?.message, errorBody)

/** The call was cancelled: still a cancellation, as its callers rethrow it (SearchSubmitter) and coroutines end on it. */
class CancelledException : kotlin.coroutines.cancellation.CancellationException("Cancelled")

/** The device has no network. */
class NetworkException : ApiException(3, null, "No connection", ErrorType.NO_CONNECTION)

/** The partner refuses this account its channels; [message] tells the viewer why. */
class AccessDeniedException(message: String) : ApiException(message, 3)
