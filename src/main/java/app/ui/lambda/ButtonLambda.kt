/*
 * Composable item content that draws one mode-switch key, focusable through the given requester.
 * Kind 0 draws the numbers key and wraps onClick in a CallbackAdapter that is remembered inside a
 * replace group. Any other kind draws the letters key and passes onClick unwrapped. Both branches
 * skip recomposition when the changed bits and the composer allow it.
 */
package app.ui.lambda

import app.content.AddOnSubscriptionPlanResponse
import app.subscription.ui.CallbackAdapter
import compose.focus.FocusRequester
import compose.focus.focusRequester
import compose.lazy.LazyItemScope
import compose.modifier.Modifier
import compose.runtime.Composer

internal class ButtonLambda(
    private val tint: FocusRequester,
    private val onClick: () -> Any?,
    private val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // Since infix and binds tighter than ==, this reads (changed and 0x11) == 0x10;
                // for example changed 0x12 gives 0x10 and may skip, while 0x11 gives 0x11 and
                // always redraws.
                if (changed and 0x11 == 0x10 && composer.skipping) {
                    composer.skipToGroupEnding()
                } else {
                    val modifier = Modifier.focusRequester(tint)
                    // the click handler is remembered while onClick stays the same
                    composer.startReplaceGroup(5004770)
                    val invalid = composer.changed(onClick)
                    var remembered = composer.rememberedValue()
                    // A new adapter is built only when onClick differs from the last composition
                    // or nothing has been stored yet, so recompositions with the same onClick
                    // reuse one instance.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = CallbackAdapter(4, this.onClick)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as () -> Any?
                    composer.end(false)
                    // The modifier carries the focus requester, and the float argument is zero
                    // here; the letters branch passes the same trailing integers.
                    keyButton(
                        modifier,
                        0f,
                        action,
                        AddOnSubscriptionPlanResponse.numbersKeyContent,
                        AddOnSubscriptionPlanResponse.numbersKeySecondaryContent,
                        composer,
                        0x6C00,
                        0x2
                    )
                }
            }

            else -> {
                if (changed and 0x11 == 0x10 && composer.skipping) {
                    composer.skipToGroupEnding()
                } else {
                    keyButton(
                        Modifier
                            .focusRequester(tint),
                        0f,
                        this.onClick,
                        AddOnSubscriptionPlanResponse.lettersKeyContent,
                        AddOnSubscriptionPlanResponse.lettersKeySecondaryContent,
                        composer,
                        0x6C00,
                        0x2
                    )
                }
            }
        }

    }
}
