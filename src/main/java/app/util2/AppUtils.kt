package app.util2

import A.a0_2
import B4.f_2
import J0.D_2
import J0.L_2
import J0.k
import J0.t_2
import K8.g_2
import M8.l0_2
import O8.H_2
import S8.G_2
import S8.i_2
import S8.m_2
import T8.b_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.icu.text.CompactDecimalFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.s_2
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.InputDevice
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text as TvText
import common.HorizontalSpace
import common.LoginRequiredContent
import common.VerticalSpace
import common.toChannel
import common.toRatingText
import common.toSubscriptionStyle
import common.toVideo
import dialog.ConfirmDialog
import dto.AddOnPlanResponse
import dto.DrmProviderResponse
import app.model.DrmTodayProviderResponse
import dto.MainPlanResponse
import app.model.OnDrmProviderResponse
import dto.OverviewPageResponse
import dto.PartnerPlanResponse
import dto.PlanResponse
import enums.AccessType
import enums.ContentType
import error.ErrorContent
import focus.focusBoundary
import io.ktor.util.decodeBase64String
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.security.cert.Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.min
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mapping.toSubscriptionPeriod
import org.koin.androidx.compose.koinViewModel
import paging.PagedList
import plan.PlanType
import platform.supportedPlatforms
import serialization.JsonProvider
import shared.LoadingContent
import shared.toPrice
import theme.AppTheme
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.semiBold
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.content.GradientColor
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation
import vn.norsato.seenow.tv.presentation_compose.screens.settings.screens.subscription_management.SubscriptionHistoryEvent
import vn.norsato.seenow.tv.presentation_compose.screens.settings.screens.subscription_management.SubscriptionHistoryItem
import vn.norsato.seenow.tv.presentation_compose.screens.settings.screens.subscription_management.SubscriptionHistoryUiState
import vn.norsato.seenow.tv.presentation_compose.screens.settings.screens.subscription_management.SubscriptionHistoryViewModel

/**
 * Subclasses supply the abstract enable, caps, transformation-method and filter members, while the
 * open transition helpers rely on the companion flags, so a fallback that one instance hits
 * applies to all instances from then on.
 */
abstract class AppUtils {
    abstract fun isEnabled(): Boolean

    abstract fun setAllCaps(value: Boolean)

    abstract fun setEnabled(inflate: Boolean)

    /**
     * Reads the View's transition alpha while the shared flag says that getter exists, and
     * otherwise reads its plain alpha.
     */
    open fun getTransitionAlpha(v: View): Float {
        if (transitionAlphaSupported) {
            try {
                return v.transitionAlpha
            } catch (e: NoSuchMethodError) {
                // After the first NoSuchMethodError, no later call on any instance tries the
                // transition getter or setter again, because both accessors check this same flag.
                transitionAlphaSupported = false
            }
        }
        return v.alpha
    }

    /**
     * Writes the transition alpha when it is available and returns at once, so the plain alpha is
     * not touched; after a NoSuchMethodError it falls back to setting the plain alpha for this
     * call and for all later calls.
     */
    open fun setTransitionAlpha(v: View, alpha: Float) {
        if (transitionAlphaSupported) {
            try {
                v.transitionAlpha = alpha
                return
            } catch (_: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        v.alpha = alpha
    }

    /**
     * Writes straight into the View's private flags field through reflection, keeping every bit of
     * the old flags except those in 0xc and OR-ing in mask.
     */
    open fun setTransitionVisibility(mask: Int, view: View) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                    isAccessible = true
                }
            } catch (_: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // The fetched flag is set even when the field lookup failed, so the lookup runs at
            // most once per process, and after a failure viewFlagsField stays null.
            viewFlagsFieldFetched = true
        }

