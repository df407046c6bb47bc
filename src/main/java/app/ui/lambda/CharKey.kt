package app.ui.lambda

data class CharKey(val character: String) : PlanSource() {
    /**
     * Prints as "Char(char=A)" instead of the default data-class form.
     */
    override fun toString(): String = "Char(char=$character)"
}
