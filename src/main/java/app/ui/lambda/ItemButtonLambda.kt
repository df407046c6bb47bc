/*
 * Composable item content for the action and backspace keys. Kind 0 draws the action key and any
 * other kind draws backspace. Each branch remembers an ItemLambda that wraps onClick, tagged 0 or
 * 1 so the wrapper knows which key fired, and passes it to keyButton with no modifier and 52f.
 * That remembered wrapper lives inside a replace group and is rebuilt only when onClick changes.
 */
package app.ui.lambda

import app.content.AddOnSubscriptionPlanResponse
import compose.lazy.LazyItemScope
import compose.runtime.Composer

internal class ItemButtonLambda(
    private val kind: Int,
    private val onClick: (Any?) -> Any?,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // Same skip test as written with hex elsewhere: 16 is 0x10, so the group is
                // skipped only when bit 0x01 is clear, bit 0x10 is set and the composer is
                // skipping.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnding()
                } else {
                    // the click handler is remembered while onClick stays the same
                    composer.startReplaceGroup(5004770)
                    val invalid = composer.changed(onClick)
                    var remembered = composer.rememberedValue()
                    // Rebuilt when onClick changed or the slot is still empty; otherwise the
                    // stored ItemLambda is reused, keeping the action identity stable across
                    // recompositions.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = ItemLambda(0, onClick)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as () -> Any?
                    composer.end(false)
                    keyButton(
                        null,
                        52f,
                        action,
                        AddOnSubscriptionPlanResponse.actionKeyContent,
                        AddOnSubscriptionPlanResponse.actionKeySecondaryContent,
                        composer,
                        0x6C30,
                        0x1
                    )
                }
            }

            else -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnding()
                } else {
                    // Mirrors the kind 0 branch, but stores ItemLambda kind 1, so the backspace
                    // key gets its own wrapper around the same onClick.
                    composer.startReplaceGroup(5004770)
                    val invalid = composer.changed(onClick)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = ItemLambda(1, onClick)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as () -> Any?
                    composer.end(false)
                    // Backspace uses the same size and flags as the action key; only the content
                    // pair differs.
                    keyButton(
                        null,
                        52f,
                        action,
                        AddOnSubscriptionPlanResponse.backspaceKeyContent,
                        AddOnSubscriptionPlanResponse.backspaceKeySecondaryContent,
                        composer,
                        0x6C30,
                        0x1
                    )
                }
            }
        }
    }
}
