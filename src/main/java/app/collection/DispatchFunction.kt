/*
 * Bundles many unrelated two-argument functions into one class, with the branch fixed by kind at
 * construction. Each branch casts its arguments to set types, so passing the wrong pair for a kind
 * throws ClassCastException. Several branches build list keys from an index and an item. Others
 * fold or combine coroutine context elements, compare two player states, or save registry states
 * into a map. Any kind not listed, negatives included, runs the last branch.
 */
package app.collection

import app.player.PlayerState
import app.plan.PlanWrapper
import app.rows.RowItem
import app.schedule.ScheduleChannelItem
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.cio.ConnectionOptions
import io.ktor.http.cio.HttpParserKt
import io.ktor.http.cio.internals.AsciiCharTree
import io.ktor.http.cio.internals.CharsKt
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import m0.b_2
import m0.d_2
import m0.f_2
import r8.y_2
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import y.Q0_2

class DispatchFunction(private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = first as Int
                val item = second as OverviewItem
                // Items without an id fall back to a positional key
                val id = item.id.takeUnless { it.isBlank() }
                // Example: index 2 with a blank id gives content_2, while a non-blank id is
                // returned unchanged.
                id ?: "content_$index"
            }
            1 -> {
                // The index is cast only for the type check, and the key is the wrapped plan's id.
                first as Int
                val tierState = second as PlanWrapper
                tierState.plan.id
            }
            2 -> {
                first as Int
                val plan = second as SubscriptionPlan
                plan.id
            }
            // Kinds 3 to 12 only cast both arguments and hand them to the named helpers, returning
            // whatever those return.
            3 -> HttpRequestRetryConfig.g(first as HttpRetryModifyRequestContext, second as HttpRequestBuilder)
            4 -> BuildersKt.o(first as URLBuilder, second as URLBuilder)
            5 -> BuildersKt.p(first as URLBuilder, second as URLBuilder)
            6 -> ConnectionOptions.b(first as Pair<*, *>, second as Int)
            7 -> ConnectionOptions.Companion.b(first as Char, second as Int)
            8 -> ConnectionOptions.Companion.a(first as Char, second as Int)
            9 -> HttpParserKt.a(first as Char, second as Int)
            10 -> HttpParserKt.b(first as Char, second as Int)
            11 -> AsciiCharTree.Companion.b(first as CharSequence, second as Int)
            12 -> CharsKt.a(first as HttpMethod, second as Int)
            13 -> {
                // Example: index 4 and product id p give 4_p, so the same product at two positions
                // gets two distinct keys.
                val index = first as Int
                val product = second as Product
                "${index}_${product.id}"
            }
            14 -> {
                first as b_2
                val holder = second as d_2
                val registries = holder.d
                val keys = registries.b
                val values = registries.c
                val metadata = registries.a
                // Each metadata long covers a group of eight slots. lastIndex is the final group
                // scanned; with fewer than two longs it is negative and the walk is skipped.
                val lastIndex = metadata.size - 2
                // savedStates is the holder's own map, so it is edited in place and then returned.
                val savedStates = holder.c
                // Walks the registry map's occupied slots, saving each registry and dropping empty states
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var word = metadata[group]
                        // A group is scanned unless the mask test rejects all eight of its bytes
                        // at once.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for groups before lastIndex and 7 at lastIndex. With
                            // lastIndex 1, group 0 scans slots 0 to 7 and group 1 scans slots 8 to
                            // 14.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A low byte below 0x80 marks a used slot, whose key and value
                                // both sit at index group*8+slot.
                                if ((word and 0xffL) < 0x80L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val saved = (values[index] as f_2).e()
                                    // An empty result removes any earlier entry for the key
                                    // instead of storing an empty one.
                                    if (saved.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates[key] = saved
                                    }
                                }
                                word = word shr 8
                            }
                            // Only the group at lastIndex has count 7, so this break ends the walk
                            // at the same point as the lastIndex check below.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // An empty map is reported as null.
                if (savedStates.isEmpty()) null else savedStates
            }
            15 -> {
                first as b_2
                // Returns the second argument unchanged after the first is type-checked.
                second
            }
            16 -> {
                // Kinds 16 and 21 ignore the element: 16 returns the flag, and 21 adds one to the
                // running count, so 2 becomes 3.
                val flag = first as Boolean
                second as CoroutineContext.Element
                flag
            }
            // Kinds 17 and 18 behave identically, both adding the element to the context.
            17 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            18 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            19 -> {
                first as Int
                val item = second as RowItem
                item.key
            }
            20 -> first == second
            21 -> {
                val count = first as Int
                second as CoroutineContext.Element
                count + 1
            }
            22 -> {
                // Counts thread context elements; zero means the single element itself is returned
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // A non-Int first value counts as 1 and yields 2. An Int 0 yields the element
                    // itself, and 3 yields 4.
                    val count = first as? Int ?: 1
                    if (count == 0) element else count + 1
                } else {
                    // Elements that are not thread context elements leave the accumulated value
                    // untouched.
                    first
                }
            }
            23 -> {
                val found = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                // Keeps the first thread context element met; first stays null until one appears.
                found ?: element as? ThreadContextElement<*>
            }
            24 -> {
                val state = first as y_2
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // The value returned by updateThreadContext goes into b and the element into c
                    // at the same index d, then d advances. Both arrays need a free slot for every
                    // thread element folded in.
                    val value = element.updateThreadContext(state.a)
                    val i = state.d
                    state.b[i] = value
                    state.d = 1 + i
                    state.c[i] = element
                }
                state
            }
            25 -> {
                val index = first as Int
                val channel = second as ScheduleChannelItem
                // A null channel id falls back to the Int index itself, not to a string.
                channel.id ?: index
            }
            26 -> {
                first as Int
                val schedule = second as ScheduleProgramItem
                schedule.id
            }
            27 -> {
                val previous = first as PlayerState
                val current = second as PlayerState
                val content: PlayingContent = current.content
                // True when both states point at the same content. Ordinal 3 compares groupId, 4
                // compares streamId, and any other ordinal compares id, so two streams with equal
                // streamId match even when their ids differ.
                val ordinal = content.contentType().ordinal
                val previousContent: PlayingContent = previous.content
                // The identity compared depends on the current content's type
                if (ordinal != 3) {
                    if (ordinal != 4) previousContent.id == content.id
                    else previousContent.streamId == content.streamId
                } else {
                    previousContent.groupId == content.groupId
                }
            }
            28 -> {
                // The first argument is only type-checked, and the result comes from calling g()
                // on the second.
                first as b_2
                (second as Q0_2).g()
            }
            else -> {
                // Example: index 1 and video id v give content_v_1.
                val index = first as Int
                val video = second as EventExtraVideo
                "content_${video.id}_$index"
            }
        }
    }
}
