/*
 * Maps network DTOs into the app's domain models, draws several Jetpack Compose parts of the
 * subscription and search screens, and collects unrelated platform helpers for work scheduling,
 * window flags, parcels, reflection types, image sizing, transitions, response metadata and
 * transport-stream timing. Every composable here follows one pattern. It folds each argument's
 * change state into a bit mask, then either takes the branch that only calls composer.X() or emits
 * its nodes, and finally stores a restart object holding the original arguments in the scope
 * returned by composer.t(). SubscriptionCard builds its rows through InfoRow and its two buttons
 * through SubscriptionButton. computeJavaType, createParameterizedType and javaTypeOf call each
 * other recursively, resolveSize depends on the Int.MIN_VALUE and Int.MAX_VALUE sentinels from
 * dimensionToPx, and writeHeaders and readHeaders share one newline-separated line format.
 */
package app.reflect

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.transition.TransitionValues
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.leanback.transition.FadeAndShortSlide
import b0.M0_2
import b0.W_2
import buttons.FocusActions
import buttons.FocusCallbacks
import buttons.SubscriptionButtonRestart
import cards.SubscriptionCardRestart
import common.CommonUi
import content.ContentUi
import dto.ContentDto
import dto.ScheduleDto
import dto.SeriesDto
import dto.SeriesInfoDto
import app.reflect.B
import app.reflect.a_2
import app.reflect.d_2
import app.reflect.q
import app.reflect.s_2
import app.reflect.w_2
import app.reflect.x_2
import app.reflect.z_2
import focus.FocusStyles
import format.DateFormats
import groups.GroupHelpers
import handlers.Actions
import handlers.StateSetters
import app.ui.helpers.ComposeHelpers
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import live.LiveImageDefaults
import live.LiveImageRefresher
import live.LiveImageRestart
import mappers.ModelMappers
import model.VideoItem
import providers.ProvideOwnersRestart
import screens.BoundCallback
import screens.SearchContentRestarter
import screens.SectionItems
import search2.SearchResult
import search.SearchSection
import shared.Layouts
import shared.Texts
import styles.ButtonStyles
import subscriptions.CardContent
import subscriptions.FocusEffect
import subscriptions.InfoRowRestart
import subscriptions.KeyFilters
import theme.Buttons
import theme.ColorLocals
import theme.Colors
import theme.Theme
import theme.TypeLocals
import theme.Typography
import app.content.BillingType
import app.content.PaymentProvider
import types.PaymentType
import ui.ListConversions
import ui.ModifierExtensions
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider
import w0.Q_2
import wrappers.OwnerContent
import y.F_2
import C0.K_2
import C2.S_2
import E.Z_2
import E.c0_2
import E.e0_2

/**
 * Mappers, composables and platform helpers.
 */
abstract class MainMappers {

    /**
     * Wraps the single request in a list and requires the receiver to be a D4.m_2. Any other
     * subclass fails this cast with ClassCastException before anything is queued.
     */
    fun enqueue(request: C4.o_2) {
        val requests = Collections.singletonList(request)
        val impl = this as D4.m_2
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        // If the continuation's i flag is false, an M4.d_2 runnable built from it is handed to
        // impl.l.l. If the flag is true, nothing is scheduled, and the ids in continuation.g are
        // logged, joined by ", ", under the tag D4.f_2.j.
        val continuation = D4.f_2(impl, requests)
        if (!continuation.i) {
            val runnable = M4.d_2(continuation)
            impl.l.l(runnable)
        } else {
            val logger = C4.n_2.d()
            val message = ComposeHelpers.concat("Already enqueued work ids (", TextUtils.join(", ", continuation.g), ")")
            logger.g(D4.f_2.j, message)
        }
    }

    /**
     * Every member is exposed statically from here. The only mutable state is playArrowCache.
     */
    companion object {
        const val stableMappers = 0
        const val stableSubscriptionCard = 0
        const val stableDivider = 0
        const val stableLiveImage = 0
        const val stableOwners = 0
        const val stableSearchContent = 0
        /**
         * Filled by the first playArrowIcon call and returned unchanged afterwards. A null value
         * means the icon has not been built yet.
         */
        @JvmField
        var playArrowCache: C0.f_2? = null
        const val stableInfoRow = 0

        /**
         * Adds the FocusStyles.selected style only when index equals selectedIndex. It then passes
         * index == 0 as the condition to ModifierExtensions.thenIf, together with a clickable
         * modifier and an empty fallback. Example: index 0 with selectedIndex 3 gets the clickable
         * part but no selected style, while index 3 with selectedIndex 3 gets the style but not
         * the clickable part.
         */
        @JvmStatic
        fun itemModifier(index: Int, selectedIndex: Int, onClick: X7.a_2, modifier: p0.r_2): p0.r_2 {
            val empty = p0.o_2.b
            return ModifierExtensions.thenIf(
                modifier.e(if (index == selectedIndex) H0.c_2.f(empty, FocusStyles.selected) else empty),
                index == 0,
                ModifierExtensions.clickableItem(empty, onClick),
                empty
            )
        }

        /**
         * Picks the mechanism by SDK level. API 35 and above call D1.a_2.i, API 30 to 34 call
         * D1.a_2.h, and older releases edit the decor view's systemUiVisibility bits directly.
         */
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFits: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 35) {
                D1.a_2.i(window, decorFits)
            } else if (sdk >= 30) {
                D1.a_2.h(window, decorFits)
            } else {
                val decorView = window.decorView
                // Example: with decorFits true and current flags 0x704, the result is 0x004. With
                // decorFits false and flags 0x004, the result is 0x704. Bits outside 0x700 are
                // untouched either way.
                val systemUiVisibility = decorView.systemUiVisibility
                // 0x700: layout stable, layout hide navigation and layout fullscreen flags
                decorView.systemUiVisibility =
                    if (decorFits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
            }
        }

        /**
         * Only id and name are copied into SeriesInfo.
         */
        @JvmStatic
        fun SeriesInfoDto.toSeriesInfo(): SeriesInfo {
            return SeriesInfo(this.id, this.name)
        }

        /**
         * Flattens the DTO and its nested video detail into one VideoItem and replaces nulls with
         * defaults. contentId, episodeIndex and ageRating become 0, lastPosition becomes 0L,
         * licenseStart and tierNames become the empty string, and nullable booleans become false.
         */
        @JvmStatic
        fun ContentDto.toVideoItem(): VideoItem {
            val detail = this.video
            val groupCode = detail.groupCode
            val contentId: Int = detail.contentId ?: 0
            val isHlsDrm = this.isHlsDrm == true
            val stream = detail.stream
            val drm = stream.drm
            // The license URL comes from the mapped provider when that provider is an
            // OnDrmProvider. Otherwise it falls back to stream.licenseUrl, which includes the case
            // where drm is null.
            val provider: DrmProvider? = if (drm != null) ModelMappers.toDrmProvider(drm) else null
            val onDrmProvider = provider as? OnDrmProvider
            val licenseUrl = onDrmProvider?.licenseUrl ?: stream.licenseUrl
            // The provider is mapped a second time here for the Video itself; both calls receive
            // the same drm value.
            val drmProvider = if (drm != null) ModelMappers.toDrmProvider(drm) else null
            val subtitles = stream.subtitles()
            val playerVideo = Video(stream.url, this.duration, stream.isLive, subtitles, null, licenseUrl, drmProvider, null)
            val isSeasonMovie = detail.isSeasonMovie == true
            val episodeIndex = this.episodeIndex ?: 0
            val tierNames = this.tiers?.let { Texts.joinNames(it) } ?: ""
            val studioProfile = this.studio?.let { android.support.v4.media.session.s_2.P(it, null) }
            val isAgeRestricted = this.isAgeRestricted == true
            val ageRating = this.ageRating ?: 0
            // endTime is startTime plus duration in whatever unit the two share. For example, a
            // start of 1000 and a duration of 300 give 1300.
            val endTime = this.startTime + this.duration
            val licenseStart = detail.licenseStart ?: ""
            val lastPosition = this.lastPosition ?: 0L
            // Plans that ModelMappers.toSubscriptionPlan maps to null are dropped, so plans can be
            // shorter than detail.plans.
            val plans = detail.plans.mapNotNull { ModelMappers.toSubscriptionPlan(it) }
            val tags = detail.tags.map { CommonUi.toTag(it) }
            // True for timeshift streams and also for live streams, so a live stream counts even
            // without timeshift.
            val hasTimeline = stream.isTimeshift || stream.isLive
            val campaign = detail.campaign?.let { Layouts.toCampaign(it) }
            val isInWatchHistory = detail.isInWatchHistory ?: false
            // The arguments are positional and must match the VideoItem constructor order exactly.
            // The last one is always false.
            return VideoItem(
                this.id,
                groupCode,
                detail.title,
                detail.type,
                this.thumbnail,
                contentId,
                this.startTime,
                isHlsDrm,
                this.badge,
                playerVideo,
                isSeasonMovie,
                episodeIndex,
                this.providerType,
                detail.seasonPrimary,
                this.actionButtons,
                tierNames,
                studioProfile,
                isAgeRestricted,
                ageRating,
                this.isPaid,
                endTime,
                licenseStart,
                lastPosition,
                plans,
                tags,
                this.playStart,
                hasTimeline,
                this.nation,
                detail.providers,
                campaign,
                isInWatchHistory,
                this.episodeNumbers,
                false
            )
        }

