/*
 * Holds one redeem code string; toString prints it as Redeem(code=…).
 */
package app.redeem

data class RedeemCode
constructor(val code: String) {

    override fun toString(): String = "Redeem(code=$code)"
}
