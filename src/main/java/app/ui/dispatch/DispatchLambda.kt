/*
 * Maps an integer kind to one of many small callbacks, so one function type can carry two captured
 * values and serve as a Compose effect, a regex match handler, a font resolver, a Cast listener
 * and more. Each instance is built with kind, first and second. invoke casts those captured values
 * and its argument to the types its branch needs, so a wrong pairing fails with
 * ClassCastException. Several effect branches return a dispose handle that holds the same pair
 * they changed, and kind 20 builds a kind 22 instance on the fly. Branches with nothing to return
 * give Unit, kinds 24 to 28 delegate to private helpers, and any kind not listed falls to the last
 * branch.
 */
package app.ui.dispatch

import android.app.Activity
import android.graphics.Typeface
import android.media.session.MediaSession
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import animation.DeferredAnimation
import animation.EmptyDisposeHandle
import animation.InfiniteAnimationState
import animation.InfiniteTransition
import animation.Transition
import animation.TransitionAnimationState
import animation.TransitionUpdateTask
import callbacks.IndexedCallback
import cast.CastMediaSession
import cast.CastStatusInterceptor
import cast.LoadCommandCallback
import casteffects.MediaManagerDisposer
import casteffects.ObserverDisposer
import channelplayer.ChannelPlayerViewModel
import channels.ItemReleaser
import channels.PendingItem
import collection.ObservedSet
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.common.collect.ImmutableList
import composition.ComposableLambda
import content.ContentItem
import dispatchers.HandlerContext
import effects.DisposeHandle
import effects.PairDisposeHandle
import focus.FocusStatus
import focus.FocusStatusImpl
import font.AsyncFontListLoader
import font.AsyncFontLoadTask
import font.AsyncTypefaceResult
import font.CacheKey
import font.DefaultFontFamily
import font.Font
import font.FontFamilyResolver
import font.FontListFontFamily
import font.FontStyles
import font.FontWeight
import font.GenericFontFamily
import font.ImmutableTypefaceResult
import font.LoadedFontFamily
import font.TypefaceRequest
import font.TypefaceResult
import fontutil.FontLoadingStrategies
import fontutil.FontSynthesizer
import graphics.LayerScope
import input.CommitTextCommand
import input.DeleteAllCommand
import input.DeleteSurroundingTextCommand
import input.DeleteSurroundingTextInCodePointsCommand
import input.EditCommand
import input.FinishComposingTextCommand
import input.SetComposingRegionCommand
import input.SetComposingTextCommand
import input.SetSelectionCommand
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.network.sockets.CIOReaderKt
import io.ktor.network.tls.TLSClientHandshake
import io.ktor.utils.io.ByteWriteChannel
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.LayoutPlacement
import layout.Placeable
import logging.Logger
import messagehost.MessageHost
import messages.UiMessage
import navhost.NavGraphBuilder
import navhost.NavHostController
import navigation.NavComposables
import observers.ScreenLifecycleObserver
import playback.PlaybackController
import playback.PlaybackState
import playerstate.PlayerScreenClosed
import playerstate.PlayerViewModel
import retained.RetainedEffectScope
import runtime.DisposableEffectScope
import runtime.LockedCache
import runtime.MutableState
import runtime.ReadRecorder
import runtime.Recomposer
import runtime.RecomposerState
import session.PlayerMediaSession
import shared.AsyncTypefaceCache
import shared.MediaSessionCompatImpl
import subscriptionroutes.PlanDetailsNavType
import subscriptionroutes.PlanDetailsRoute
import subscriptionroutes.PlanRoute
import subscriptionroutes.PlanRouteNavType
import subscriptionroutes.PlanTierArgNavType
import subscriptionroutes.PlanTierPlanArgNavType
import subscriptionroutes.PlanTierRoute
import subscriptionroutes.ProductArgNavType
import subscriptionroutes.ProductTierArgNavType
import subscriptionroutes.ProductTierRoute
import subscriptionroutes.SubscriptionHomeRoute
import subscriptionroutes.SubscriptionNavContent
import subscriptionroutes.SubscriptionRouteContent
import app.subscription.nav.TierNavType
import subscriptionroutes.TierRoute
import subscriptionroutes.TierSummaryNavType
import subscriptionroutes.TierSummaryRoute
import subscriptionvm.PlanSelected
import subscriptionvm.SubscriptionViewModel
import textstyle.TypefaceStyles
import typefaces.PlatformTypefaces
import util.ArgsChecks
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * Single function object that dispatches on [kind] to one of several callbacks,
 * each using [first] and [second] as its captured values.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Writes a finished typeface resolution into the shared cache, or drops it, under the cache's
     * own lock so concurrent resolvers never see a half-updated map.
     */
    private fun cacheTypefaceResult(arg: Any?): Any {
        val cache = first as LockedCache
        val request = second as TypefaceRequest
        val result = arg as TypefaceResult
        synchronized(cache.lock) {
            // A non-cacheable result also evicts any older entry for the same request, so the next
            // lookup for that request resolves again instead of reusing a stale value.
            if (result.cacheable) {
                cache.cache.put(request, result)
            } else {
                cache.cache.remove(request)
            }
        }
        // Returns Unit because the caller uses this only for its side effect.
        return Unit
    }

    /**
     * Effect body: registers an infinite animation with its transition and hands back a handle
     * that holds the same transition and state.
     */
    private fun addInfiniteAnimation(arg: Any?): Any {
        arg as DisposableEffectScope
        val infinite = first as InfiniteTransition
        val state = second as InfiniteAnimationState
        infinite.animations.add(state)
        // Setting the flag after the add makes the transition see a changed child list on its next
        // pass.
        infinite.refreshChildNeeded.value = true
        // The handle keeps both objects, so disposal can reach the exact state added here.
        return PairDisposeHandle(9, infinite, state)
    }

    /**
     * Effect body that starts the transition's update coroutine in the captured scope.
     */
    private fun launchTransitionUpdates(arg: Any?): Any {
        // UNDISPATCHED runs the task on the current thread until its first suspension, so the
        // transition starts updating before this effect returns.
        arg as DisposableEffectScope
        (first as CoroutineScope).launch(
            start = CoroutineStart.UNDISPATCHED,
            block = TransitionUpdateTask(second as Transition, null) as suspend CoroutineScope.() -> Unit,
        )
        // Nothing is registered that disposal must undo; the coroutine's lifetime follows the
        // scope it was launched in.
        return EmptyDisposeHandle()
    }

    /**
     * Effect body that nests a child transition under its parent and returns a handle over both.
     */
    private fun addChildTransition(arg: Any?): Any {
        arg as DisposableEffectScope
        val transition = first as Transition
        val child = second as Transition
        transition.transitions.add(child)
        return PairDisposeHandle(10, transition, child)
    }

    /**
     * Adds nothing itself: only returns a handle pairing the transition with its deferred
     * animation for later disposal.
     */
    private fun trackDeferredAnimation(arg: Any?): Any {
        arg as DisposableEffectScope
        return PairDisposeHandle(11, first as Transition, second as DeferredAnimation)
    }

    /**
     * Effect body that registers a per-property animation state with its transition, returning a
     * handle over the pair.
     */
    private fun addTransitionAnimation(arg: Any?): Any {
        arg as DisposableEffectScope
        val transition = first as Transition
        val animation = second as TransitionAnimationState
        transition.animations.add(animation)
        return PairDisposeHandle(12, transition, animation)
    }

    /**
     * Selects the branch by kind. Every branch reinterprets first, second and arg for its own
     * purpose, so each instance must be built with values that fit its kind.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Regex match handler. first holds the start of the earliest match and second the end,
            // exclusive, of the latest one. Example: matches at 2..3 and then 7..8 leave first at
            // 2 and second at 9. Returning an empty string means a match is replaced by nothing if
            // this is used as a replacement transform.
            0 -> {
                val match = arg as MatchResult
                val start = first as Ref.IntRef
                // -1 is the sentinel for "no match seen yet", so only the first match sets the
                // start.
                if (start.element == -1) {
                    start.element = match.range.first
                }
                (second as Ref.IntRef).element = match.range.last + 1
                ""
            }
            // Shows a UI message through the fragment's activity, then marks it consumed. The text
            // resource is resolved through the compose view's resources.
            1 -> {
                val message = arg as UiMessage
                val view = second as ComposeView
                val fragment = first as SettingFragment
                // Success and failure differ only in which display method is called. Both paths
                // consume the message even when the activity is not a MessageHost and nothing was
                // shown.
                if (message.isSuccess) {
                    val text: String = view.resources.getString(message.textRes)
                    val host = fragment.activity as? MessageHost
                    if (host != null) {
                        (host as MainActivity).showSuccessMessage(text)
                    }
                    fragment.consumeMessage()
                } else {
                    val text: String = view.resources.getString(message.textRes)
                    val host = fragment.activity as? MessageHost
                    if (host != null) {
                        (host as MainActivity).showErrorMessage(text)
                    }
                    fragment.consumeMessage()
                }
                Unit
            }
            // Calls the captured callback with the captured item only when the focus state reports
            // focused; losing focus does nothing.
            2 -> {
                val state = arg as FocusStatus
                if ((state as FocusStatusImpl).isFocused) {
                    (first as (Any?) -> Any?).invoke(second as ContentItem)
                }
                Unit
            }
            // Layout placement. All list placeables, and then the single second placeable, go at
            // offset 0,0 with z-index 0, so they stack on the same origin and only their placement
            // order differs.
            3 -> {
                val scope = arg as LayoutPlacement
                for (placeable in first as ArrayList<Placeable>) {
                    scope.place(placeable, 0, 0, 0.0f)
                }
                // second is placed after every list item.
                scope.place(second as Placeable, 0, 0, 0.0f)
                Unit
            }
            // Read observer: each read value goes to the recorder and, when a set was captured, is
            // also collected in it. A null set is allowed.
            4 -> {
                (first as ReadRecorder).recordRead(arg)
                (second as ObservedSet<Any?>?)?.add(arg)
                Unit
            }
            // Recomposer completion handler: arg is the cause the runner job finished with, second
            // is the cause captured earlier, if any.
            5 -> {
                val recomposer = first as Recomposer
                val runnerCause = second as Throwable?
                val throwable = arg as Throwable?
                synchronized(recomposer.stateLock) {
                    // A cancellation is not attached as suppressed, so ordinary cancellation adds
                    // nothing to the reported cause. Both causes must be non-null.
                    if (runnerCause != null && throwable != null && throwable !is CancellationException) {
                        runnerCause.addSuppressed(throwable)
                    }
                    // closeCause is set even when runnerCause is null, and the state moves to
                    // ShutDown in the same locked block, so readers holding stateLock see both
                    // together.
                    recomposer.closeCause = runnerCause
                    recomposer._state.value = RecomposerState.ShutDown
                }
                Unit
            }
            // Builds the subscription navigation graph. It registers seven routes in order, each
            // with a map from its argument types to the NavType that encodes them, and content
            // bound to the activity and nav controller.
            6 -> {
                val builder = arg as NavGraphBuilder
                val planType = kotlin.jvm.internal.A_2.c(SubscriptionPlan::class.java)
                // A route argument of a custom type needs such a map entry, or the navigation
                // library cannot put it in or read it back from the route.
                val planTypeMap = mapOf(planType to PlanRouteNavType(planType.a()))
                val activity = first as SubscriptionsActivity
                val navController = second as NavHostController
                NavComposables.composable(
                    builder,
                    PlanRoute::class,
                    planTypeMap,
                    ComposableLambda(1245463223, SubscriptionRouteContent(activity, navController, 0), true),
                )
                val detailsPlanType = kotlin.jvm.internal.A_2.e(SubscriptionPlan::class.java)
                val detailsTypeMap = mapOf(detailsPlanType to PlanDetailsNavType(detailsPlanType.a()))
                NavComposables.composable(
                    builder,
                    PlanDetailsRoute::class,
                    detailsTypeMap,
                    ComposableLambda(-1689179040, SubscriptionNavContent(navController, 0), true),
                )
                // Product tier routes carry two custom arguments, a product and a tier, so their
                // map has two entries.
                val productType = kotlin.jvm.internal.A_2.e(Product::class.java)
                val productPair = productType to ProductArgNavType(productType.a())
                val productTierType = kotlin.jvm.internal.A_2.e(Tier::class.java)
                val productTierPair = productTierType to ProductTierArgNavType(productTierType.a())
                val productTypeMap = mapOf(productPair, productTierPair)
                NavComposables.composable(
                    builder,
                    ProductTierRoute::class,
                    productTypeMap,
                    ComposableLambda(-455114753, SubscriptionRouteContent(activity, navController, 1), true),
                )
                // The plan tier route also carries two custom arguments: a subscription plan and a
                // tier.
                val planTierPlanType = kotlin.jvm.internal.A_2.e(SubscriptionPlan::class.java)
                val planTierPlanPair = planTierPlanType to PlanTierPlanArgNavType(planTierPlanType.a())
                val planTierType = kotlin.jvm.internal.A_2.c(Tier::class.java)
                val planTierPair = planTierType to PlanTierArgNavType(planTierType.a())
                val planTierTypeMap = mapOf(planTierPlanPair, planTierPair)
                NavComposables.composable(
                    builder,
                    PlanTierRoute::class,
                    planTierTypeMap,
                    ComposableLambda(778949534, SubscriptionNavContent(navController, 1), true),
                )
                val tierType = kotlin.jvm.internal.A_2.e(Tier::class.java)
                val tierTypeMap = mapOf(tierType to TierNavType(tierType.a()))
                NavComposables.composable(
                    builder,
                    TierRoute::class,
                    tierTypeMap,
                    ComposableLambda(2013013821, SubscriptionRouteContent(navController, activity, 2), true),
                )
                val summaryTierType = kotlin.jvm.internal.A_2.e(Tier::class.java)
                val summaryTypeMap = mapOf(summaryTierType to TierSummaryNavType(summaryTierType.a()))
                NavComposables.composable(
                    builder,
                    TierSummaryRoute::class,
                    summaryTypeMap,
                    ComposableLambda(-1047889188, SubscriptionRouteContent(navController, activity, 3), true),
                )
                // The home route has no custom-typed arguments and so gets an empty map.
                NavComposables.composable(
                    builder,
                    SubscriptionHomeRoute::class,
                    emptyMap(),
                    ComposableLambda(186175099, SubscriptionNavContent(navController, 2), true),
                )
                Unit
            }
            // Font resolution for one request. A font-list family is matched by style and weight,
            // then loaded through the cache; other families fall through to platform typefaces.
            // arg is the completion callback handed to an async loader when some fonts are not yet
            // available.
            7 -> {
                val resolver = first as FontFamilyResolver
                val request = second as TypefaceRequest
                val onAsyncCompletion = arg as (Any?) -> Any?
                val adapter = resolver.fontListAdapter
                val loader = resolver.platformFontLoader
                val createDefaultTypeface = resolver.createDefaultTypeface
                val family = request.fontFamily
                var result: Any? = null
                // result stays null for any family that is not a font list, which sends resolution
                // to the platform path below.
                if (family is FontListFontFamily) {
                    var fonts: List<*> = family.fonts
                    val weight = request.fontWeight
                    val style = request.fontStyle
                    // Exact match first: same weight and same style. More than one font may match,
                    // and all are kept in list order.
                    var matched = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val item = fonts[i]
                        val font = item as Font
                        if (font.weight == weight && FontStyles.areEqual(font.style, style)) {
                            matched.add(item)
                        }
                    }
                    // Without an exact match, candidates are narrowed to the requested style when
                    // any font has it; otherwise all fonts stay in play and only weight is
                    // matched.
                    if (matched.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val item = fonts[i]
                            if (FontStyles.areEqual((item as Font).style, style)) {
                                sameStyle.add(item)
                            }
                        }
                        if (sameStyle.isNotEmpty()) {
                            fonts = sameStyle
                        }
                        // In the three weight scans below, lighter holds the heaviest weight under
                        // the target and heavier the lightest weight at or above it. A candidate
                        // equal to the target sets both and stops the scan.
                        val target = weight.weight
                        // Example: request 300, fonts at 200 and 500. 200 becomes lighter and 500
                        // heavier; lighter is non-null, so 200 wins.
                        if (weight.compareTo(FontWeight.W400) < 0) {
                            // Light request: closest lighter weight first, otherwise closest heavier one.
                            var lighter: FontWeight? = null
                            var heavier: FontWeight? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as Font).weight
                                if (candidate.weight < target) {
                                    if (lighter == null || candidate.weight > lighter.weight) {
                                        lighter = candidate
                                    }
                                } else {
                                    if (candidate.weight <= target) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || candidate.weight < heavier.weight) {
                                        heavier = candidate
                                    }
                                }
                            }
                            if (lighter == null) {
                                lighter = heavier
                            }
                            matched = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val item = fonts[i]
                                if ((item as Font).weight == lighter) {
                                    matched.add(item)
                                }
                            }
                        } else {
                            // Example: request 700, fonts at 600 and 900. lighter ends as 600 and
                            // heavier as 900; heavier is preferred, so 900 wins. Only when nothing
                            // is at or above 700 does the lighter one stay.
                            val medium = FontWeight.W500
                            if (weight.compareTo(medium) > 0) {
                                // Bold request: closest heavier weight first, otherwise closest lighter one.
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as Font).weight
                                    if (candidate.weight < target) {
                                        if (lighter == null || candidate.weight > lighter.weight) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (candidate.weight <= target) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || candidate.weight < heavier.weight) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val item = fonts[i]
                                    if ((item as Font).weight == lighter) {
                                        matched.add(item)
                                    }
                                }
                            } else {
                                // Normal request: search up to W500 first, then everything heavier.
                                var lighter: FontWeight? = null
                                // Example: request 400, fonts at 300 and 700. Only 300 is at or
                                // below 500, so it becomes lighter and wins, because heavier
                                // stayed null.
                                var heavier: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as Font).weight
                                    if (candidate.weight <= medium.weight) {
                                        if (candidate.weight < target) {
                                            if (lighter == null || candidate.weight > lighter.weight) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (candidate.weight <= target) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || candidate.weight < heavier.weight) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                // Within the range up to 500 a weight at or above the target is
                                // preferred; a lighter one is used only when none exists.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val item = fonts[i]
                                    if ((item as Font).weight == lighter) {
                                        matched.add(item)
                                    }
                                }
                                // The scan above finds nothing only when no font weighs 500 or
                                // less. The second pass looks at weights of 500 and above and
                                // prefers the lightest one at or above the target.
                                if (matched.isEmpty()) {
                                    val lowerBound = FontWeight.W500
                                    var lighterAbove: FontWeight? = null
                                    var heavierAbove: FontWeight? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as Font).weight
                                        if (candidate.weight >= lowerBound.weight) {
                                            if (candidate.weight < target) {
                                                if (lighterAbove == null || candidate.weight > lighterAbove.weight) {
                                                    lighterAbove = candidate
                                                }
                                            } else {
                                                if (candidate.weight <= target) {
                                                    lighterAbove = candidate
                                                    heavierAbove = lighterAbove
                                                    break
                                                }
                                                if (heavierAbove == null || candidate.weight < heavierAbove.weight) {
                                                    heavierAbove = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (heavierAbove != null) {
                                        lighterAbove = heavierAbove
                                    }
                                    matched = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val item = fonts[i]
                                        if ((item as Font).weight == lighterAbove) {
                                            matched.add(item)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Walks the matched fonts in order until one yields a typeface. Fonts whose
                    // result is not cached yet under the third strategy are queued in pending, and
                    // the first usable typeface becomes the interim result.
                    val cache = adapter.asyncTypefaceCache
                    val count = matched.size
                    var pending: MutableList<Font>? = null
                    var index = 0
                    // Each pass either skips a font with continue or sets pair and leaves at the
                    // break below; reaching the end of the list uses the default typeface.
                    while (true) {
                        val pair: Pair<MutableList<Font>?, Any?>
                        if (index < count) {
                            val font = matched[index] as Font
                            val strategy = font.loadingStrategy
                            // Strategy 0 is handled in the last else branch: a blocking load whose
                            // failure falls back to the default typeface.
                            if (!FontLoadingStrategies.areEqual(strategy, 0)) {
                                // Strategy 1: a cached value is used if present; otherwise the
                                // font is loaded blocking, with any exception turned into null,
                                // and that outcome, null included, is cached.
                                if (FontLoadingStrategies.areEqual(strategy, 1)) {
                                    val cached = synchronized(cache.lock) {
                                        val key = CacheKey(font)
                                        cache.resultCache.get(key) ?: cache.permanentCache.get(key)
                                    }
                                    val typeface: Any?
                                    if (cached != null) {
                                        typeface = cached.value
                                    } else {
                                        // A failed load caches null, so later requests skip this
                                        // font without trying to load it again.
                                        typeface = runCatching { loader.loadBlocking(font) }.getOrNull()
                                        AsyncTypefaceCache.put(cache, font, loader, typeface)
                                    }
                                    // A null typeface moves on to the next matched font instead of
                                    // failing the request.
                                    if (typeface == null) {
                                        index++
                                        continue
                                    }
                                    val synthesized = FontSynthesizer.synthesize(
                                        request.fontSynthesis, typeface, font, request.fontWeight, request.fontStyle,
                                    )
                                    pair = Pair(pending, synthesized)
                                } else {
                                    // Any strategy other than 0, 1 or 2 is rejected outright.
                                    if (!FontLoadingStrategies.areEqual(strategy, 2)) {
                                        throw IllegalStateException("Unknown font type $font")
                                    }
                                    val key = CacheKey(font)
                                    val cached = synchronized(cache.lock) {
                                        cache.resultCache.get(key) ?: cache.permanentCache.get(key)
                                    }
                                    // An uncached font of this strategy is not loaded here. It is
                                    // queued for the async loader and the walk continues to look
                                    // for something usable now.
                                    if (cached == null) {
                                        val waiting = pending
                                        if (waiting == null) {
                                            pending = mutableListOf(font)
                                        } else {
                                            waiting.add(font)
                                        }
                                        index++
                                        continue
                                    }
                                    val typeface = cached.value
                                    // A cached null means an earlier load of this font failed, so
                                    // it is skipped like a missing font.
                                    if (typeface == null) {
                                        index++
                                        continue
                                    }
                                    val synthesized = FontSynthesizer.synthesize(
                                        request.fontSynthesis, typeface, font, request.fontWeight, request.fontStyle,
                                    )
                                    pair = Pair(pending, synthesized)
                                }
                            } else {
                                val cached = synchronized(cache.lock) {
                                    val key = CacheKey(font)
                                    cache.resultCache.get(key) ?: cache.permanentCache.get(key)
                                }
                                val typeface: Any?
                                if (cached != null) {
                                    typeface = cached.value
                                } else {
                                    // Strategy 0 never fails the request: an exception yields the
                                    // default typeface, which is then cached for this font.
                                    typeface = try {
                                        loader.loadBlocking(font)
                                    } catch (e: Exception) {
                                        createDefaultTypeface.invoke(request)
                                    }
                                    AsyncTypefaceCache.put(cache, font, loader, typeface)
                                }
                                // A cached null is replaced by the default typeface as well, so a
                                // font of this strategy always ends the walk.
                                val resolved = typeface ?: createDefaultTypeface.invoke(request)
                                val synthesized = FontSynthesizer.synthesize(
                                    request.fontSynthesis, resolved, font, request.fontWeight, request.fontStyle,
                                )
                                pair = Pair(pending, synthesized)
                            }
                        } else {
                            // No matched font gave a typeface: the default one is used, and any
                            // fonts already queued stay pending.
                            pair = Pair(pending, createDefaultTypeface.invoke(request))
                        }
                        val remaining = pair.first
                        val initial = pair.second
                        // With nothing queued the result is final and marked cacheable.
                        if (remaining == null) {
                            result = ImmutableTypefaceResult(initial, true)
                            break
                        }
                        // Otherwise the loader gets the queued fonts, the typeface found so far as
                        // its initial value, the request, the cache and the completion callback.
                        val asyncLoader = AsyncFontListLoader(
                            remaining, initial, request, adapter.asyncTypefaceCache, onAsyncCompletion, loader,
                        )
                        // UNDISPATCHED starts loading on the current thread until it first
                        // suspends; the rest runs in the adapter's scope.
                        adapter.scope.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = AsyncFontLoadTask(asyncLoader, null) as suspend CoroutineScope.() -> Unit,
                        )
                        // The caller gets a result backed by the loader, so the interim typeface
                        // can later be replaced by a queued font once it loads.
                        result = AsyncTypefaceResult(asyncLoader)
                        break
                    }
                } else {
                    result = null
                }
                // Platform path, taken for families that are not font lists.
                if (result == null) {
                    val platformAdapter = resolver.platformAdapter
                    val requestedFamily = request.fontFamily
                    val typefaces = platformAdapter.platformTypefaces as PlatformTypefaces
                    val style = request.fontStyle
                    val weight = request.fontWeight
                    val immutable: ImmutableTypefaceResult?
                    if (requestedFamily != null && requestedFamily !is DefaultFontFamily) {
                        // Generic families map to named platform typefaces; when typefaces.kind is
                        // 21 a weighted creation call is used instead of name suffixes.
                        if (requestedFamily is GenericFontFamily) {
                            var typeface: Typeface?
                            when (typefaces.kind) {
                                21 -> typeface = PlatformTypefaces.createWeighted(requestedFamily.name, weight, style)
                                else -> {
                                    // Try a weight-specific family name such as "sans-serif-light" first.
                                    var name = requestedFamily.name
                                    // Example: weight 300 gives bucket 3 and the suffix "-light";
                                    // 500 gives "-medium"; 900 gives "-black". Buckets 4, 6 and 7
                                    // add no suffix.
                                    val bucket = weight.weight / 100
                                    if (bucket in 0..1) {
                                        name += "-thin"
                                    } else if (bucket in 2..3) {
                                        name += "-light"
                                    } else if (bucket != 4) {
                                        if (bucket == 5) {
                                            name += "-medium"
                                        } else if ((bucket < 6 || bucket >= 8) && bucket in 8..10) {
                                            name += "-black"
                                        }
                                    }
                                    if (name.isEmpty()) {
                                        typeface = null
                                    } else {
                                        // A suffixed name is kept only when it yields a typeface
                                        // different from both the default typeface in the same
                                        // style and the unnamed creation, so an unrecognised name
                                        // is not mistaken for a real family.
                                        val candidate = PlatformTypefaces.createNamed(name, weight, style)
                                        typeface = if (candidate == Typeface.create(
                                                Typeface.DEFAULT,
                                                TypefaceStyles.toAndroidStyle(weight, style),
                                            ) || candidate == PlatformTypefaces.createNamed(null, weight, style)
                                        ) {
                                            null
                                        } else {
                                            candidate
                                        }
                                    }
                                    // Falls back to the plain family name without a suffix.
                                    if (typeface == null) {
                                        typeface = PlatformTypefaces.createNamed(requestedFamily.name, weight, style)
                                    }
                                }
                            }
                            immutable = ImmutableTypefaceResult(typeface, true)
                        } else if (requestedFamily is LoadedFontFamily) {
                            // A loaded family already carries its platform typeface, which is used
                            // as is.
                            immutable = ImmutableTypefaceResult(requestedFamily.typeface.nativeTypeface as Typeface, true)
                        } else {
                            immutable = null
                        }
                    } else {
                        // A null or default family resolves to the platform default at the
                        // requested weight and style.
                        val typeface = when (typefaces.kind) {
                            21 -> PlatformTypefaces.createWeighted(null, weight, style)
                            else -> PlatformTypefaces.createNamed(null, weight, style)
                        }
                        immutable = ImmutableTypefaceResult(typeface, true)
                    }
                    // Only families that are neither generic, loaded, default nor font lists reach
                    // this point.
                    if (immutable == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immutable
                }
                result
            }
            // Cache write-back after a resolution; see cacheTypefaceResult.
            8 -> cacheTypefaceResult(arg)
            // Formats one edit command as a line of a debug listing. The command identical to
            // first gets a " > " marker and every other one three spaces, so the marked line
            // stands out.
            9 -> {
                val command = arg as EditCommand
                val builder = StringBuilder(if ((first as EditCommand) === command) " > " else "   ")
                val description: String
                // Commit and composing-text commands report only the length of their text, not the
                // text itself, together with newCursorPosition.
                if (command is CommitTextCommand) {
                    val text = StringBuilder("CommitTextCommand(text.length=")
                    text.append(command.annotatedString.text.length)
                    text.append(", newCursorPosition=")
                    description = com.google.android.gms.internal.atv_ads_framework.a_2.j(
                        text, command.newCursorPosition, ')',
                    )
                } else if (command !is SetComposingTextCommand) {
                    if (command is SetComposingRegionCommand) {
                        description = command.toString()
                    } else if (command is DeleteSurroundingTextCommand) {
                        description = command.toString()
                    } else if (command is DeleteSurroundingTextInCodePointsCommand) {
                        description = command.toString()
                    } else if (command is SetSelectionCommand) {
                        description = command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        description = "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        description = "DeleteAllCommand()"
                    } else {
                        // Unknown command types are named by their class, with a fixed placeholder
                        // for anonymous classes that have no simple name.
                        val name = command::class.simpleName
                        description = "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                } else {
                    val text = StringBuilder("SetComposingTextCommand(text.length=")
                    text.append(command.annotatedString.text.length)
                    text.append(", newCursorPosition=")
                    description = com.google.android.gms.internal.atv_ads_framework.a_2.j(
                        text, command.newCursorPosition, ')',
                    )
                }
                builder.append(description).toString()
            }
            // Layer transform: both scale axes follow first's animated value and alpha follows
            // second's. Each value must be a Number.
            10 -> {
                val layer = arg as LayerScope
                val scale = first as TransitionAnimationState
                layer.setScaleX((scale.value as Number).toFloat())
                layer.setScaleY((scale.value as Number).toFloat())
                layer.setAlpha(((second as TransitionAnimationState).value as Number).toFloat())
                Unit
            }
            11 -> {
                val plan = arg as SubscriptionPlan
                // The plan is dispatched to the view model first, and then passed to the captured
                // callback.
                val event = PlanSelected(plan)
                (first as SubscriptionViewModel).actions.dispatch(event)
                (second as (Any?) -> Any?).invoke(plan)
                Unit
            }
            // Delegates with the captured counter and channel plus the buffer, returning the
            // delegate's result unchanged.
            12 -> {
                val buffer = arg as ByteBuffer
                CIOReaderKt.a(first as Ref.IntRef, second as ReadableByteChannel, buffer)
            }
            // Delegates to the captured handshake with its write channel and the failure cause,
            // returning the delegate's result.
            13 -> {
                val cause = arg as Throwable
                TLSClientHandshake.h(first as TLSClientHandshake, second as ByteWriteChannel, cause)
            }
            // Effect body that attaches the player to the controller's holder and returns a handle
            // bound to the controller for disposal.
            14 -> {
                arg as DisposableEffectScope
                val controller = first as PlaybackController
                val player = second as ExoPlayer
                controller.playerHolder.attach(player)
                DisposeHandle(controller, 10)
            }
            15 -> {
                // Delegates to the captured parameterized header with its encoding and one
                // parameter, returning the delegate's result.
                val param = arg as HeaderValueParam
                HttpAuthHeader.Parameterized.a(
                    first as HttpAuthHeader.Parameterized,
                    second as HeaderValueEncoding,
                    param,
                )
            }
            // Completion handler: whatever the cause, null included, the captured runnable is
            // removed from the handler, so it does not run after completion.
            16 -> {
                arg as Throwable?
                (first as HandlerContext).handler.removeCallbacks(second as CheckRunnable)
                Unit
            }
            // Forwards the text to the callback only while the playback state is neither loading
            // nor in error; otherwise the text is dropped.
            17 -> {
                val text = arg as String
                val state = first as PlaybackState
                if (!state.isLoading() && !state.hasError()) {
                    (second as (Any?) -> Any?).invoke(text)
                }
                Unit
            }
            // Opens the player with the given args, or, when the content id is missing, closes the
            // player screen instead.
            18 -> {
                val args = arg as PlayerArgs
                val missing = ArgsChecks.isMissing(args.contentId)
                val viewModel: PlayerViewModel = first as ChannelPlayerViewModel
                // The saved player data is cleared before the UI state moves to closed, and the
                // callback then receives the same args.
                if (missing) {
                    viewModel.savedState.put(null, "EXTRA_PLAYER_DATA")
                    viewModel.uiState.update { PlayerScreenClosed }
                    (second as (Any?) -> Any?).invoke(args)
                } else {
                    // Opens the player with the given args and false as its second argument.
                    viewModel.openPlayer(args, false)
                }
                Unit
            }
            // first mirrors the current focus. second is only cleared, to false, when focus is
            // gained; losing focus leaves it unchanged.
            19 -> {
                val state = arg as FocusStatus
                val focusState = state as FocusStatusImpl
                val focused = focusState.isFocused
                (first as MutableState<Any?>).value = focused
                if (focusState.isFocused) {
                    (second as MutableState<Any?>).value = false
                }
                Unit
            }
            // Effect body that routes Cast load commands to the current callback held in the
            // captured state while this effect is active.
            20 -> {
                arg as DisposableEffectScope
                val activity = first as Activity
                // host is null when the activity is not a PlayerActivity; kind 22 then skips the
                // cast-session step.
                val host = activity as? PlayerActivity
                val mediaManager: MediaManager = CastReceiverContext.getInstance().mediaManager
                val onLoad = second as MutableState<*>
                // A kind 22 instance holds the state itself, not its value, so later changes to
                // the callback are seen.
                val onLoadCommand = DispatchLambda(22, host, onLoad)
                mediaManager.setMediaLoadCommandCallback(LoadCommandCallback(onLoadCommand))
                // The returned disposer holds the media manager so the registration can be undone
                // on dispose.
                MediaManagerDisposer(mediaManager, 1)
            }
            // Kind 21, the player's Cast session, moved to CastSessionEffect.
            // Clears any pending request on the cast session before forwarding the args. The
            // callback is read from the state at this moment rather than when the instance was
            // built.
            22 -> {
                val args = arg as PlayerArgs
                // first may be null, as set up by kind 20.
                val host = first as PlayerActivity?
                if (host != null) {
                    val castSession = host.castMediaSession
                    if (castSession != null) {
                        Logger.forest.tag("CastMediaSession")
                        androidx.appcompat.view.menu.f_2.i()
                        castSession.pendingRequest = null
                    }
                }
                ((second as MutableState<*>).value as (Any?) -> Any?).invoke(args)
                Unit
            }
            // Retained effect body: the observer is handed to the owner's lifecycle only when one
            // exists, yet a disposer is returned in either case.
            23 -> {
                arg as RetainedEffectScope
                val observer = first as ScreenLifecycleObserver?
                val owner = second as LifecycleOwner
                if (observer != null) {
                    owner.lifecycle.a(observer)
                }
                ObserverDisposer(0, observer, owner)
            }
            24 -> addInfiniteAnimation(arg)
            25 -> launchTransitionUpdates(arg)
            26 -> addChildTransition(arg)
            27 -> trackDeferredAnimation(arg)
            28 -> addTransitionAnimation(arg)
            else -> {
                // Completion handler for every remaining kind: the cause, null included, is
                // ignored and the pending item's value is always released.
                arg as Throwable?
                val value = (second as PendingItem).value
                (first as ItemReleaser).release(value)
                Unit
            }
        }
    }
}
