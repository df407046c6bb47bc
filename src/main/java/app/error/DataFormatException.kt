package app.error

/**
 * Extends IllegalArgumentException, so handlers that catch that type also catch this one.
 */
class DataFormatException : IllegalArgumentException {
    constructor(cause: Throwable?) : super(cause)
    constructor(
        message: String,
        cause: Exception?,
    ) : super(message, cause)

    // The int only picks this constructor; it is not stored.
    constructor(
        message: String,
        kind: Int,
    ) : super(message)

    constructor(
        message: String?,
        cause: Throwable?,
    ) : super(message, cause)

    constructor(message: String?) : super(message)
}
