package app.player.ui

/** The transaction history's state: Loading until the first load, then Success or ErrorState. */
abstract class DrmTodayResult

/** No transactions loaded yet. */
object Loading : DrmTodayResult() {
    override fun toString() = "Loading"
}
