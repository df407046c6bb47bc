package app.player.ui

/**
 * Result holding the loaded transactions after a fetch succeeds.
 */
data class Success(val transactions: j8.b_2<*>) : DrmTodayResult()
