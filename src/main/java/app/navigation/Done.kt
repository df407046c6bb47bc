package app.navigation

/** How the sign-in flow ended: the user is signed in. */
object Done
