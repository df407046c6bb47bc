/*
 * Runs one stored no-argument action and shapes its result according to kind. Most kinds return
 * Unit, kind 8 returns true, and kinds 5 and 6 return the action's number clamped to 0..1. Every
 * unlisted kind returns the action's result cast to UserProfileV2.
 */
package app.subscription.ui

import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

// Adapter wrapping a 0-arity lambda as a Function0 callback.
class CallbackAdapter(
    val kind: Int,
    val action: (() -> Any?)?
) : () -> Any {

    /**
     * Every branch except 11 and 12 dereferences action with !!, so a null action throws
     * NullPointerException there; 11 and 12 simply skip the call.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val refSeriesCache = action!!
                refSeriesCache()
                Unit
            }
            1 -> {
                val onSubtitleClick = action!!
                onSubtitleClick()
                Unit
            }
            2 -> {
                val onExit = action!!
                onExit()
                Unit
            }
            3 -> {
                val onBackPlayer = action!!
                onBackPlayer()
                Unit
            }
            4 -> {
                val seekAbsolute = action!!
                seekAbsolute()
                Unit
            }
            5 -> {
                // The action must return a Number: for example 1.4 becomes 1.0f, -0.2 becomes
                // 0.0f, and 0.35 passes unchanged.
                val frame = action!!
                (frame() as Number).toFloat().coerceIn(0f, 1f)
            }
            6 -> {
                val value = action!!
                (value() as Number).toFloat().coerceIn(0f, 1f)
            }
            7 -> {
                val onBackAction = action!!
                onBackAction()
                Unit
            }
            8 -> {
                val onExit = action!!
                onExit()
                // Returns true rather than Unit after the call, so a caller reading this result as
                // a Boolean gets true.
                true
            }
            9 -> {
                val seekAbsolute = action!!
                seekAbsolute()
                Unit
            }
            10 -> {
                val onNextEpisode = action!!
                onNextEpisode()
                Unit
            }
            11 -> {
                val seekSubtitle = action
                seekSubtitle?.invoke()
                Unit
            }
            12 -> {
                val seekTo = action
                seekTo?.invoke()
                Unit
            }
            13 -> {
                val onBackPlayer = action!!
                onBackPlayer()
                Unit
            }
            14 -> {
                val onOpenQuality = action!!
                onOpenQuality()
                Unit
            }
            else -> {
                // Reached for kind 15 and above and for negative kinds; a null result throws
                // NullPointerException and a result of another type throws ClassCastException.
                val decodeField = action!!
                decodeField()!! as UserProfileV2
            }
        }
}