        /**
         * Returns the stored pixel value when the dimension is an f5.a_2. For any other dimension,
         * the scale ordinal picks a sentinel: Int.MIN_VALUE for ordinal 0 and Int.MAX_VALUE for
         * ordinal 1. Any other ordinal throws S_2. resolveSize recognizes both sentinels and never
         * clamps them.
         */
        @JvmStatic
        fun dimensionToPx(dimension: f5.c_2, scale: f5.g_2): Int {
            val px: Int
            if (dimension is f5.a_2) {
                px = dimension.a
            } else {
                val ordinal = scale.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw S_2(0)
                    }
                    px = Int.MAX_VALUE
                } else {
                    px = Int.MIN_VALUE
                }
            }
            return px
        }

        /**
         * Maps a SeriesDto into Series and fills gaps with defaults. Genres are joined into one
         * string, or left empty when missing. Missing tiers and tags become an empty list, and
         * missing score and viewRate become 0.0f.
         */
        @JvmStatic
        fun SeriesDto.toSeries(): Series {
            val genreText = this.genres?.let { Texts.joinNames(it) } ?: ""
            val studioProfile = this.studio?.let { android.support.v4.media.session.s_2.P(it, null) }
            val empty = emptyList<Nothing>()
            val tierList = this.tiers ?: empty
            val scoreValue = this.score ?: 0.0f
            val viewRateValue = this.viewRate ?: 0.0f
            val tagList = this.tags ?: empty
            val latest = this.latestEpisode
            val episode = if (latest != null) ContentUi.toEpisode(latest) else null
            // Converts latestEpisode a second time to read its isLocked flag. With no latest
            // episode, isLocked is false and episode is null.
            val isLocked = latest != null && ContentUi.toEpisode(latest).isLocked
            // The constructor is called positionally with many fixed literals (zeros, nulls, empty
            // lists, true and false). Inserting or reordering a Series parameter would shift every
            // later argument without any error.
            return Series(
                this.id, this.name, genreText, this.nation, tierList, scoreValue, viewRateValue, tagList, studioProfile,
                0, 0, this.isSelfProduction, this.isSelectedWatchHistory, episode, null, this.originalVideoId, null,
                this.watchHistoryVideoId, null, 0, true, this.queuedAt, empty, false, 0, empty, empty, isLocked
            )
        }

        /**
         * Writes t as lines ended by byte 10: t.a, t.b, t.c, the total count of header values,
         * then one name:value line per value. readHeaders reads this same layout back, so the
         * order of these writes must match its reads.
         */
        @JvmStatic
        fun writeHeaders(t: a5.t_2, sink: i9.C_2) {
            sink.l(t.a.toLong())
            sink.writeByte(10)
            sink.l(t.b)
            sink.writeByte(10)
            sink.l(t.c)
            sink.writeByte(10)
            // The count is the number of values, not of names: a name with two values adds 2 and
            // later produces two lines. Example: {a=[x, y], b=[z]} writes 3, then a:x, a:y and
            // b:z.
            var headersSize = 0
            for ((_, value) in t.d.a) {
                headersSize += value.size
            }
            sink.l(headersSize.toLong())
            sink.writeByte(10)
            for ((name, value) in t.d.a) {
                for (headerValue in value) {
                    // No space is written after the colon. readHeaders keeps everything after the
                    // first colon as the value, so values round-trip unchanged.
                    sink.u(name)
                    sink.u(":")
                    sink.u(headerValue)
                    sink.writeByte(10)
                }
            }
        }

        /**
         * Draws a single Buttons.ActionButton with ButtonStyles.standard. The modifier is first
         * passed through e0_2.f with 34f.
         */
        @JvmStatic
        fun SubscriptionButton(i: Int, onClick: X7.a_2, m_: b0.m_2, text: String, modifier: p0.r_2) {
            val composer = m_ as b0.q
            composer.f0(-660837405)
            // Each parameter owns a three-bit slot in dirty: modifier at 0x6, text at 0x30 and
            // onClick at 0x180. When the caller left a slot at zero, it is filled with 4 if the
            // composer reports a changed value and with 2 if not.
            var dirty = if ((i and 6) == 0) (if (composer.f(modifier)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.f(text)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 256 else 128)
            }
            // 0x93 covers bit 0 plus the two low bits of each slot. The value 146 is 2 + 16 + 128,
            // meaning all three slots report unchanged and bit 0 is clear. Only in that case, and
            // when composer.G() is true, is the button left out.
            if ((dirty and 0x93) == 146 && composer.G()) {
                composer.X()
            } else {
                // The final mask keeps the text slot in place (0x70), moves the onClick slot left
                // by 9 so it falls inside 0x70000, and fixes 0x6000 on.
                Buttons.ActionButton(
                    e0_2.f(modifier, 34f), text, null, null, ButtonStyles.standard, onClick, null, false, composer,
                    (dirty and 0x70) or 0x6000 or ((dirty shl 9) and 0x70000), 204
                )
            }
            // This runs in both branches: when composer.t() returns a scope, a
            // SubscriptionButtonRestart holding the original arguments and i is stored in scope.d.
            val scope = composer.t()
            if (scope != null) {
                scope.d = SubscriptionButtonRestart(modifier, text, onClick, i)
            }
        }

        /**
         * Renders one subscription as a bordered, focusable card. It contains a header with a logo
         * and heading, a column of InfoRow lines for dates, a fixed row and the payment provider,
         * and a row of two SubscriptionButtons. A single remembered boolean state tracks focus; it
         * drives both the border color and the FocusEffect that receives onFocusChanged.
         */
        @JvmStatic
        fun SubscriptionCard(
            modifier: p0.r_2, subscription: UserSubscription, onFocusChanged: X7.c_2, onChangePlan: X7.a_2,
            onCancel: X7.c_2, showProductName: Boolean, m_: b0.m_2, i: Int
        ) {
            val composer = m_ as b0.q
            composer.f0(1881859310)
            // Six slots are filled in the same way as in SubscriptionButton; showProductName is
            // compared through composer.g because it is a Boolean. dirty2 holds the complete mask.
            var dirty = if ((i and 6) == 0) (if (composer.f(modifier)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.f(subscription)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onFocusChanged)) 256 else 128)
            }
            if ((i and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onChangePlan)) 2048 else 1024)
            }
            if ((i and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(onCancel)) 16384 else 8192)
            }
            val dirty2 = if ((0x30000 and i) == 0) dirty or (if (composer.g(showProductName)) 131072 else 65536) else dirty
            // 74898 is 0x12492, the value 2 in all six slots with bit 0 clear. The card is
            // therefore left out only when nothing changed and composer.G() is true.
            if ((0x12493 and dirty2) == 74898 && composer.G()) {
                composer.X()
            } else {
                val empty = b0.l_2.a
                // Both of these values are stored once per card and never keyed on inputs, so they
                // survive recomposition. The focused state starts as false, and the focus
                // requester comes from ComposeHelpers.createFocusRequester.
                composer.d0(1849434622)
                var focusedValue = composer.R()
                if (focusedValue == empty) {
                    focusedValue = androidx.compose.runtime.d_2.i(false)
                    composer.o0(focusedValue)
                }
                val focusedState = focusedValue as W_2
                val requesterValue = GroupHelpers.rememberedInGroup(1849434622, composer, false)
                val focusRequester =
                    (if (requesterValue == empty) ComposeHelpers.createFocusRequester(composer) else requesterValue) as u0.y_2
                composer.p(false)
                val product = subscription.product
                val productName = product?.name
                val tier = subscription.tier
                val tierName = tier?.name
                composer.d0(-1633490746)
                val productChanged = composer.f(productName)
                val namesChanged = composer.f(tierName) or productChanged
                var titleValue = composer.R()
                // The title is recomputed only when the product name or the tier name changed. It
                // joins the non-blank names with a space: product Premium with a null tier gives
                // Premium, and two blank names give the empty string.
                if (namesChanged || titleValue == empty) {
                    titleValue = listOf(product?.name, tier?.name)
                        .filter { it != null && !it.isBlank() }
                        .joinToString(" ")
                    composer.o0(titleValue)
                }
                var planTitle = titleValue as String
                composer.p(false)
                // When showProductName is false, the joined title is discarded in favour of the
                // plan name, or the empty string when there is no plan.
                if (!showProductName) {
                    val plan = subscription.plan
                    val planName: String?
                    if (plan != null) {
                        planName = plan.name
                    } else {
                        planName = null
                    }
                    planTitle = planName ?: ""
                }
                val heading = u4.b_2.W(2131952682, arrayOf<Any>(planTitle), composer)
                var provider = subscription.paymentProvider
                val providerName: String?
                if (provider != null) {
                    // The UNKNOWN provider and the second provider constant compared here are both
                    // turned into null, so those subscriptions get no provider row further down.
                    if (provider == PaymentProvider.UNKNOWN || provider == PaymentProvider.VTVPRIME) {
                        provider = null
                    }
                    providerName = provider?.name
                } else {
                    providerName = null
                }
                val focused = focusedState.value as Boolean
                composer.d0(-1746271574)
                // 0x380 is the onFocusChanged slot, and 256 means it changed. A change forces the
                // FocusEffect to be rebuilt with the new callback; the same test later rebuilds
                // both FocusCallbacks.
                val focusCallbackBits = dirty2 and 0x380
                val focusCallbackChanged = focusCallbackBits == 256
                var effectValue = composer.R()
                if (focusCallbackChanged || effectValue == empty) {
                    effectValue = FocusEffect(onFocusChanged, focusRequester, focusedState, null)
                    composer.o0(effectValue)
                }
                val effect = effectValue as X7.e_2
                composer.p(false)
                b0.r_2.g(effect, composer, focused)
                val corner = 12f
                val clipped = t0.g_2.b(modifier, K.f_2.a(corner))
                val borderWidth = 3f
                composer.d0(285608336)
                val borderColor: Long
                // While focused, the border uses the theme's focusBorder color; otherwise it uses
                // w0.s_2.g. The border width of 3f and the corner of 12f are the same in both
                // states.
                if (focusedState.value as Boolean) {
                    composer.d0(-349599260)
                    val colors = composer.j(ColorLocals.localColors) as Colors
                    composer.p(false)
                    borderColor = colors.focusBorder
                } else {
                    borderColor = w0.s_2.g
                }
                composer.p(false)
                val cardModifier = e0_2.o(
                    e0_2.d(
                        y.z_2.f(
                            y.z_2.g(clipped, borderWidth, borderColor, K.f_2.a(corner)),
                            Theme.colors(composer).background,
                            w0.y_2.b
                        ),
                        1.0f
                    ),
                    null,
                    3
                )
                composer.d0(5004770)
                var focusHandlerValue = composer.R()
                if (focusHandlerValue == empty) {
                    // The focus event handler wraps focusedState, is created only once, and is
                    // attached to the card through u0.d_2.v before y.z_2.l is applied.
                    focusHandlerValue = StateSetters(focusedState, 17)
                    composer.o0(focusHandlerValue)
                }
                val onFocusEvent = focusHandlerValue as X7.c_2
                composer.p(false)
                val focusableModifier = y.z_2.l(u0.d_2.v(cardModifier, onFocusEvent))
                val boxPolicy = E.q.d(p0.c_2.c, false)
                val boxHash = java.lang.Long.hashCode(composer.T)
                val boxLocals = composer.l()
                val boxModifier = p0.a_2.e(composer, focusableModifier)
                val nodeFactory = P0.f_2.b
                // Every layout node follows the same sequence. It calls h0, then k with the node
                // factory when composer.S is true or r0 otherwise, then the measure policy,
                // locals, hash and modifier setters. Each opened node must later be closed with
                // p(true), or the groups become unbalanced.
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                val setMeasurePolicy = P0.f_2.e
                b0.r_2.y(setMeasurePolicy, composer, boxPolicy)
                val setLocals = P0.f_2.d
                b0.r_2.y(setLocals, composer, boxLocals)
                val setHash = P0.f_2.f
                b0.r_2.s(composer, boxHash, setHash)
                val applyHash = P0.f_2.g
                b0.r_2.v(composer, applyHash)
                val setModifier = P0.f_2.c
                b0.r_2.y(setModifier, composer, boxModifier)
                val base = p0.o_2.b
                val contentPadding = E.c_2.n(base, 26f, 22f)
                val verticalArrangement = E.i_2.c
                val startAlignment = p0.c_2.H
                // The outer column takes its padding from E.c_2.n with 26f and 22f. The header
                // row, title column, info column and button row are all nested inside it.
                val outerColumn = E.y_2.a(verticalArrangement, startAlignment, composer, 0)
                val outerHash = java.lang.Long.hashCode(composer.T)
                val outerLocals = composer.l()
                val outerModifier = p0.a_2.e(composer, contentPadding)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(setMeasurePolicy, composer, outerColumn)
                b0.r_2.y(setLocals, composer, outerLocals)
                F_2.a(outerHash, composer, setHash, composer, applyHash)
                b0.r_2.y(setModifier, composer, outerModifier)
                val columnScope = E.B.a
                val headerModifier = e0_2.d(base, 1.0f)
                val centerVertically = p0.c_2.C
                val headerRow = Z_2.a(E.i_2.a, centerVertically, composer, 48)
                val headerHash = java.lang.Long.hashCode(composer.T)
                val headerLocals = composer.l()
                val headerNodeModifier = p0.a_2.e(composer, headerModifier)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(setMeasurePolicy, composer, headerRow)
                b0.r_2.y(setLocals, composer, headerLocals)
                F_2.a(headerHash, composer, setHash, composer, applyHash)
                b0.r_2.y(setModifier, composer, headerNodeModifier)
                val titleColumn = E.y_2.a(verticalArrangement, startAlignment, composer, 0)
                val titleHash = java.lang.Long.hashCode(composer.T)
                val titleLocals = composer.l()
                val titleModifier = p0.a_2.e(composer, base)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(setMeasurePolicy, composer, titleColumn)
                b0.r_2.y(setLocals, composer, titleLocals)
                F_2.a(titleHash, composer, setHash, composer, applyHash)
                b0.r_2.y(setModifier, composer, titleModifier)
                val logo = CardContent.logo
                d0.i_2.g(null, subscription.logoUrl, null, null, logo, null, composer, 24960, 41)
                Layouts.VerticalSpacer(columnScope, 6f, null, composer, 54)
                val headingStyle = Theme.typography(composer).title
                s4.i0_2.b(
                    heading, null, Theme.colors(composer).textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, headingStyle, composer, 0, 0, 65530
                )
                // These two p(true) calls close the title column and then the header row.
                composer.p(true)
                composer.p(true)
                val sectionGap = 18f
                Layouts.VerticalSpacer(columnScope, sectionGap, null, composer, 54)
                // The info column spaces its rows with the same 12f value that is used as the
                // corner radius.
                val infoColumn = E.y_2.a(E.i_2.g(corner), startAlignment, composer, 6)
                val infoHash = java.lang.Long.hashCode(composer.T)
                val infoLocals = composer.l()
                val infoModifier = p0.a_2.e(composer, base)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(setMeasurePolicy, composer, infoColumn)
                b0.r_2.y(setLocals, composer, infoLocals)
                F_2.a(infoHash, composer, setHash, composer, applyHash)
                b0.r_2.y(setModifier, composer, infoModifier)
                val startLabel = u4.b_2.V(2131952658, composer)
                val formattedStart = DateFormats.format(subscription.startDate)
                composer.d0(138279515)
                // When DateFormats.format returns null, the start row shows a fallback resource
                // string. The expiry row below uses the same fallback, including when expiryDate
                // itself is null.
                val startText = formattedStart ?: u4.b_2.V(2131952433, composer)
                composer.p(false)
                InfoRow(null, startLabel, startText, Theme.colors(composer).textMuted, Theme.colors(composer).textPrimary, composer, 0)
                val isAutoRenewing = subscription.isAutoRenewing
                val labelGroup: Int
                val labelRes: Int
                // Auto-renewing subscriptions label the second date row with one resource and all
                // others with another. Each choice also carries its own group key for
                // stringInGroup.
                if (isAutoRenewing) {
                    labelGroup = -7943380
                    labelRes = 2131952423
                } else {
                    labelGroup = -7848427
                    labelRes = 2131951884
                }
                val dateLabel = ComposeHelpers.stringInGroup(composer, labelGroup, labelRes, composer, false)
                val expiryDate = subscription.expiryDate
                val formattedExpiry: String?
                if (expiryDate != null) {
                    formattedExpiry = DateFormats.format(expiryDate)
                } else {
                    formattedExpiry = null
                }
                composer.d0(138297826)
                val expiryText = formattedExpiry ?: u4.b_2.V(2131952433, composer)
                composer.p(false)
                InfoRow(null, dateLabel, expiryText, Theme.colors(composer).textMuted, Theme.colors(composer).textPrimary, composer, 0)
                // This row is always present, with fixed label and value resources and the theme
                // accent color for the value.
                InfoRow(
                    null, u4.b_2.V(2131952686, composer), u4.b_2.V(2131951649, composer),
                    Theme.colors(composer).textMuted, Theme.colors(composer).accent, composer, 0
                )
                composer.d0(138318068)
                // The provider row appears only when providerName survived the provider filter
                // above.
                if (providerName != null) {
                    InfoRow(
                        null, u4.b_2.V(2131952498, composer), providerName, Theme.colors(composer).textMuted,
                        Theme.colors(composer).textPrimary, composer, 0
                    )
                }
                composer.p(false)
                composer.p(true)
                Layouts.VerticalSpacer(columnScope, sectionGap, null, composer, 54)
                val buttonsModifier = y.z_2.l(e0_2.d(base, 1.0f))
                val buttonsRow = Z_2.a(E.i_2.f, centerVertically, composer, 54)
                val buttonsHash = java.lang.Long.hashCode(composer.T)
                val buttonsLocals = composer.l()
                val buttonsNodeModifier = p0.a_2.e(composer, buttonsModifier)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(setMeasurePolicy, composer, buttonsRow)
                b0.r_2.y(setLocals, composer, buttonsLocals)
                F_2.a(buttonsHash, composer, setHash, composer, applyHash)
                b0.r_2.y(setModifier, composer, buttonsNodeModifier)
                val rowScope = c0_2.a
                val changePlanText = u4.b_2.V(2131952016, composer)
                // The first button carries the shared focusRequester, which is the same requester
                // later handed to FocusActions for the second button.
                val changePlanFocus = u0.d_2.k(c0_2.a(rowScope, base, 1.0f), focusRequester)
                composer.d0(5004770)
                val firstFocusChanged = focusCallbackBits == 256
                var firstFocusValue = composer.R()
                if (firstFocusChanged || firstFocusValue == empty) {
                    firstFocusValue = FocusCallbacks(6, onFocusChanged)
                    composer.o0(firstFocusValue)
                }
                val onFirstFocus = firstFocusValue as X7.c_2
                composer.p(false)
                val changePlanModifier = u0.d_2.v(changePlanFocus, onFirstFocus)
                // The first key filter from KeyFilters is attached only when the subscription is
                // not auto-renewing. Otherwise thenIf falls back to base.
                val changePlanBlocked = !isAutoRenewing
                composer.d0(1849434622)
                var firstKeysValue = composer.R()
                if (firstKeysValue == empty) {
                    firstKeysValue = KeyFilters.firstButtonKeys
                    composer.o0(firstKeysValue)
                }
                val firstKeys = firstKeysValue as X7.c_2
                composer.p(false)
                // (dirty2 shr 3) and 0x380 moves onChangePlan's slot from 0xc00 into
                // SubscriptionButton's onClick slot at 0x180; for example, a changed value of 2048
                // becomes 256. The modifier and text slots stay 0, so SubscriptionButton compares
                // those two itself.
                SubscriptionButton(
                    (dirty2 shr 3) and 0x380, onChangePlan, composer, changePlanText,
                    ModifierExtensions.thenIf(changePlanModifier, changePlanBlocked, H0.c_2.e(base, firstKeys), base)
                )
                Layouts.HorizontalSpacer(rowScope, corner, null, composer, 54)
                val recurring = BillingType.RECURRING
                val secondText: String
                // For RECURRING billing, the second button's text is one of two resources chosen
                // by isAutoRenewing. For any other billing type, a third resource is used
                // regardless of auto-renewal.
                if (subscription.billingType == recurring) {
                    composer.d0(1030810225)
                    val secondGroup: Int
                    val secondRes: Int
                    if (isAutoRenewing) {
                        secondGroup = 1030865436
                        secondRes = 2131952678
                    } else {
                        secondGroup = 1030981562
                        secondRes = 2131952674
                    }
                    secondText = ComposeHelpers.stringInGroup(composer, secondGroup, secondRes, composer, false)
                    composer.p(false)
                } else {
                    secondText = ComposeHelpers.stringInGroup(composer, 1031120845, 2131952681, composer, false)
                }
                // The second button is drawn at 0.3 alpha when the subscription is not
                // auto-renewing, and fully opaque otherwise.
                val secondAlpha = t0.g_2.a(c0_2.a(rowScope, base, 1.0f), if (isAutoRenewing) 1.0f else 0.3f)
                composer.d0(5004770)
                // 0x70 is the subscription slot, and 32 means the subscription changed. A change
                // rebuilds the Q3.s_2 focus properties and, together with the onCancel test below,
                // the click callback.
                val subscriptionBits = dirty2 and 0x70
                val subscriptionChanged = subscriptionBits == 32
                var propertiesValue = composer.R()
                if (subscriptionChanged || propertiesValue == empty) {
                    propertiesValue = Q3.s_2(subscription, 11)
                    composer.o0(propertiesValue)
                }
                val focusProperties = propertiesValue as X7.c_2
                composer.p(false)
                val secondProperties = u0.d_2.i(secondAlpha, focusProperties)
                composer.d0(5004770)
                var focusActionValue = composer.R()
                if (focusActionValue == empty) {
                    focusActionValue = FocusActions(focusRequester, 1)
                    composer.o0(focusActionValue)
                }
                val focusAction = focusActionValue as X7.a_2
                composer.p(false)
                val secondFocusAction = ModifierExtensions.withFocusAction(secondProperties, focusAction, null, null, 14)
                composer.d0(5004770)
                val secondFocusChanged = focusCallbackBits == 256
                var secondFocusValue = composer.R()
                if (secondFocusChanged || secondFocusValue == empty) {
                    secondFocusValue = FocusCallbacks(7, onFocusChanged)
                    composer.o0(secondFocusValue)
                }
                val onSecondFocus = secondFocusValue as X7.c_2
                composer.p(false)
                val secondFocus = u0.d_2.v(secondFocusAction, onSecondFocus)
                composer.d0(1849434622)
                var secondKeysValue = composer.R()
                if (secondKeysValue == empty) {
                    secondKeysValue = KeyFilters.secondButtonKeys
                    composer.o0(secondKeysValue)
                }
                val secondKeys = secondKeysValue as X7.c_2
                composer.p(false)
                val secondModifier = H0.c_2.e(secondFocus, secondKeys)
                composer.d0(-1633490746)
                // 0xe000 is the onCancel slot and 16384 marks it changed. BoundCallback is
                // therefore rebuilt when either the subscription or onCancel changes, so the click
                // stays bound to the current pair.
                val cancelChanged = (if (subscriptionBits == 32) 1 else 0) or (if ((dirty2 and 0xe000) == 16384) 1 else 0)
                var cancelValue = composer.R()
                if (cancelChanged != 0 || cancelValue == empty) {
                    cancelValue = BoundCallback(21, onCancel, subscription)
                    composer.o0(cancelValue)
                }
                val onSecondClick = cancelValue as X7.a_2
                composer.p(false)
                // Passing 0 leaves every slot unset, so SubscriptionButton compares all three of
                // its arguments itself.
                SubscriptionButton(0, onSecondClick, composer, secondText, secondModifier)
                // At this point the card box, the outer column and the button row are still open.
                // This call receives three true flags to match them.
                ComposeHelpers.endGroups(composer, true, true, true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = SubscriptionCardRestart(modifier, subscription, onFocusChanged, onChangePlan, onCancel, showProductName, i)
            }
        }

        /**
         * Draws a line of the given thickness and color through the draw callback Y.h_2. The
         * callback is applied to a modifier passed through e0_2.d with 1.0f and e0_2.f with
         * thickness. Bit 1 of defaults means the caller omitted modifier; p0.o_2.b then replaces
         * it inside the emit branch.
         */
        @JvmStatic
        fun HorizontalLine(modifier: p0.r_2, thickness: Float, color: Long, m_: b0.m_2, i: Int, defaults: Int) {
            val composer = m_ as b0.q
            composer.f0(75144485)
            val modifierDefault = defaults and 1
            var dirty: Int
            var lineModifier: p0.r_2
            if (modifierDefault != 0) {
                // An omitted modifier sets its slot to 6, so its value is never compared.
                dirty = i or 6
                lineModifier = modifier
            } else if ((i and 6) == 0) {
                lineModifier = modifier
                dirty = (if (composer.f(modifier)) 4 else 2) or i
            } else {
                lineModifier = modifier
                dirty = i
            }
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.c(thickness)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or (if (composer.e(color)) 256 else 128)
            }
            // composer.U receives bit 0 of dirty and whether any slot differs from the
            // all-unchanged value 146. The line is emitted only when U returns true.
            if (composer.U(dirty and 1, (dirty and 0x93) != 146)) {
                composer.Z()
                if ((i and 1) != 0 && !composer.D()) {
                    composer.X()
                } else if (modifierDefault != 0) {
                    lineModifier = p0.o_2.b
                }
                composer.q()
                val sizedModifier = e0_2.f(e0_2.d(lineModifier, 1.0f), thickness)
                // The draw callback is rebuilt when the thickness slot reports changed (32), or
                // when the color term evaluates to 1. That term is 1 when the color slot is 256,
                // and otherwise depends on the slot value together with a fresh composer.e(color)
                // comparison. In every other case the stored Y.h_2 is reused.
                val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or
                    (if ((((dirty and 0x380) xor 0x180) <= 256 || !composer.e(color)) && (dirty and 0x180) != 256) 0 else 1)
                var drawValue = composer.R()
                if (invalid != 0 || drawValue == b0.l_2.a) {
                    drawValue = Y.h_2(color, thickness)
                    composer.o0(drawValue)
                }
                y.z_2.b(sizedModifier, drawValue as X7.c_2, composer, 0)
            } else {
                composer.X()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = Y.i_2(lineModifier, thickness, color, i, defaults, 0)
            }
        }

        /**
         * Shows an image from url and refetches it periodically. Each refetch is triggered by a
         * new value in a remembered timestamp, which rebuilds the image request with a different
         * fetch_timestamp extra.
         */
        @JvmStatic
        fun LiveImage(
            url: String?, modifier: p0.r_2, contentDescription: String?, contentScale: N0.h_2?, refreshMillis: Long,
            m_: b0.m_2, i: Int
        ) {
            var refresh = refreshMillis
            val composer = m_ as b0.q
            composer.f0(-43967114)
            val dirty = if ((i and 6) == 0) i or (if (composer.f(url)) 4 else 2) else i
            // 0x6d80 forces fixed bits into the contentDescription, contentScale and refreshMillis
            // slots without comparing those values. When the image is emitted, the body uses null,
            // N0.g_2.a and 5000 ms in their place, and those values are what the restart object
            // receives.
            val dirty2 = (if ((i and 0x30) == 0) dirty or (if (composer.f(modifier)) 32 else 16) else dirty) or 0x6d80
            val description: String?
            val scale: N0.h_2?
            if ((dirty2 and 0x2493) == 9362 && composer.G()) {
                composer.X()
                description = contentDescription
                scale = contentScale
            } else {
                val fit = N0.g_2.a
                val localContext = AndroidCompositionLocals_androidKt.b
                val context = composer.j(localContext) as Context
                composer.d0(1849434622)
                // The image loader is created from the local context only once for this call site
                // and is not rebuilt if the context later changes.
                var loaderValue = composer.R()
                val empty = b0.l_2.a
                if (loaderValue == empty) {
                    loaderValue = Q4.A_2.a(context)
                    composer.o0(loaderValue)
                }
                val imageLoader = loaderValue as Q4.n_2
                composer.p(false)
                // The cache key embeds url as text, so a null url gives live-image-null.
                val cacheKey = "live-image-" + url
                composer.d0(5004770)
                val urlBits = dirty2 and 0xe
                val urlChanged = urlBits == 4
                var timestampValue = composer.R()
                // The timestamp state is reset to the current time whenever the url slot reports a
                // change (value 4), which also leads to a fresh request below.
                if (urlChanged || timestampValue == empty) {
                    timestampValue = androidx.compose.runtime.d_2.g(System.currentTimeMillis())
                    composer.o0(timestampValue)
                }
                val fetchTime = timestampValue as M0_2
                composer.p(false)
                val interval: Long = 5000L
                composer.d0(-1224400529)
                // The refresher is rebuilt if the url changed or if the loader, key, context or
                // timestamp state object differ. It receives the timestamp state object itself
                // rather than the current time value.
                val refresherChanged = (urlBits == 4) or ((dirty2 and 0xe000) == 16384) or composer.h(imageLoader) or
                    composer.f(cacheKey) or composer.h(context) or composer.f(fetchTime)
                var refresherValue = composer.R()
                if (refresherChanged || refresherValue == empty) {
                    refresherValue = LiveImageRefresher(url, 5000L, imageLoader, cacheKey, context, fetchTime, null)
                    composer.o0(refresherValue)
                }
                val refresher = refresherValue as X7.e_2
                composer.p(false)
                b0.r_2.h(url, interval, refresher, composer)
                val time = fetchTime.m()
                composer.d0(-1633490746)
                val sameUrl = urlBits == 4
                // The request is rebuilt when the timestamp value changed or the url slot reports
                // a change. A null or empty url yields a null request.
                val requestChanged = composer.e(time) or sameUrl
                var requestValue = composer.R()
                description = null
                if (requestChanged || requestValue == empty) {
                    if (url != null && url.length != 0) {
                        val builder = e5.e_2(context)
                        builder.c = url
                        val stamp = fetchTime.m().toString()
                        // The fetch_timestamp extra differs for every new timestamp, so successive
                        // refreshes of the same url produce requests with different extras, while
                        // builder.f and builder.m keep the same cacheKey.
                        val extras = Theme.nonNullValues(mapOf("fetch_timestamp" to stamp))
                        builder.f = cacheKey
                        val emptyMap = emptyMap<String, String>()
                        builder.h = J7.B.R(extras ?: emptyMap)
                        builder.g = true
                        builder.m = if (cacheKey != null) Z4.b_2(cacheKey, emptyMap) else null
                        builder.l = e5.b_2.DISABLED
                        requestValue = builder.a()
                    } else {
                        requestValue = null
                    }
                    composer.o0(requestValue)
                }
                val imageRequest = requestValue as e5.i_2?
                composer.p(false)
                val placeholder = LiveImageDefaults.placeholder
                val imageDirty = ((dirty2 shr 3) and 0x70) or ((dirty2 shl 3) and 0x380) or ((dirty2 shl 9) and 0x380000)
                val imageScale = R4.i_2.L
                val alignment = p0.c_2.i
                val painterLoader = Q4.A_2.a(composer.j(localContext) as Context)
                val shifted = imageDirty shl 3
                val packed = (shifted and 0x1c00000) or ((imageDirty and 0x7e) or (shifted and 0x1c00))
                val packedShifted = packed shr 3
                R4.k.a(
                    S4.a_2(imageRequest, composer.j(R4.r_2.a) as R4.a_2, painterLoader), null, modifier, imageScale,
                    null, alignment, fit, 1.0f, null, 1, true, placeholder, composer,
                    (packed and 0x70) or (packedShifted and 0x380) or (packedShifted and 0x380000), 48
                )
                scale = fit
                refresh = 5000L
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = LiveImageRestart(url, modifier, description, scale, refresh, i)
            }
        }

        /**
         * Wraps content, built through OwnerContent(2, holder, content), in b0.r_2.b along with
         * three values derived from entry through p2.a_2.a, m2.d_2.a and k4.a_2.a.
         */
        @JvmStatic
        fun ProvideOwners(entry: P3.i_2, holder: m0.d_2, content: j0.d_2, m_: b0.m_2, i: Int) {
            val composer = m_ as b0.q
            composer.f0(233973821)
            var dirty = if ((i and 6) == 0) (if (composer.h(entry)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.h(holder)) 32 else 16)
            }
            // The content slot is filled inline inside this condition. 146 means the entry, holder
            // and content slots all report unchanged.
            if (((if ((i and 0x180) == 0) dirty or (if (composer.h(content)) 256 else 128) else dirty) and 0x93) == 146 &&
                composer.G()
            ) {
                composer.X()
            } else {
                b0.r_2.b(
                    arrayOf<androidx.appcompat.widget.w_2>(p2.a_2.a.a(entry), m2.d_2.a.a(entry), k4.a_2.a.a(entry)),
                    j0.e_2.d(1808964477, OwnerContent(2, holder, content), composer),
                    composer,
                    56
                )
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = ProvideOwnersRestart(entry, holder, content, i, 5)
            }
        }

        /**
         * Looks up the current owner and obtains a Q3.a_2 model from it, using a factory whose
         * only initializer is P3.v_2(2). It then points the model's c field at a B4.l_2 wrapping
         * holder and lets holder.a render content under the model's b value.
         */
        @JvmStatic
        fun ProvideSaveableState(holder: m0.d_2, content: j0.d_2, m_: b0.m_2, i: Int) {
            val composer = m_ as b0.q
            composer.f0(832919318)
            var dirty = if ((i and 6) == 0) (if (composer.h(holder)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.h(content)) 32 else 16)
            }
            // 18 is 2 + 16, meaning both slots report unchanged and bit 0 is clear.
            if ((dirty and 0x13) == 18 && composer.G()) {
                composer.X()
            } else {
                var initializerValue = composer.R()
                if (initializerValue == b0.l_2.a) {
                    initializerValue = P3.v_2(2)
                    composer.o0(initializerValue)
                }
                val initializer = initializerValue as X7.c_2
                // A missing owner throws IllegalStateException, so an owner must already be
                // provided further up the composition.
                val owner = p2.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val modelClass = Q3.a_2::class
                val factoryBuilder = c4.D_2(1)
                factoryBuilder.a(Q3.a_2::class, initializer)
                // An owner that is an androidx.lifecycle.l_2 supplies its own default creation
                // extras; any other owner gets o2.a_2.b.
                val viewModel = Theme.viewModelOf(
                    owner, modelClass, null, factoryBuilder.c(),
                    if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else o2.a_2.b
                ) as Q3.a_2
                // c is reassigned on every run of this branch, so the model always refers to the
                // holder from the latest composition.
                viewModel.c = B4.l_2(holder)
                // Holder's slot moves from 0x6 to 0x180, while content's slot stays at 0x30,
                // matching holder.a's third and second parameters.
                holder.a(viewModel.b, content, composer, ((dirty shl 6) and 0x380) or (dirty and 0x70))
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = I.y_2(holder, content, i, 7)
            }
        }

        /**
         * Lays out search results in a column spaced by 12f. Top results come first, then every
         * section that has items. When neither exists, a non-blank query gets a no-results
         * message, and a blank query gets the trending and category rows.
         */
        @JvmStatic
        fun SearchContent(
            modifier: p0.r_2, result: SearchResult, onItemClick: X7.c_2, onRequestFocus: X7.a_2, trending: j8.b_2,
            categories: k8.a_2, onCategoryClick: X7.c_2, onSectionMore: X7.c_2, onTrendingMore: X7.a_2,
            onTopMore: X7.a_2, m_: b0.m_2, i: Int
        ) {
            val composer = m_ as b0.q
            composer.f0(-2084778892)
            var dirty = if ((i and 6) == 0) (if (composer.f(modifier)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.f(result)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onItemClick)) 256 else 128)
            }
            if ((i and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onRequestFocus)) 2048 else 1024)
            }
            if ((i and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(trending)) 16384 else 8192)
            }
            if ((i and 0x30000) == 0) {
                dirty = dirty or (if (composer.f(categories)) 131072 else 65536)
            }
            if ((0x180000 and i) == 0) {
                dirty = dirty or (if (composer.h(onCategoryClick)) 1048576 else 524288)
            }
            if ((0xc00000 and i) == 0) {
                dirty = dirty or (if (composer.h(onSectionMore)) 8388608 else 4194304)
            }
            if ((0x6000000 and i) == 0) {
                dirty = dirty or (if (composer.h(onTrendingMore)) 67108864 else 33554432)
            }
            val dirty2 = if ((0x30000000 and i) == 0) dirty or (if (composer.h(onTopMore)) 536870912 else 268435456) else dirty
            // 306783378 is 0x12492492, meaning all ten slots report unchanged and bit 0 is clear.
            // The body runs unless that holds and composer.G() is true.
            if ((0x12492493 and dirty2) != 306783378 || !composer.G()) {
                val empty = b0.l_2.a
                composer.d0(5004770)
                val topResult = result.topResult
                val topChanged = composer.f(topResult)
                var hasTopValue = composer.R()
                if (topChanged || hasTopValue == empty) {
                    hasTopValue = ModelMappers.hasItems(topResult)
                    composer.o0(hasTopValue)
                }
                val hasTopResults = hasTopValue as Boolean
                composer.p(false)
                composer.d0(5004770)
                val sections = result.sections
                val sectionsChanged = composer.f(sections)
                var hasSectionValue = composer.R()
                if (sectionsChanged || hasSectionValue == empty) {
                    hasSectionValue = sections.any { ModelMappers.hasItems((it as SearchSection).items) }
                    composer.o0(hasSectionValue)
                }
                val hasSectionResults = hasSectionValue as Boolean
                composer.p(false)
                // The empty state needs both flags to be false, so a result whose sections all
                // lack items and that has no top results counts as empty.
                val isEmpty = !hasSectionResults && !hasTopResults
                val spacing = 12f
                val column = E.y_2.a(E.i_2.g(spacing), p0.c_2.H, composer, 6)
                val hash = java.lang.Long.hashCode(composer.T)
                val locals = composer.l()
                val columnModifier = p0.a_2.e(composer, modifier)
                val nodeFactory = P0.f_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(P0.f_2.e, composer, column)
                b0.r_2.y(P0.f_2.d, composer, locals)
                b0.r_2.s(composer, hash, P0.f_2.f)
                b0.r_2.v(composer, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composer, columnModifier)
                composer.d0(-413751143)
                // TopResults keeps the onItemClick and onRequestFocus slots in place (0x1f80). It
                // moves onTopMore's slot down by 12, from 0x70000000 into 0x70000.
                if (hasTopResults) {
                    ContentUi.TopResults(
                        null, ListConversions.toItemList(topResult.items), onItemClick, onRequestFocus, result.focusKey,
                        onTopMore, composer, (dirty2 and 0x1f80) or ((dirty2 shr 12) and 0x70000)
                    )
                }
                composer.p(false)
                composer.d0(-413736001)
                // Sections without items are dropped first, so the index used for focus below
                // counts only visible sections.
                val filledSections = ArrayList<SearchSection>(sections.size)
                val sectionCount = sections.size
                for (index in 0 until sectionCount) {
                    val section = sections[index] as SearchSection
                    if (ModelMappers.hasItems(section.items)) {
                        filledSections.add(section)
                    }
                }
                val filledCount = filledSections.size
                var index = 0
                var focusKey: String? = null
                // focusKey is reassigned from result.focusKey on every pass and once more when the
                // loop exits, so after the loop it always equals result.focusKey.
                while (true) {
                    focusKey = result.focusKey
                    if (index >= filledCount) {
                        break
                    }
                    // Only the first visible section receives the focus key, and only when there
                    // are no top results. Example: with no top results and sections [empty, A, B],
                    // the key goes to A.
                    android.support.v4.media.session.s_2.k(
                        null, filledSections[index], onItemClick, onRequestFocus, onSectionMore,
                        if (!hasTopResults && index == 0) focusKey else null, composer,
                        (dirty2 and 0x1f80) or (0xe000 and (dirty2 shr 9))
                    )
                    index++
                }
                composer.p(false)
                composer.d0(-413715097)
                if (isEmpty) {
                    // A non-blank query with no results shows a title and a hint in textSecondary,
                    // both padded by 72f through E.c_2.q.
                    if (!result.query.isBlank()) {
                        composer.d0(59714818)
                        val base = p0.o_2.b
                        val topPadding = 72f
                        val titleModifier = E.c_2.q(base, topPadding, 0.0f, 0.0f, 0.0f, 14)
                        val title = u4.b_2.V(2131952605, composer)
                        val titleStyle = Theme.typography(composer).title
                        Y.A_2.a(
                            title, titleModifier, Theme.colors(composer).textSecondary, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 131064
                        )
                        val hintModifier = E.c_2.q(base, topPadding, spacing, 0.0f, 0.0f, 12)
                        val hint = u4.b_2.V(2131952440, composer)
                        val hintStyle = Theme.typography(composer).body
                        Y.A_2.a(
                            hint, hintModifier, Theme.colors(composer).textSecondary, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 131064
                        )
                        composer.p(false)
                    } else {
                        // A blank query shows the trending row when trending is not empty and the
                        // category row when categories is not empty; both, one or neither may
                        // appear.
                        composer.d0(60429337)
                        composer.d0(-413693506)
                        if (!trending.isEmpty()) {
                            val title = u4.b_2.V(2131952771, composer)
                            val items = j0.e_2.d(1970195054, SectionItems(trending, onRequestFocus, onItemClick, 0), composer)
                            CommonUi.ContentRow(
                                null, title, trending, result.focusKey, onTrendingMore, items, composer,
                                ((dirty2 shr 6) and 0x380) or 0x30000 or (0xe000 and (dirty2 shr 12)), 1
                            )
                        }
                        composer.p(false)
                        if (!categories.isEmpty()) {
                            val title = u4.b_2.V(2131951718, composer)
                            // Categories receive the focus key only when trending is empty, so at
                            // most one of the two rows starts with it.
                            val categoryFocusKey = if (trending.isEmpty()) focusKey else null
                            composer.d0(1849434622)
                            var moreValue = composer.R()
                            if (moreValue == empty) {
                                // The category row's more action is Actions(11). It is created
                                // once and does not depend on any parameter.
                                moreValue = Actions(11)
                                composer.o0(moreValue)
                            }
                            val onMore = moreValue as X7.a_2
                            composer.p(false)
                            CommonUi.ContentRow(
                                null, title, categories, categoryFocusKey, onMore,
                                j0.e_2.d(1958939959, SectionItems(categories, onRequestFocus, onCategoryClick, 1), composer),
                                composer, ((dirty2 shr 9) and 0x380) or 0x36000, 1
                            )
                        }
                        composer.p(false)
                    }
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.X()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = SearchContentRestarter(
                    modifier, result, onItemClick, onRequestFocus, trending, categories, onCategoryClick,
                    onSectionMore, onTrendingMore, onTopMore, i
                )
            }
        }

        /**
         * Draws a full-width row holding a label text and a value text, each in its own color. The
         * label uses typography.label, and the value uses TypeLocals.emphasized applied to
         * typography.value.
         */
        @JvmStatic
        fun InfoRow(modifier: p0.r_2?, label: String, value: String, labelColor: Long, valueColor: Long, m_: b0.m_2, i: Int) {
            val composer = m_ as b0.q
            composer.f0(1822031409)
            // The modifier slot is set to 6 unconditionally, so modifier never takes part in the
            // change check.
            var dirty = i or 6
            if ((i and 0x30) == 0) {
                dirty = dirty or (if (composer.f(label)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or (if (composer.f(value)) 256 else 128)
            }
            if ((i and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(labelColor)) 2048 else 1024)
            }
            if ((i and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(valueColor)) 16384 else 8192)
            }
            val rowModifierResult: p0.r_2?
            if ((dirty and 0x2493) == 9362 && composer.G()) {
                composer.X()
                rowModifierResult = modifier
            } else {
                val base = p0.o_2.b
                val fullWidth = e0_2.d(base, 1.0f)
                val row = Z_2.a(E.i_2.f, p0.c_2.B, composer, 6)
                val hash = java.lang.Long.hashCode(composer.T)
                val locals = composer.l()
                val rowModifier = p0.a_2.e(composer, fullWidth)
                val nodeFactory = P0.f_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                b0.r_2.y(P0.f_2.e, composer, row)
                b0.r_2.y(P0.f_2.d, composer, locals)
                b0.r_2.s(composer, hash, P0.f_2.f)
                b0.r_2.v(composer, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composer, rowModifier)
                composer.d0(-2144489828)
                val localTypography = TypeLocals.localTypography
                val typography = composer.j(localTypography) as Typography
                composer.p(false)
                // (dirty shr 3) and 0x38e moves the label slot from 0x70 to 0xe and the labelColor
                // slot from 0x1c00 to 0x380, which are the text and color slots of s4.i0_2.b. The
                // value text below uses shr 6 to move value from 0x380 and valueColor from 0xe000
                // into the same places.
                s4.i0_2.b(
                    label, null, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    typography.label, composer, (dirty shr 3) and 0x38e, 0, 65530
                )
                composer.d0(-2144489828)
                val valueTypography = composer.j(localTypography) as Typography
                composer.p(false)
                s4.i0_2.b(
                    value, null, valueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TypeLocals.emphasized(valueTypography.value), composer, (dirty shr 6) and 0x38e, 0, 65530
                )
                composer.p(true)
                rowModifierResult = base
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = InfoRowRestart(rowModifierResult, label, value, labelColor, valueColor, i, 0)
            }
        }

        /**
         * Writes 1 followed by the parcelable's own data, or only 0 for null. A reader must read
         * this int first to know whether data follows.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * A non-array class gives its name, and any other Type gives its toString. For an array
         * class, the text is the name of the last element in the chain from f8.j_2.E, followed by
         * one [] for each element counted in that chain.
         */
        @JvmStatic
        fun typeToString(type: Type): String {
            val text: String
            if (type is Class<*>) {
                if (type.isArray) {
                    val chain = f8.j_2.E(z_2.c, type)
                    val builder = StringBuilder().append((f8.j_2.G(chain) as Class<*>).name)
                    var count = 0
                    val iterator = chain.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        // If the counter wraps past Int.MAX_VALUE and turns negative,
                        // ArithmeticException is thrown instead of producing a wrong count.
                        if (++count < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                    text = builder.append("[]".repeat(count)).toString()
                } else {
                    text = type.name
                }
            } else {
                text = type.toString()
            }
            return text
        }

        // Packs the resolved width (high 32 bits) and height (low 32 bits) into one long.
        @JvmStatic
        fun resolveSize(width: Int, height: Int, size: f5.h_2, scale: f5.g_2, maxSize: f5.h_2): Long {
            // When size is f5.h_2.c, the given width and height are kept; otherwise both come from
            // dimensionToPx. Each side is then capped by maxSize, but only if that maximum is an
            // f5.a_2 and the side is not a sentinel. Example: width 300 with a maximum of 200
            // becomes 200, and the result is (200L shl 32) or height.
            var resolvedWidth = width
            var resolvedHeight = height
            if (size != f5.h_2.c) {
                resolvedWidth = dimensionToPx(size.a, scale)
                resolvedHeight = dimensionToPx(size.b, scale)
            }
            val maxWidth = maxSize.a
            if (maxWidth is f5.a_2 && resolvedWidth != Int.MIN_VALUE && resolvedWidth != Int.MAX_VALUE) {
                val px = maxWidth.a
                if (resolvedWidth > px) {
                    resolvedWidth = px
                }
            }
            val maxHeight = maxSize.b
            if (maxHeight is f5.a_2 && resolvedHeight != Int.MIN_VALUE && resolvedHeight != Int.MAX_VALUE) {
                val px = maxHeight.a
                if (resolvedHeight > px) {
                    resolvedHeight = px
                }
            }
            // Height is masked with 0xffffffffL so that a negative value such as Int.MIN_VALUE
            // does not spread its sign bits into the width half.
            return (resolvedHeight.toLong() and 0xffffffffL) or (resolvedWidth.toLong() shl 32)
        }

        /**
         * Converts a Kotlin type into a java.lang.reflect.Type. A kotlin.jvm.internal.D_2
         * classifier becomes an x_2. A d_2 classifier becomes its Java class, or its wrapper class
         * when forceWrapper is true. Any other classifier throws UnsupportedOperationException.
         */
        @JvmStatic
        fun computeJavaType(kType: q, forceWrapper: Boolean): Type {
            val classifier = kType.b()
            if (classifier is kotlin.jvm.internal.D_2) {
                return x_2(classifier)
            }
            if (classifier !is d_2) {
                throw UnsupportedOperationException("Unsupported type classifier: $kType")
            }
            var type: Type
            val jClass: Class<*>
            if (forceWrapper) {
                jClass = CommonUi.javaObjectTypeOf(classifier)
                type = jClass
            } else {
                jClass = CommonUi.javaClassOf(classifier)
                type = jClass
            }
            val arguments = kType.d()
            // Without type arguments, the bare class is the result.
            if (arguments.isEmpty()) {
                return type
            }
            // Arrays of primitives return the class unchanged. Other arrays need exactly one
            // argument, otherwise IllegalArgumentException is thrown. When that argument's
            // variance is null or has ordinal 1, the class is kept. For ordinals 0 and 2, the
            // element type is converted and wrapped in a_2 only when it is not a plain Class.
            if (jClass.isArray) {
                if (jClass.componentType.isPrimitive) {
                    return type
                }
                val projection = arguments.singleOrNull() as s_2?
                    ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $kType")
                val variance = projection.a
                when (variance?.ordinal) {
                    null, 1 -> {}
                    0, 2 -> {
                        val elementType = projection.b!!
                        // The element is converted with forceWrapper false; the recursion stops at
                        // element types without arguments.
                        val javaElementType = computeJavaType(elementType, false)
                        if (javaElementType !is Class<*>) {
                            type = a_2(javaElementType)
                        }
                    }
                    else -> throw S_2(0)
                }
                return type
            }
            // Classes with type arguments are handed to createParameterizedType.
            return createParameterizedType(arguments, jClass)
        }

        /**
         * Takes the ratios of destination to source for width and height, then returns the larger
         * for ordinal 0 or the smaller for ordinal 1; other ordinals throw S_2. Example: source
         * 200x100 and destination 100x100 give 0.5 and 1.0, so ordinal 0 returns 1.0 and ordinal 1
         * returns 0.5. A zero source side yields Infinity or NaN, as Double division allows.
         */
        @JvmStatic
        fun scaleFactor(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: f5.g_2): Double {
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            val ordinal = scale.ordinal
            val factor: Double
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw S_2(0)
                }
                factor = Math.min(widthPercent, heightPercent)
            } else {
                factor = Math.max(widthPercent, heightPercent)
            }
            return factor
        }

        /**
         * Builds a straight-line TRANSLATION_X/TRANSLATION_Y animator along a Path from the start
         * point to the end point. One leanback listener is registered on the transition, on the
         * animator and as the animator's pause listener.
         */
        @JvmStatic
        fun createTranslationAnimator(
            view: View, values: TransitionValues, viewPosX: Int, viewPosY: Int, startX: Float, startY: Float,
            endX: Float, endY: Float, interpolator: DecelerateInterpolator, slide: FadeAndShortSlide
        ): ObjectAnimator? {
            var fromX = startX
            var fromY = startY
            val translationX = view.translationX
            val translationY = view.translationY
            // If the end view carries an int array under transition_position, the start is
            // recomputed from that array instead of startX and startY. Example: a stored position
            // of [150, 40], a view position of (100, 20) and a translation of (5, 0) give a start
            // of (55, 20).
            val finalPosition = values.view.getTag(androidx.leanback.R.id.transition_position) as IntArray?
            if (finalPosition != null) {
                fromX = finalPosition[0] - viewPosX + translationX
                fromY = finalPosition[1] - viewPosY + translationY
            }
            // Converts the start back to absolute positions by removing the current translation,
            // rounding, and adding the view position. The listener receives these together with
            // the original translation values.
            val startPosX = Math.round(fromX - translationX) + viewPosX
            val startPosY = Math.round(fromY - translationY) + viewPosY
            view.translationX = fromX
            view.translationY = fromY
            // At this point the view has already been placed at the start. When the start equals
            // the end, no animator is returned.
            if (fromX == endX && fromY == endY) {
                return null
            }
            val path = Path()
            path.moveTo(fromX, fromY)
            path.lineTo(endX, endY)
            val anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path)
            val slideListener = androidx.leanback.transition.h_2(
                view,
                values.view,
                startPosX,
                startPosY,
                translationX,
                translationY
            )
            slide.addListener(slideListener)
            anim.addListener(slideListener)
            anim.addPauseListener(slideListener)
            anim.interpolator = interpolator
            return anim
        }

        /**
         * Builds a w_2 for jClass from the arguments. A top-level class gets no owner, a static
         * nested class gets its raw declaring class, and an inner class gets an owner that is
         * itself parameterized recursively.
         */
        @JvmStatic
        fun createParameterizedType(arguments: List<s_2>, jClass: Class<*>): w_2 {
            val ownerClass = jClass.declaringClass
            if (ownerClass == null) {
                return w_2(jClass, null, arguments.map { javaTypeOf(it) })
            }
            if (Modifier.isStatic(jClass.modifiers)) {
                return w_2(jClass, ownerClass, arguments.map { javaTypeOf(it) })
            }
            // Arguments are ordered innermost class first: the first typeParameters.size belong to
            // jClass, and the rest belong to its declaring class. Example: Outer<A>.Inner<B>
            // arrives as [B, A], so Inner takes [B] and Outer is built from [A].
            val count = jClass.typeParameters.size
            val owner = createParameterizedType(arguments.subList(count, arguments.size), ownerClass)
            return w_2(jClass, owner, arguments.subList(0, count).map { javaTypeOf(it) })
        }

        /**
         * A projection without variance returns B.f. Ordinal 0 returns the converted type itself,
         * ordinal 1 places it as B's second argument, ordinal 2 places it as the first, and any
         * other ordinal throws S_2. Every conversion here forces wrapper classes.
         */
        @JvmStatic
        fun javaTypeOf(projection: s_2): Type {
            val variance = projection.a ?: return B.f
            val kType = projection.b!!
            val ordinal = variance.ordinal
            val type: Type
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw S_2(0)
                    }
                    type = B(computeJavaType(kType, true), null)
                } else {
                    type = B(null, computeJavaType(kType, true))
                }
            } else {
                type = computeJavaType(kType, true)
            }
            return type
        }

        /**
         * After the first call, this returns the cached icon. The first call builds a 24x24 vector
         * named Rounded.PlayArrow holding one filled path from the fixed node list, then stores it
         * in playArrowCache.
         */
        @JvmStatic
        fun playArrowIcon(): C0.f_2 {
            val cached = playArrowCache
            if (cached != null) {
                return cached
            }
            val builder = C0.e_2("Rounded.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = C0.H_2.a
            val fill = Q_2(w0.s_2.b)
            val nodes = arrayListOf(
                C0.n_2(8.0f, 6.82f),
                C0.z_2(10.36f),
                C0.s_2(0.0f, 0.79f, 0.87f, 1.27f, 1.54f, 0.84f),
                C0.u_2(8.14f, -5.18f),
                C0.s_2(0.62f, -0.39f, 0.62f, -1.29f, 0.0f, -1.69f),
                C0.m_2(9.54f, 5.98f),
                C0.k(8.87f, 5.55f, 8.0f, 6.03f, 8.0f, 6.82f),
                C0.j_2.c
            )
            if (builder.k) {
                M0.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
            }
            (GroupHelpers.fromEnd(1, builder.i) as C0.d_2).j
                .add(K_2("", nodes, 0, fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 0.0f, 1.0f, 0.0f))
            val icon = builder.a()
            playArrowCache = icon
            return icon
        }

        /**
         * Returns the first payment method whose provider matches the compared PaymentProvider
         * constant and whose type matches the compared PaymentType constant, or null when none
         * match. List order decides between several matches.
         */
        @JvmStatic
        fun SubscriptionPlan.findVnpayRecurrentMethod(): PaymentMethod? {
            return this.paymentMethods
                .filter { (it as PaymentMethod).provider == PaymentProvider.VNPAY }
                .firstOrNull { (it as PaymentMethod).type == PaymentType.VNPAY_RECURRENT } as PaymentMethod?
        }

        /**
         * Adds the clickable modifier only when enabled, using the same thenIf pattern as
         * itemModifier; otherwise the receiver is combined with the empty modifier.
         */
        @JvmStatic
        fun p0.r_2.clickableWhen(enabled: Boolean, onClick: X7.a_2): p0.r_2 {
            val empty = p0.o_2.b
            return ModifierExtensions.thenIf(
                this,
                enabled,
                ModifierExtensions.clickableItem(empty, onClick),
                empty
            )
        }

        /**
         * Collects every known feature whose name is WEB_MESSAGE_LISTENER and returns true as soon
         * as any of them reports a() or b(). If no such feature exists, RuntimeException is thrown
         * instead of returning false.
         */
        @JvmStatic
        fun isWebMessageListenerSupported(): Boolean {
            val feature = B4.n_2.a
            val features = Collections.unmodifiableSet(B4.c_2.c)
            val matching = HashSet<B4.g_2>()
            for (candidate in features) {
                if ((candidate as B4.c_2).a == "WEB_MESSAGE_LISTENER") {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature WEB_MESSAGE_LISTENER")
            }
            for (candidate in matching) {
                val webkitFeature = candidate as B4.c_2
                if (webkitFeature.a() || webkitFeature.b()) {
                    return true
                }
            }
            return false
        }

        /**
         * True only for BillingType.RECURRING; any other value, including null, gives false.
         */
        @JvmStatic
        fun SubscriptionPlan.isRecurring(): Boolean {
            val recurring = BillingType.RECURRING
            return this.billingType == recurring
        }

        /**
         * Returns false when there is no layout state or no coordinates. Otherwise the handle
         * position is a long with x as float bits in the high 32 bits and y in the low 32 bits.
         * Both must lie within the window bounds, edges included.
         */
        @JvmStatic
        fun isHandleInBounds(manager: W.g0_2, isStartHandle: Boolean): Boolean {
            val layoutState = manager.d_3
            var inBounds = false
            if (layoutState != null) {
                val coordinates = layoutState.c()
                if (coordinates != null) {
                    val bounds = Layouts.windowBounds(coordinates)
                    val position = manager.n(isStartHandle)
                    // Example: a handle lying exactly on bounds.c horizontally and on bounds.d
                    // vertically still counts as inside, because both comparisons use <=.
                    val handleX = java.lang.Float.intBitsToFloat((position shr 32).toInt())
                    if (bounds.a <= handleX && handleX <= bounds.c) {
                        val handleY = java.lang.Float.intBitsToFloat((position and 0xffffffffL).toInt())
                        if (bounds.b <= handleY && handleY <= bounds.d) {
                            inBounds = true
                        }
                    }
                }
            }
            return inBounds
        }

        /**
         * Keeps the keys whose value has both b and c false, preserving the map's iteration order
         * through a LinkedHashMap, then keeps only the keys the predicate accepts. Example: {x
         * with b and c false, y with b true} and a predicate that accepts everything give [x].
         */
        @JvmStatic
        fun Map<String, P3.h_2?>.toSelectableTracks(predicate: X7.c_2): ArrayList<String> {
            val visible = LinkedHashMap<String, P3.h_2?>()
            for (entry in this.entries) {
                val value = entry.value
                val hidden: Boolean? = if (value != null) value.b else null
                if (!hidden!! && !value!!.c) {
                    visible[entry.key] = entry.value
                }
            }
            val result = ArrayList<String>()
            for (key in visible.keys) {
                if (predicate.invoke(key) as Boolean) {
                    result.add(key)
                }
            }
            return result
        }

        /**
         * Reads the layout that writeHeaders produces: the code, two timestamps, a value count and
         * that many name:value lines.
         */
        @JvmStatic
        fun readHeaders(source: i9.D_2): a5.t_2 {
            val code = source.t(Long.MAX_VALUE).toInt()
            val sentRequestAt = source.t(Long.MAX_VALUE).toLong()
            val receivedResponseAt = source.t(Long.MAX_VALUE).toLong()
            val headers = LinkedHashMap<String, MutableList<String>>()
            val headerCount = source.t(Long.MAX_VALUE).toInt()
            for (index in 0 until headerCount) {
                val line = source.t(Long.MAX_VALUE)
                var colon = line.indexOf(':')
                if (colon == -1) {
                    throw IllegalArgumentException("Unexpected header: $line")
                }
                // Names are trimmed and lowercased with Locale.ROOT, so Content-Type and
                // content-type collect into one list. The value is everything after the first
                // colon, untrimmed, so a:b:c gives name a and value b:c.
                val name = line.substring(0, colon).trim()
                colon++
                val value = line.substring(colon)
                val key = name.lowercase(Locale.ROOT)
                // Repeated names keep all their values in reading order.
                headers.getOrPut(key) { ArrayList() }.add(value)
            }
            return a5.t_2(code, sentRequestAt, receivedResponseAt, a5.r_2(J7.B.Q(headers)), null, null)
        }

        // Reads the PCR of a transport stream packet with the given PID, or returns the unset time value.
        @JvmStatic
        fun readPcr(packet: w2.t_2, position: Int, pid: Int): Long {
            // When packet.a() is below 5 after positioning, the unset value is returned without
            // reading anything.
            packet.H(position)
            if (packet.a() < 5) {
                return -9223372036854775807L
            }
            val header = packet.h()
            // In the 4-byte transport stream header, 0x800000 is the transport error indicator.
            // Packets flagged with an error give the unset value.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // The 13-bit PID is (header and 0x1fff00) shr 8. Packets carrying any other PID give
            // the unset value.
            if (((0x1fff00 and header) shr 8) != pid) {
                return -9223372036854775807L
            }
            // The PCR is read only when all of these hold: the adaptation field flag 0x20 is set,
            // the first v() value (the field length) is at least 7, packet.a() is at least 7, and
            // the second v() value (the flags byte) has 0x10 set.
            if ((header and 0x20) != 0 && packet.v() >= 7 && packet.a() >= 7 && (packet.v() and 0x10) == 16) {
                val bytes = ByteArray(6)
                packet.f(bytes, 0, 6)
                // Only the 33-bit base is assembled: 32 bits come from the first four bytes and
                // one from the top bit of the fifth, while the rest of the six bytes read is
                // unused. Example: bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3.
                return ((bytes[0].toLong() and 0xffL) shl 25) or ((bytes[1].toLong() and 0xffL) shl 17) or
                    ((bytes[2].toLong() and 0xffL) shl 9) or ((bytes[3].toLong() and 0xffL) shl 1) or
                    ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }
    }
}
