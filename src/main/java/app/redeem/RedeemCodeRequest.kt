/*
 * Sends the wrapped code string to codeRepository.redeem and returns its Result unchanged.
 */
package app.redeem

class RedeemCodeRequest
constructor(
    private val repository: RedeemCodeViewModel,
    private val redeemCode: RedeemCode
) {

    suspend operator fun invoke(): Result<*> {
        return repository.codeRepository.redeem(redeemCode.code)
    }
}
