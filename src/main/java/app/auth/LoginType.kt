package app.auth

/**
 * Why the user is in the sign-in flow: signing in, registering a first passcode, or recovering a
 * forgotten one.
 */
enum class LoginType {
    LOGIN,
    REGISTER,
    RECOVER_PASS,
}
