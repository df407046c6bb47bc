package app.exception

/** The K+ partner no longer accepts this device's session (it plays on another device). */
class KPlusSessionException(message: String? = null) : Exception(message)