        // When the field could not be found, the method does nothing; an IllegalAccessException
        // while reading or writing is swallowed and also leaves the view unchanged.
        viewFlagsField?.let { field ->
            try {
                val flags = field.getInt(view)
                // Replaces the visibility bits of the view flags.
                field.setInt(view, mask or (flags and 0xc.inv()))
            } catch (_: IllegalAccessException) { }
        }
    }

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    abstract fun getFilters(filters: Array<InputFilter?>): Array<InputFilter?>

    companion object {
        const val NONE = 0

        @JvmField
        var uiThread: Thread? = null

        // Starts true and is only ever switched to false, by either transition-alpha accessor when
        // the platform method is missing.
        @JvmField
        var transitionAlphaSupported = true

        // Holds the cached, accessibility-enabled field object for View's flags; it is null until
        // a lookup succeeds and stays null if the lookup fails.
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        // Finds the class loader that belongs to the WebView implementation, loads a
        // support-library class from it by name, and calls that class's static
        // createWebViewProviderFactory, returning the result as an InvocationHandler. A
        // ClassNotFoundException or a reflection failure on that last step reaches the caller, as
        // the throws clause declares.
        fun getWebViewProviderFactory(): InvocationHandler {
            val clazz: ClassLoader?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clazz = f_2.b()
            } else {
                // Before Android P, the loader comes from the object returned by WebView's static
                // getFactory, which is called reflectively. Its reflection failures are rethrown
                // wrapped in RuntimeException rather than as the declared checked exceptions.
                val webViewFactory: Any? = try {
                    val getFactoryMethod: Method = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactoryMethod.isAccessible = true
                    getFactoryMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                // A null factory fails here with a NullPointerException, and the loader of the
                // factory's own class is the one that must contain the glue class.
                clazz = webViewFactory!!.javaClass.classLoader
            }

            // Passing false loads the class without running its static initializer, which then
            // runs only when the static method is invoked.
            val c = Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false, clazz
            )
            val method = c.getDeclaredMethod("createWebViewProviderFactory")
            return method.invoke(null) as InvocationHandler
        }

        // Turns milliseconds into clock-style text; leftover milliseconds are truncated, so
        // 3,725,999 ms gives 3725 s, and the hours are 1, the minutes (3725 - 3600) / 60 = 2 and
        // the seconds 5, which yields 01:02:05.
        @JvmStatic
        fun formatDuration(durationMs: Long): String {
            val totalSeconds = durationMs / 1000

            val formattedHours = padTwoDigits((totalSeconds / 3600).toInt())
            // The minutes and seconds are derived by turning the padded strings back into Int
            // values, which works because padTwoDigits output is always a plain decimal number.
            val formattedMinutes = padTwoDigits(((totalSeconds - formattedHours.toInt() * 3600) / 60).toInt())
            val formattedSeconds = padTwoDigits(
                (totalSeconds - formattedHours.toInt() * 3600 - formattedMinutes.toInt() * 60).toInt()
            )

            // The hours part is left out when it is zero, so 65,000 ms gives 01:05; hours are not
            // capped, and 100 hours show as 100:00:00.
            return if (formattedHours.toInt() > 0) "$formattedHours:$formattedMinutes:$formattedSeconds"
            else "$formattedMinutes:$formattedSeconds"
        }

        // Adds a leading zero only below 10, so 7 becomes 07 and 42 or 123 stay as they are.
        @JvmStatic
        fun padTwoDigits(value: Int): String = if (value < 10) "0$value" else value.toString()

        /** Returns the TLS handshake of `sslSocket`.  */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeDetails(sslSocket: SSLSession): m_2 {
            // A session that reports no cipher suite is treated as a programming error
            // (IllegalStateException), not as an I/O failure.
            val cipherSuiteString = sslSocket.cipherSuite
                ?: throw IllegalStateException("cipherSuite == null")

            // The two NULL-with-NULL suite names mean no real cipher was negotiated, so the
            // handshake is rejected with an IOException before the name is parsed.
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite = i_2.b.c(cipherSuiteString)

            val tlsVersionString = sslSocket.protocol ?: throw IllegalStateException("tlsVersion == null")
            // A protocol of NONE is likewise rejected as an IOException, and any other protocol
            // text goes to s_2.u.
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
            val tlsVersion: G_2 = s_2.u(tlsVersionString)
            // An unverified peer gives an empty chain instead of an exception, so callers can
            // still get the other handshake fields.
            val unverifiedChain: List<Certificate> = try {
                val peerCertificates = sslSocket.peerCertificates
                if (peerCertificates != null) b_2.l(*peerCertificates) else emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }
            val localCertificates = sslSocket.localCertificates

            // Local certificates may be null when this side sent none, and that case maps to an
            // empty list.
            val l: List<Certificate> =
                if (localCertificates != null) b_2.l(*localCertificates) else emptyList()

            // The peer chain is handed over as a lambda that returns the list captured above,
            // whereas the local list is passed directly.
            return m_2(tlsVersion, cipherSuite, l) { unverifiedChain }
        }

        // Follows the a field through any number of nested l0_2 wrappers until it reaches a
        // K8.b_2, whose b it returns; any other type at any depth yields null.
        @JvmStatic
        fun unwrapSource(source: g_2): e8.d_2? {
            return when (source) {
                is K8.b_2 -> source.b
                is l0_2 -> unwrapSource(source.a)
                else -> null
            }
        }

        // Chooses a unit by the absolute distance between time and now, so past and future times
        // give the same text, and each unit truncates. For example, 45 days is 3,888,000 s, which
        // falls in the months branch and gives 3,888,000 / 2,592,000 = 1.
        @JvmStatic
        fun formatRelativeTime(time: Long, resources: Resources, isRelative: Boolean): String {
            val now = System.currentTimeMillis()
            val timeDifferenceInSeconds = abs(now - time) / 1000

            return when {
                // Under one minute, isRelative picks between a seconds count and the fixed
                // just-now string.
                timeDifferenceInSeconds / 60 < 1 -> if (isRelative) {
                    val value = timeDifferenceInSeconds.toInt()
                    resources.getQuantityString(R.plurals.seconds_ago, value, value)
                } else resources.getString(R.string.just_now)

                timeDifferenceInSeconds / 60 < 60 -> {
                    val value = (timeDifferenceInSeconds / 60).toInt()
                    resources.getQuantityString(R.plurals.minutes_ago, value, value)
                }

                timeDifferenceInSeconds / 3600 < 24 -> {
                    val value = (timeDifferenceInSeconds / 3600).toInt()
                    resources.getQuantityString(R.plurals.hours_ago, value, value)
                }

                timeDifferenceInSeconds / 86400 < 7 -> {
                    val value = (timeDifferenceInSeconds / 86400).toInt()
                    resources.getQuantityString(R.plurals.days_ago, value, value)
                }

                // From 7 through 29 days the count is whole 7-day weeks, so 29 days gives 4.
                timeDifferenceInSeconds / 86400 < 30 -> {
                    val value = (timeDifferenceInSeconds / 604800).toInt()
                    resources.getQuantityString(R.plurals.weeks_ago, value, value)
                }

                // From 30 through 359 days a month counts as 30 days, and beyond that a year
                // counts as 360 days, so 400 days gives 34,560,000 / 31,104,000 = 1 year.
                timeDifferenceInSeconds / 86400 < 360 -> {
                    val value = (timeDifferenceInSeconds / 2592000).toInt()
                    resources.getQuantityString(R.plurals.months_ago, value, value)
                }

                else -> {
                    val value = (timeDifferenceInSeconds / 31104000).toInt()
                    resources.getQuantityString(R.plurals.years_ago, value, value)
                }
            }
        }

        // Uses the same thresholds and divisors as formatRelativeTime but reads the strings
        // through Compose resource lookups, so it must run inside composition. Its text is fixed
        // at composition time and changes only when the caller recomposes.
        @JvmStatic
        @Composable
        fun relativeTimeText(time: Long, isRelative: Boolean = false): String {
            val timeDifferenceInSeconds = abs(System.currentTimeMillis() - time) / 1000

            return when {
                timeDifferenceInSeconds / 60 < 1 -> if (isRelative) {
                    val value = timeDifferenceInSeconds.toInt()
                    pluralStringResource(R.plurals.seconds_ago, value, value)
                } else stringResource(R.string.just_now)

                timeDifferenceInSeconds / 60 < 60 -> {
                    val value = (timeDifferenceInSeconds / 60).toInt()
                    pluralStringResource(R.plurals.minutes_ago, value, value)
                }

                timeDifferenceInSeconds / 3600 < 24 -> {
                    val value = (timeDifferenceInSeconds / 3600).toInt()
                    pluralStringResource(R.plurals.hours_ago, value, value)
                }

                timeDifferenceInSeconds / 86400 < 7 -> {
                    val value = (timeDifferenceInSeconds / 86400).toInt()
                    pluralStringResource(R.plurals.days_ago, value, value)
                }

                timeDifferenceInSeconds / 86400 < 30 -> {
                    val value = (timeDifferenceInSeconds / 604800).toInt()
                    pluralStringResource(R.plurals.weeks_ago, value, value)
                }

                timeDifferenceInSeconds / 86400 < 360 -> {
                    val value = (timeDifferenceInSeconds / 2592000).toInt()
                    pluralStringResource(R.plurals.months_ago, value, value)
                }

                else -> {
                    val value = (timeDifferenceInSeconds / 31104000).toInt()
                    pluralStringResource(R.plurals.years_ago, value, value)
                }
            }
        }

        // Formats the time of day in the default time zone and locale, using 24-hour hours and
        // minutes; each call builds its own formatter, so no formatter instance is shared between
        // threads.
        @JvmStatic
        fun formatClockTime(timeInMillis: Long): String {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            return sdf.format(Date(timeInMillis))
        }

        // Returns true only when a next key exists and contains non-whitespace; a null key gives
        // null from the safe call, which is not equal to false, so the result is false.
        @JvmStatic
        fun isNotBlankText(nObject: PagedList): Boolean {
            return nObject.nextKey?.isBlank() == false
        }

        /** True when every change comes from a mouse, or the event comes from a mouse or touchpad. */
        @JvmStatic
        fun isPointerEvent(k: k): Boolean {
            // The change list comes from an unchecked cast of k.a. An empty list passes the all
            // check, so an event with no changes counts as a pointer event.
            @Suppress("UNCHECKED_CAST")
            val changes = k.a as List<t_2>
            return changes.all { D_2.a(it.i, 2) }
                    || k.a()?.isFromSource(InputDevice.SOURCE_MOUSE) == true
                    || k.a()?.isFromSource(InputDevice.SOURCE_TOUCHPAD) == true
        }

        @JvmStatic
        fun hasItems(item: PagedList): Boolean {
            return item.items.isNotEmpty()
        }

        /** Reads the "sub" claim from the payload of a JWT; returns "" when it can't be read. */
        @JvmStatic
        fun getJwtSubject(jwt: String): String? {
            // Every failure inside the block, including bad Base64, bad JSON or a payload that is
            // not an object, is caught as Throwable and turned into an empty string.
            return try {
                // A token without a second dot-separated segment returns null, not the empty
                // string that the error path gives.
                val payload = jwt.split(".").getOrNull(1) ?: return null
                val claims = Json.parseToJsonElement(payload.decodeBase64String().trim()).jsonObject
                // toString on the primitive yields its JSON form, so a string claim keeps its
                // quotes (for example "abc" with the quote marks), and the next line decodes that
                // JSON text back into the bare string. A missing claim gives the text null here.
                val sub = claims["sub"]?.jsonPrimitive.toString()
                JsonProvider.json.decodeFromString(String.serializer(), sub)
            } catch (e: Throwable) {
                ""
            }
        }

        // Transforms each item and keeps the next key, so the page position is unchanged; the
        // third PagedList argument is always reset to null.
        @JvmStatic
        fun mapItems(nObject: PagedList, mapper: (Any?) -> Any?): PagedList {
            return PagedList(nObject.items.map { mapper(it) }, nObject.nextKey, null)
        }

        // The first element of the pair is the time (hours and minutes) and the second is the date
        // (day, month, year); both use the default time zone.
        @JvmStatic
        fun formatDateAndTime(timeInMillis: Long): Pair<String, String> {
            val dateSdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val timeSdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date = Date(timeInMillis)
            return Pair(timeSdf.format(date), dateSdf.format(date))
        }

        // Puts the existing items first and the new page's items after them, and takes the next
        // key from the newer page, so repeated calls build up the list while following the latest
        // cursor.
        @JvmStatic
        fun mergePagination(nObject: PagedList, newPagination: PagedList): PagedList {
            return PagedList(nObject.items + newPagination.items, newPagination.nextKey, null)
        }

        // Reads the attribute from the platform Activity-animation style resource rather than from
        // the context theme, and returns -1 when that style does not define the attribute.
        @JvmStatic
        fun resolveResourceId(context: Context, @AttrRes attrRes: Int): Int {
            val typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attrRes)
            )

            val resourceId = typedArray.getResourceId(0, -1)
            // The TypedArray is recycled only after the id has been read, because reading from it
            // after recycle is not allowed.
            typedArray.recycle()

            return resourceId
        }

        // Maps each overview entry to an OverviewItem, preferring channel data when the entry is a
        // channel, and keeps the response's next key. Many positional arguments are fixed
        // constants (0, false, null, empty list), so a change to the OverviewItem parameter order
        // must be mirrored here.
        @JvmStatic
        fun OverviewPageResponse.toOverviewItems(): PagedList {
            val out = items.map { item ->
                val v = item.content
                // Only the first schedule is used. For a channel with a schedule running from
                // 1,000 to 4,600, the duration is 3,600; a zero or negative span falls back to the
                // content duration and then to the video duration.
                val schedule = v.schedules?.firstOrNull()
                val channelResponse = v.channel
                // The channel flag decides whether start time, end time and duration come from the
                // schedule or from the content itself; tags prefer the channel's tags whenever a
                // channel is present, whatever the type.
                val isChannel = item.type == ContentType.CHANNEL
                OverviewItem(
                    v.id,
                    v.title ?: "",
                    item.poster ?: "",
                    channelResponse?.tags ?: v.tags,
                    item.type,
                    item.subtitle,
                    v.studio?.let { s_2.P(it, null) },
                    channelResponse?.toChannel(),
                    v.episodeNumber,
                    channelResponse?.epgId,
                    item.backgroundColor?.let { GradientColor(it.startColor, it.endColor) },
                    if (isChannel) schedule?.startTime else v.startTime,
                    if (isChannel) schedule?.endTime else v.endTime,
                    if (isChannel && schedule != null) {
                        (schedule.endTime - schedule.startTime).takeIf { duration -> duration > 0 }
                            ?: v.duration ?: v.video?.duration
                    } else {
                        v.duration ?: v.video?.duration
                    },
                    v.createdAt,
                    v.updatedAt,
                    v.isFree,
                    v.shareUrl,
                    0,
                    v.teaser?.url,
                    v.highlight?.url,
                    v.recap?.url,
                    v.categories,
                    v.rating.toRatingText(),
                    v.video?.toVideo(),
                    emptyList<Any>(),
                    schedule?.title,
                    schedule?.thumbnail,
                    false,
                    v.isPremium,
                    v.ageRating,
                    v.slug,
                    null,
                    null,
                    v.accessType ?: AccessType.UNKNOWN,
                    false,
                    channelResponse?.logo,
                    null,
                    null,
                    v.viewCount,
                    null,
                    v.likeCount,
                    item.images.map { NamedImage(it.type, it.url) },
                    v.series?.let { app.reflect.A_2.C(it) },
                    false
                )
            }
            return PagedList(out, nextKey, null)
        }


        // Fills whatever space is left in the Row; several of these in one Row split that space
        // equally because each has weight 1.
        @JvmStatic
        @Composable
        fun RowScope.RowWeightSpacer(modifier: Modifier = Modifier) {
            Spacer(modifier.weight(1f))
        }

        // The column version of the same weight-1 spacer, which takes the remaining vertical
        // space.
        @JvmStatic
        @Composable
        fun ColumnScope.ColumnWeightSpacer(modifier: Modifier = Modifier) {
            Spacer(modifier.weight(1f))
        }

        /** Reads an unsigned 64-bit value as a double. */
        @JvmStatic
        fun Long.unpackDouble(): Double {
            // The top 53 bits fit exactly in a double's mantissa, so they are converted first,
            // multiplied back by 2048, and the low 11 bits are added. For -1 this gives (2^53 - 1)
            // * 2048 + 2047 = 2^64 - 1, which rounds to 2^64 as a double.
            return (this ushr 11).toDouble() * 2048 + (this and 0x7FFL)
        }

        // A compact key of at least 24 dp width that reports its own label string to onKeyPressed
        // when clicked.
        @JvmStatic
        @Composable
        fun KeyboardKey(modifier: Modifier = Modifier, onKeyPressed: (String) -> Unit, key: String) {
            // The focus flag is kept per key and updated from onFocusChanged, and it drives both
            // the background and the text color.
            var isFocused by remember { mutableStateOf(false) }
            Box(
                modifier = modifier
                    .height(20.dp)
                    .widthIn(min = 24.dp)
                    .background(
                        if (isFocused) LocalAppColors.current.focusedBackground else Color.Transparent,
                        RoundedCornerShape(4.dp)
                    )
                    .onFocusChanged { isFocused = it.isFocused }
                    .focusable(true)
                    .clickable { onKeyPressed(key) },
                contentAlignment = Alignment.Center
            ) {
                TvText(
                    text = key,
                    color = if (isFocused) LocalAppColors.current.focusedText else LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.button
                )
            }
        }

        // Prints a Long as unsigned in the given radix. Non-negative values go straight to
        // toString, and negative values are split into a quotient and a final digit.
        @JvmStatic
        fun toStringUnsigned(radix: Int, value: Long): String {
            if (value >= 0) {
                return value.toString(radix)
            }
            // floor(value / radix) computed on the unsigned value via a halved dividend.
            var quotient = ((value ushr 1) / radix) shl 1
            // With wrapping multiplication the remainder lands in 0 until 2 * radix. For -1 in
            // radix 10: quotient = (2^63 - 1) / 10 * 2 = 1844674407370955160, rem = 15, which is
            // corrected to 5 and quotient 1844674407370955161.
            var rem = value - quotient * radix
            if (rem >= radix) {
                rem -= radix
                quotient += 1
            }
            // Because the remainder is between 0 and radix - 1 it is exactly one digit, so
            // appending it gives the full number, 18446744073709551615 in the example.
            return quotient.toString(radix) + rem.toString(radix)
        }

        // Draws a semi-bold title, a 12 dp gap, and then the caller's content in the same column
        // scope.
        @JvmStatic
        @Composable
        fun ColumnScope.StudioInformationSection(title: String, content: @Composable ColumnScope.() -> Unit) {
            Text(
                text = title,
                color = LocalAppColors.current.textPrimary,
                style = semiBold(LocalAppTypography.current.title)
            )
            VerticalSpace(12)
            content()
        }

        // Returns the r field of the chosen entry of info.m when horizontal and its s field
        // otherwise; an index outside the list throws.
        @JvmStatic
        fun lineOffset(horizontal: Boolean, info: H.o_2, index: Int): Int {
            @Suppress("UNCHECKED_CAST")
            val lines = info.m as List<H.p_2>
            return if (horizontal) lines[index].r else lines[index].s
        }

        // Shows a dimming backdrop and a panel that slides in from the end edge, takes focus when
        // shown, and on back resets its scroll and calls onDismiss.
        @JvmStatic
        @Composable
        fun StudioInformationPanel(
            modifier: Modifier = Modifier,
            visible: Boolean,
            information: StudioInformation?,
            onDismiss: () -> Unit
        ) {
            // Recomputed only when the information object changes; null, or all three lists empty,
            // leaves the panel without content.
            val isEmpty = remember(information) {
                information == null ||
                    information.about.isEmpty() && information.contacts.isEmpty() && information.socialLinks.isEmpty()
            }
            val focusRequester = remember { FocusRequester() }
            val scrollState = rememberScrollState()
            val scope = rememberCoroutineScope()
            // Runs each time visible changes and requests focus only on the change to true; the
            // Column must already be composed with the requester attached for the request to
            // succeed.
            LaunchedEffect(visible) {
                if (visible) focusRequester.requestFocus()
            }
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
                AnimatedVisibility(visible = visible, modifier = Modifier.fillMaxSize()) {
                    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)))
                }
                AnimatedVisibility(
                    visible = visible,
                    enter = slideInHorizontally { it },
                    exit = slideOutHorizontally { it }
                ) {
                    // The back handler exists only while the sliding content is composed. It
                    // launches the scroll reset without waiting for it, so onDismiss runs right
                    // away.
                    BackHandler {
                        scope.launch { scrollState.scrollTo(0) }
                        onDismiss()
                    }
                    // The column itself is focusable, so focus has a target even when there is no
                    // content to show.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .focusRequester(focusRequester)
                            .focusable()
                            .verticalScroll(scrollState)
                    ) {
                        // The explicit null check lets the compiler treat information as non-null
                        // here; isEmpty already covers the null case.
                        if (!isEmpty && information != null) {
                            StudioDescription(information)
                        }
                    }
                }
            }
        }

        // Shows a 24 dp circular-cropped icon with a title and a secondary subtitle stacked beside
        // it, separated by 8 dp.
        @JvmStatic
        @Composable
        fun IconInfoRow(modifier: Modifier = Modifier, @DrawableRes icon: Int, title: String, subtitle: String) {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.clip(CircleShape).size(24.dp),
                    contentScale = ContentScale.Crop
                )
                HorizontalSpace(8)
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(text = title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
                    VerticalSpace(4)
                    Text(text = subtitle, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
                }
            }
        }

        // Adds up to three sections in a fixed order (about, contacts, social links) and puts a 16
        // dp gap before each of the last two only when that list has entries.
        @JvmStatic
        @Composable
        fun ColumnScope.StudioDescription(description: StudioInformation) {
            val about = remember(description.about) { description.about }
            // The about section appears only when s_2.w returns true for the text.
            if (s_2.w(about)) {
                StudioInformationSection(stringResource(2131952671)) {
                    Text(text = about, color = LocalAppColors.current.textSecondary)
                }
            }
            if (description.contacts.isNotEmpty()) {
                VerticalSpace(16)
                StudioInformationSection(stringResource(2131952670)) {
                    // Each contact and each social link is printed as its toString text, one Text
                    // per entry.
                    description.contacts.forEach { Text(text = it.toString(), color = LocalAppColors.current.textSecondary) }
                }
            }
            if (description.socialLinks.isNotEmpty()) {
                VerticalSpace(16)
                StudioInformationSection(stringResource(2131952668)) {
                    description.socialLinks.forEach { Text(text = it.toString(), color = LocalAppColors.current.textSecondary) }
                }
            }
        }

        // Collects the ViewModel's state, events and loading flags, keeps the selected
        // subscription and the dialog visibility in local state, and picks between the login
        // prompt, the list, the error view and the loading view.
        @JvmStatic
        @Composable
        fun SubscriptionHistoryScreen(
            modifier: Modifier = Modifier,
            isLoggedIn: Boolean,
            onItemAction: () -> Unit,
            onLoginClick: () -> Unit,
            viewModel: SubscriptionHistoryViewModel = koinViewModel(),
            onEvent: (SubscriptionHistoryEvent) -> Unit
        ) {
            val uiState by viewModel.uiState.collectAsState()
            val event by viewModel.events.collectAsState()
            val selectedSubscription = remember { mutableStateOf<UserSubscription?>(null) }
            val showCancelDialog = remember { mutableStateOf(false) }
            val showResultDialog = remember { mutableStateOf(false) }
            val isLoading by viewModel.isLoading.collectAsState()

            // The expiry date must be in year-month-day form; blank or unparseable text gives
            // null, so the cancel message gets an empty string in its place.
            val expiredDate = selectedSubscription.value?.expiredDate
            val formattedDate = if (expiredDate != null && expiredDate.isNotBlank()) {
                runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(expiredDate) }
                    .getOrNull()
                    ?.let { date ->
                        SimpleDateFormat("'ng\u00e0y' dd 'th\u00e1ng' MM, yyyy", Locale("vi_VN")).format(date)
                    }
            } else {
                null
            }

            // Confirming hides the dialog first and then asks the ViewModel to cancel the selected
            // subscription; nothing happens if none is selected.
            ConfirmDialog(
                isVisible = showCancelDialog.value,
                title = stringResource(2131952729),
                message = stringResource(2131951847, formattedDate ?: ""),
                confirmText = stringResource(2131951766),
                dismissText = stringResource(2131951680),
                onDismissRequest = { showCancelDialog.value = false },
                onConfirm = {
                    showCancelDialog.value = false
                    selectedSubscription.value?.let { viewModel.cancelSubscription(it) }
                },
                onDismiss = { showCancelDialog.value = false }
            )
            ConfirmDialog(
                isVisible = showResultDialog.value,
                title = stringResource(2131951708),
                message = stringResource(2131951848),
                confirmText = stringResource(2131951680),
                dismissText = stringResource(2131951766),
                onDismissRequest = { showResultDialog.value = false },
                onConfirm = { showResultDialog.value = false }
            )

            // Runs again whenever the collected event value changes and forwards non-null events;
            // the same event value emitted twice in a row does not re-trigger it.
            LaunchedEffect(event) {
                event?.let { onEvent(it) }
            }

            // The login check comes before the UI state, so a logged-out user sees the login
            // prompt whatever the ViewModel holds; any state other than success or error shows the
            // loading view.
            if (!isLoggedIn) {
                LoginRequiredContent(modifier, onLoginClick)
            } else {
                when (val state = uiState) {
                    is SubscriptionHistoryUiState.Success -> SubscriptionHistoryList(
                        modifier = modifier,
                        subscriptions = state.subscriptions,
                        onItemAction = onItemAction,
                        onItemClick = { subscription ->
                            selectedSubscription.value = subscription
                            showCancelDialog.value = true
                        },
                        isLoading = isLoading
                    )

                    is SubscriptionHistoryUiState.Error -> ErrorContent(
                        modifier = modifier,
                        error = state.error,
                        onRetry = { viewModel.loadSubscriptionHistory() }
                    )

                    else -> LoadingContent()
                }
            }
        }

        // Lays out subscriptions in a lazy column and remembers the last focused item by id, so
        // focus entering the list returns to that item.
        @JvmStatic
        @Composable
        fun SubscriptionHistoryList(
            modifier: Modifier,
            subscriptions: ImmutableList<UserSubscription>,
            onItemAction: () -> Unit,
            onItemFocused: (UserSubscription) -> Unit = {},
            onItemClick: (UserSubscription) -> Unit,
            isLoading: Boolean
        ) {
            // rememberSaveable keeps the last focused id across configuration changes and process
            // restore; an id that is no longer in the list makes the enter rule fall back to
            // default focus.
            val focusedId = rememberSaveable { mutableStateOf<String?>(null) }
            // One requester per id, rebuilt whenever the list instance changes; if ids repeat, the
            // map keeps a single requester for that id.
            val focusRequesters = remember(subscriptions) {
                subscriptions.map { it.id }.associateWith { FocusRequester() }
            }
            LazyColumn(
                modifier = focusBoundary(
                    modifier.fillMaxSize().focusProperties {
                        // Return focus to the last focused item when entering the list.
                        enter = { focusRequesters[focusedId.value] ?: FocusRequester.Default }
                    }
                ),
                contentPadding = PaddingValues(vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Items are keyed by id, so each one keeps its identity and its requester from
                // getValue when the list changes order.
                items(subscriptions, key = { it.id }) { subscription ->
                    SubscriptionHistoryItem(
                        subscription = subscription,
                        modifier = Modifier
                            .focusRequester(focusRequesters.getValue(subscription.id))
                            .onFocusChanged {
                                // Only gaining focus is recorded; losing focus leaves the stored
                                // id in place for the next entry into the list.
                                if (it.isFocused) {
                                    focusedId.value = subscription.id
                                    onItemFocused(subscription)
                                }
                            },
                        isLoading = isLoading,
                        onClick = { onItemClick(subscription) },
                        onActionClick = onItemAction
                    )
                }
            }
        }

        /** Runs all migrations, then every collected clean-up, rethrowing the first failure. */
        @JvmStatic
        suspend fun runMigrations(migrations: List<*>, initializer: R1.l_2) {
            // The clean-up list is handed into the object passed to initializer.a, and clean-ups
            // are read only after that call returns. If initializer.a throws, none of them run.
            val cleanUps = ArrayList<suspend () -> Unit>()
            initializer.a(R1.h_2(migrations, cleanUps, null))
            var failure: Throwable? = null
            // Clean-ups run in the order they were added, and a failing one does not stop the
            // rest.
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    val current = failure
                    if (current == null) failure = e else current.addSuppressed(e)
                }
            }
            // The first clean-up error is thrown, with any later ones attached as suppressed
            // exceptions.
            failure?.let { throw it }
        }

        /** Waits until no pointer of the current event is pressed. */
        @JvmStatic
        suspend fun awaitAllPointersUp(scope: L_2, pass: J0.l_2) {
            // The loop starts from the changes already in scope.j.O and returns without suspending
            // when none has d set.
            @Suppress("UNCHECKED_CAST")
            var changes = scope.j.O.a as List<t_2>
            // Each pass suspends in scope.a with the given pass and re-checks the new event's
            // changes until none has d set.
            while (changes.any { it.d }) {
                @Suppress("UNCHECKED_CAST")
                changes = (scope.a(pass) as k).a as List<t_2>
            }
        }

        // Passes the caller's coroutine context and the block to a0_2, and hands that to N0; a
        // scope that is not a J0.N_2 fails with ClassCastException.
        @JvmStatic
        suspend fun awaitEachGesture(scope: J0.x_2, block: suspend (Any?) -> Unit) {
            val currentContext = coroutineContext
            (scope as J0.N_2).N0(a0_2(currentContext, block, null))
        }

        // With no earlier error, a close failure propagates normally. With an earlier error, a
        // close failure is attached as suppressed, so cause stays the primary exception and the
        // caller is expected to rethrow it. A null closeable is ignored.
        @JvmStatic
        fun closeFinally(cause: Throwable?, closeable: AutoCloseable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        // Joins the structures in list order, so each one is grafted under the leaves of the one
        // before it, and then normalizes the result with no inherited operations; an empty list
        // gives a normalized empty structure.
        @JvmStatic
        fun concatenateStructures(list: List<D8.t_2>): D8.t_2 {
            var result = D8.t_2(emptyList<Any>(), emptyList<Any>())
            if (list.isNotEmpty()) {
                // Walks backwards so the fold runs right to left: for A, B, C the result is
                // append(A, append(B, append(C, empty))), and earlier items end up on top.
                val iterator = list.listIterator(list.size)
                while (iterator.hasPrevious()) {
                    result = appendStructure(iterator.previous(), result)
                }
            }
            return rearrangeStructure(result, emptyList())
        }

        // A first structure without children has its operations placed before the second's, and it
        // takes the second's children; for example, ops [x] with ops [y] and children [C] gives
        // ops [x, y] and children [C]. Otherwise the second structure is appended recursively
        // under every leaf of the first.
        @JvmStatic
        fun appendStructure(first: D8.t_2, second: D8.t_2): D8.t_2 {
            return if (first.b.isEmpty()) {
                D8.t_2(first.a + second.a, second.b)
            } else {
                D8.t_2(first.a, first.b.map { appendStructure(it as D8.t_2, second) })
            }
        }

        /** Merges adjacent D8.k operations and pushes D8.B operations down to the leaves. */
        @JvmStatic
        fun rearrangeStructure(structure: D8.t_2, inherited: List<*>): D8.t_2 {
            // Normalizes one node. Runs of adjacent D8.k operations are merged into one, D8.B
            // operations are removed and carried down the tree, and empty intermediate nodes are
            // collapsed. Inherited D8.B operations from ancestors come first in the carried list.
            val operations = ArrayList<Any?>()
            val deferred = ArrayList<Any?>(inherited)
            var pending: MutableList<Any?>? = null
            // Adjacent D8.k operations are merged into pending, and any other operation except
            // D8.B closes the run first, so [k(1), k(2), m] becomes [k(1,2), m].
            for (op in structure.a) {
                if (op is D8.k) {
                    if (pending != null) {
                        pending.addAll(op.a)
                    } else {
                        pending = ArrayList<Any?>(op.a)
                    }
                    continue
                }
                // D8.B operations are removed at this level and reach the output only in leaf
                // nodes, after the ones inherited from ancestors.
                if (op is D8.B) {
                    deferred.add(op)
                    continue
                }
                if (pending != null) {
                    operations.add(D8.k(pending))
                    pending = null
                }
                operations.add(op)
            }
            val simplifiedChildren = ArrayList<D8.t_2>()
            var children: List<D8.t_2> = simplifiedChildren
            for (child in structure.b) {
                val simplified = rearrangeStructure(child as D8.t_2, deferred)
                // A child that ends up with no operations is replaced by its own children, which
                // lifts them one level; a child with neither operations nor children is kept as it
                // is.
                val toAdd: Collection<D8.t_2> = if (simplified.a.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    (simplified.b as List<D8.t_2>).ifEmpty { listOf(simplified) }
                } else {
                    listOf(simplified)
                }
                simplifiedChildren.addAll(toAdd)
            }
            // A node without children gets a single leaf holding every carried D8.B operation, so
            // those operations always end at leaves; with nothing carried, that leaf is empty.
            if (simplifiedChildren.isEmpty()) {
                children = listOf(D8.t_2(deferred, emptyList<Any>()))
            }
            // A run of D8.k operations still open at the end of the loop is handled below; without
            // one, the node is returned as built.
            val collected = pending ?: return D8.t_2(operations, children)
            // If any child begins with a D8.k, the trailing run is pushed into every child, merged
            // into that first D8.k where there is one and added as a new leading D8.k elsewhere,
            // so the run is not kept at this level.
            if (children.any { it.a.firstOrNull() is D8.k }) {
                val newChildren = children.map { child ->
                    val first = child.a.firstOrNull()
                    when {
                        first is D8.k -> D8.t_2(listOf(D8.k(collected + first.a)) + child.a.drop(1), child.b)
                        first == null -> D8.t_2(listOf(D8.k(collected)), child.b)
                        else -> D8.t_2(listOf(D8.k(collected)) + child.a, child.b)
                    }
                }
                return D8.t_2(operations, newChildren)
            }
            // Otherwise the trailing run stays at the end of this node's operations; with ops
            // [k(1), m, k(3)] and no children, the result is [k(1), m, k(3)] above an empty leaf.
            operations.add(D8.k(collected))
            return D8.t_2(operations, children)
        }

        // Counts below 1000 are printed as they are. Larger counts use the locale's short compact
        // form with a precision that depends on size, then commas become dots, non-breaking spaces
        // are removed, a redundant .0 is dropped, and the suffix is appended.
        @JvmStatic
        fun formatCompactNumber(count: Int?, locale: Locale, suffix: String): String {
            if (count != null && count >= 0) {
                if (count < 1000) {
                    return count.toString()
                }
                val formatter = CompactDecimalFormat.getInstance(locale, CompactDecimalFormat.CompactStyle.SHORT)
                // From 1,000 to 99,999 one decimal in steps of 0.1, from 100,000 to 999,999 whole
                // units, and from one million up two decimals in steps of 0.01.
                if (count < 100000) {
                    formatter.roundingIncrement = BigDecimal("0.1")
                    formatter.maximumFractionDigits = 1
                } else if (count < 1000000) {
                    formatter.roundingIncrement = BigDecimal.ONE
                    formatter.maximumFractionDigits = 0
                } else {
                    formatter.roundingIncrement = BigDecimal("0.01")
                    formatter.maximumFractionDigits = 2
                }
                val formatted = formatter.format(count).replace(",", ".").replace("\u00a0", "")
                // Drops a trailing ".0" before the unit letter.
                return Regex("\\.0(?=\\D|$)").replace(formatted, "") + suffix
            }
            // Null and negative counts give the result for zero in Vietnamese, which is 0 without
            // the suffix; this does not recurse again because zero takes the below-1000 branch.
            return formatCompactNumberVi(0)
        }

        // Uses the Vietnamese locale with no suffix; null or negative input yields 0.
        @JvmStatic
        fun formatCompactNumberVi(count: Int?): String {
            return formatCompactNumber(count, Locale("vi"), "")
        }

        // Returns null for null, zero and negative counts, so callers can hide the value, and
        // otherwise gives the Vietnamese compact text with no suffix.
        @JvmStatic
        fun formatCompactNumberOrNull(count: Int?): String? {
            val locale = Locale("vi")
            return if (count != null && count > 0) formatCompactNumber(count, locale, "") else null
        }

        // Returns a new array of exactly newLength: a shorter length truncates, a longer one pads
        // with 0f, and a negative length throws IllegalArgumentException.
        @JvmStatic
        fun FloatArray.copyFloatArray(newLength: Int): FloatArray {
            // Inline implementation of java.util.Arrays.copyOf().
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val oldLength = this.size
            if (oldLength < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val copyLength = min(newLength, oldLength)
            val result = FloatArray(newLength)
            System.arraycopy(this, 0, result, 0, copyLength)
            return result
        }

        // Builds a Handler whose messages are marked asynchronous: from Android P through A1.a_2,
        // and earlier through the three-argument Handler constructor looked up by reflection with
        // its boolean set to true.
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                A1.a_2.a(looper)
            } else try {
                // Reflection problems do not fail the call; each of the three catch branches logs
                // a warning and returns an ordinary Handler on the same looper instead.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                Log.w(
                    "HandlerCompat",
                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                    e
                )
                // fall back to sync
                Handler(looper)
            } catch (e: InstantiationException) {
                Log.w(
                    "HandlerCompat",
                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                    e
                )
                // fall back to sync
                Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w(
                    "HandlerCompat",
                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                    e
                )
                // fall back to sync
                Handler(looper)
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the constructor itself is unwrapped. Runtime
                // exceptions and Errors are rethrown unchanged, and anything else is wrapped in a
                // RuntimeException.
                val targetException = e.cause
                when (targetException) {
                    is RuntimeException -> throw targetException
                    is Error -> throw targetException
                    else -> throw RuntimeException(targetException)
                }
            }
        }

        // Splits vector path data (SVG style) into nodes, each holding a command letter and its
        // numbers. For example, M1,2L3-4z gives M with 1 and 2, L with 3 and -4, and z with none.
        @JvmStatic
        fun parsePathData(pathData: String): Array<C1.e_2> {
            var start = 0
            var end = 1

            val list = ArrayList<C1.e_2>()
            // Each pass begins one character after the previous command letter, so the command at
            // start is never mistaken for the end of its own segment.
            while (end < pathData.length) {
                // Move to the next command letter; 'e' and 'E' belong to exponents.
                while (end < pathData.length) {
                    val c = pathData[end]
                    if ((c in 'A'..'Z' || c in 'a'..'z') && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // Characters up to and including the space are trimmed, and a segment left empty
                // adds no node.
                val s = pathData.substring(start, end).trim { it <= ' ' }
                if (s.isNotEmpty()) {
                    // Close commands carry no numbers; for all other commands the numbers are read
                    // from the second character onward.
                    val floats = if (s[0] != 'z' && s[0] != 'Z') {
                        try {
                            // The segment length is an upper bound on the number count, and the
                            // buffer is cut to the real count once scanning ends.
                            val results = FloatArray(s.length)
                            var count = 0
                            var startPosition = 1
                            while (startPosition < s.length) {
                                // Now looking for ' ', ',', '.' or '-' from the start.
                                var isExponential = false
                                var seenDot = false
                                var endOfNumber = false
                                var endWithNegOrDot = false
                                var currentIndex = startPosition
                                while (currentIndex < s.length) {
                                    when (s[currentIndex]) {
                                        ' ', ',' -> {
                                            isExponential = false
                                            endOfNumber = true
                                        }

                                        'E', 'e' -> isExponential = true
                                        '-' -> {
                                            // A minus sign ends the current number unless it is
                                            // the first character or directly follows an exponent
                                            // marker, so 3-4 splits into 3 and -4 while 1e-3 stays
                                            // one number.
                                            if (currentIndex != startPosition && !isExponential) {
                                                endOfNumber = true
                                                endWithNegOrDot = true
                                            }
                                            isExponential = false
                                        }

                                        '.' -> {
                                            if (!seenDot) {
                                                seenDot = true
                                            } else {
                                                // This is the second dot, and it is considered as a separator.
                                                endOfNumber = true
                                                endWithNegOrDot = true
                                            }
                                            isExponential = false
                                        }

                                        else -> isExponential = false
                                    }
                                    if (endOfNumber) {
                                        break
                                    }
                                    currentIndex++
                                }
                                // Two separators in a row give an empty span, which is skipped
                                // instead of being parsed.
                                if (startPosition < currentIndex) {
                                    results[count++] = s.substring(startPosition, currentIndex).toFloat()
                                }
                                startPosition = if (endWithNegOrDot) {
                                    // Keep the '-' or '.' sign with next number.
                                    currentIndex
                                } else {
                                    currentIndex + 1
                                }
                            }
                            results.copyFloatArray(count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$s\"", e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    list.add(C1.e_2(s[0], floats))
                }
                // The letter that ended the scan becomes the start of the next segment.
                start = end
                end++
            }
            // A command letter that is the last character is not reached by the loop, so it is
            // added here without numbers; a one-letter string such as M takes only this path, and
            // an empty string yields no nodes.
            if (end - start == 1 && start < pathData.length) {
                list.add(C1.e_2(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        /**
         * Parses a Path out of the pathData string.
         */
        @JvmStatic
        fun createPath(pathData: String): Path {
            val path = Path()
            val nodes = parsePathData(pathData)
            // Only the step that applies the nodes to the path is wrapped with the full path text;
            // parse errors from parsePathData reach the caller with just the failing segment in
            // their message.
            try {
                C1.e_2.b(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        // Reads one value with the given deserializer from source, using this Json configuration,
        // with O8.N_2.OBJ as the starting mode and a reader built over M8.q(source).
        @JvmStatic
        fun <T> Json.decodeFromSource(
            deserializer: DeserializationStrategy<T>,
            source: F8.n_2,
        ): T {
            val stringsInput = M8.q(source)
            val reader = O8.v_2.f(this, stringsInput, O8.h_2.c.A(16384))
            return try {
                H_2(
                    this,
                    O8.N_2.OBJ,
                    reader,
                    deserializer.descriptor,
                    null
                ).B(deserializer).also {
                    // reader.p runs only after a successful decode, so a failure in B skips it.
                    reader.p()
                }
            } finally {
                // reader.I runs on every exit, whether decoding succeeded or threw.
                reader.I()
            }
        }

        // Builds a new array of the same size, each slot holding a C1.e_2 made from the matching
        // element, so changes to the returned array do not affect the input array.
        @JvmStatic
        fun Array<C1.e_2>.deepCopyPathNodes(): Array<C1.e_2> {
            return Array(size) { i ->
                C1.e_2(this[i])
            }
        }

        // A page with no items, no next key and a null third value; isNotBlankText and hasItems
        // both return false for it.
        @JvmStatic
        fun emptyPage(): PagedList = PagedList(emptyList<Any>(), null, null)
    }
}
