package app.cast.toast

/** What a plan timer tells its collector: the time is up (Emit), or the timer was stopped (Cancel). */
enum class PlanCommand {
    Emit,
    Cancel,
}
