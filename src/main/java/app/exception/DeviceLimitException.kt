package app.exception

/** A licence refused because the account already plays on as many devices as it may. */
class DeviceLimitException(message: String? = null) : Exception(message)
