package app.preferences

import android.content.SharedPreferences

/**
 * The app's secure preferences (SecureStorage's), for code that reads them without a component at
 * hand: the player's K+ session timer reads when the K+ session started.
 */
object AppPreferences {
    lateinit var sharedPreferences: SharedPreferences
}
