package player

import androidx.compose.runtime.staticCompositionLocalOf
import settings.PlayerSettings

/**
 * The player settings the screen's players are built with (rememberExoPlayer keeps one player per
 * value): the player SDK's settings object unless a screen provides another.
 */
val LocalPlayerConfig = staticCompositionLocalOf<Any> { PlayerSettings }
