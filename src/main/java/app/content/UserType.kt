package app.content

/**
 * Whether the viewer is signed in (USER) or not (NONE).
 */
enum class UserType {
    NONE,
    USER,
}
