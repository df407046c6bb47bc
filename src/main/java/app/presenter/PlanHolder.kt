package app.presenter

/** A plan option as its card shows it (FocusChangeListener kind 0): the title shows on focus only with [showTitle]. */
class PlanHolder(val showTitle: Boolean)
