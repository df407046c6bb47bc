/*
 * Carries an error message with an optional edtNumber; the one-argument constructor leaves
 * edtNumber null.
 */
package app.login2

data class EdtError(val edtNumber: Int? = null, val errorMessage: String?) : EventFragment() {
    constructor(errorMessage: String?) : this(null, errorMessage)

    override fun toString(): String = "Error(edtNumber=$edtNumber, errorMessage=$errorMessage)"
}
