/*
 * Fills a LazyRow with a keyboard row. Kind 0 adds a leading item, one key per entry of letters,
 * and a button that switches to numbers. Any other kind adds one key per entry of digits, then a
 * button that switches to letters and a backspace key. onInput flows into the character keys and
 * backspace, onAction into the switch buttons, and state is the focus requester for those buttons.
 */
package app.ui.lambda

import app.content.AddOnSubscriptionPlanResponse
import app.ui.list.IndexedContentTypeLambda
import app.ui.list.IndexedKeyLambda
import app.ui.list.ItemKeyLambda
import compose.focus.FocusRequester
import compose.lambda.ComposableLambda
import compose.lazy.LazyListScope

internal class LazyRowContentLambda(
    private val onInput: (Any?) -> Any?,
    private val state: FocusRequester,
    private val onAction: () -> Any?,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val `$this$LazyRow` = scope

        when (kind) {
            0 -> {
                `$this$LazyRow`.item(content = AddOnSubscriptionPlanResponse.letterRowLeadingItem)
                // One item per letter; the key and content-type lambdas receive the same list as
                // the content lambda, so index i always refers to the same letter.
                `$this$LazyRow`.items(
                    letters.size,
                    IndexedKeyLambda(7, ItemKeyLambda(16), letters),
                    IndexedContentTypeLambda(letters, 5),
                    ComposableLambda(2039820996, KeyItemLambda(letters, onInput, 1), true)
                )
                // Here "123_button" is passed as the content type rather than as a key.
                `$this$LazyRow`.item(
                    contentType = "123_button",
                    content = ComposableLambda(1611563583, ButtonLambda(state, onAction, 0), true)
                )
            }

            else -> {
                `$this$LazyRow`.items(
                    digits.size,
                    IndexedKeyLambda(8, ItemKeyLambda(17), digits),
                    IndexedContentTypeLambda(digits, 6),
                    ComposableLambda(2039820996, KeyItemLambda(digits, onInput, 2), true)
                )
                `$this$LazyRow`.item(
                    key = "abc_button",
                    content = ComposableLambda(1304596046, ButtonLambda(state, onAction, 1), true)
                )
                // Backspace reuses onInput through ItemButtonLambda kind 1 instead of taking a
                // separate callback.
                `$this$LazyRow`.item(
                    key = "backspace_button",
                    content = ComposableLambda(-2128337467, ItemButtonLambda(1, onInput), true)
                )
            }
        }

    }

}
