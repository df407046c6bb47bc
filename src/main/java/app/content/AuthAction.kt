package app.content

/**
 * What an authorize call asks of the identity API besides the sign-in itself; its name goes out
 * in lower case.
 */
enum class AuthAction {
    LOGIN,
    MIGRATE,
}
