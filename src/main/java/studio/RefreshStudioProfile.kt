package studio

/** Asks the studio page to load its profile again (at start, and after a sign-in made for a follow). */
object RefreshStudioProfile
