/*
 * Bundles a base kotlinx.serialization decoder with a companion of static helpers: Compose layout
 * and WebView hosting, pointer drag tracking, argument and range checks, file and stream copying,
 * HTTP status line and media type parsing, serializer lookup, and model mapping. The decoder's
 * defaults route each primitive read and primitive element read through readUntyped and cast the
 * result, so a subclass supplies values in the order they are read. beginStructure hands back the
 * same instance, and element reads ignore their descriptor and index. The helpers hold no fields
 * of their own. The WebView composables fill in the WebViewState the caller passes, and
 * updateDragTracking rewrites the sample list it is given.
 */
package app.codec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.icu.text.NumberFormat
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.transition.FadeAndShortSlide
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import app.gesture.BasicPermissionShell
import app.mapper.PlayerArgsMapper
import app.model.ChannelCampaign
import app.model.ChannelItem
import app.model.SubscriptionPlanStyleResponse
import app.player3.UiHelpers
import app.theme.AppButton
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.theme.resolveStyle
import app.widget.ActionButtonContent
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.ProtocolException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlinx.datetime.internal.format.AlternativesParsingFormatStructure
import kotlinx.datetime.internal.format.BasicFormatStructure
import kotlinx.datetime.internal.format.ConcatenatedFormatStructure
import kotlinx.datetime.internal.format.ConstantFormatStructure
import kotlinx.datetime.internal.format.FormatStructure
import kotlinx.datetime.internal.format.OptionalFormatStructure
import kotlinx.datetime.internal.format.SignedFormatStructure
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.modules.SerializersModule
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import vn.norsato.seenow.tv.presentation_compose.screens.studio_profile.StudioProfileActivity

/**
 * variant is read only by toString and hashCode, where the value 12 switches both to results based
 * on the class name; any other value keeps the inherited behavior. As an abstract class it leaves
 * CompositeDecoder.decodeElementIndex for subclasses to implement.
 */
public abstract class AbstractDecoder(@JvmField public val variant: Int) : Decoder, CompositeDecoder {

    public companion object {

        public const val KIND_ZERO_B: Int = 0
        public const val KIND_ZERO_C: Int = 0
        public const val KIND_ZERO_D: Int = 0
        public const val KIND_ZERO_E: Int = 0
        public const val KIND_ZERO_F: Int = 0

        @JvmStatic
        @Composable
        public fun ShowTitle(modifier: Modifier, title: String, content: @Composable () -> Unit) {
            // The 9.dp spacing applies between the title, the content and the trailing Gap, so the
            // column ends with 9 + 24 = 33.dp of space below the content. The column uses
            // Modifier.fillMaxWidth directly.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // Style and color come from the composition locals, so the title follows whatever
                // theme is provided above this call.
                val style = LocalAppTypography.current.titleStyle.resolveStyle()
                val color = LocalAppColors.current.titleColor
                Text(
                    text = title,
                    color = color,
                    style = style,
                )
                content()
                // Inside Column this resolves to the ColumnScope overload, which is a height-only
                // spacer.
                Gap(24.dp)
            }
        }

        /**
         * Vertical gap for columns; only the height is set, so the spacer takes no width.
         */
        @JvmStatic
        @Composable
        public fun ColumnScope.Gap(space: Dp, modifier: Modifier = Modifier) {
            Spacer(modifier = Modifier.height(space))
        }

        /**
         * Horizontal counterpart for rows: only the width is set.
         */
        @JvmStatic
        @Composable
        public fun RowScope.Gap(space: Dp, modifier: Modifier = Modifier) {
            Spacer(modifier = Modifier.width(space))
        }

        /**
         * Unlike HGap and VGap, size sets both width and height, so the lazy item gains a square
         * of space, e.g. 16.dp by 16.dp.
         */
        @JvmStatic
        @Composable
        public fun LazyItemScope.Gap(space: Dp, modifier: Modifier = Modifier) {
            Spacer(modifier = Modifier.size(space))
        }

        @JvmStatic
        @Composable
        public fun LazyItemScope.HGap(space: Dp, modifier: Modifier = Modifier) {
            Spacer(modifier = Modifier.width(space))
        }

        @JvmStatic
        @Composable
        public fun LazyItemScope.VGap(space: Dp, modifier: Modifier = Modifier) {
            Spacer(modifier = Modifier.height(space))
        }

        @JvmStatic
        @Composable
        public fun WebViewContainer(
            state: WebViewState,
            params: FrameLayout.LayoutParams,
            modifier: Modifier,
            enabled: Boolean,
            navigator: WebViewNavigator,
            onCreated: (WebView) -> Unit,
            onDispose: (WebView) -> Unit,
            viewClient: AccompanistWebViewClient,
            chromeClient: AccompanistWebChromeClient,
            factory: ((Context) -> WebView)?,
        ) {
            // state.webView is assigned only inside the AndroidView factory below. On the first
            // composition it is null, so the back handler and the effects have nothing to act on
            // until a later composition sees the view.
            val webView = state.webView
            // Back presses are consumed only while the caller enables it and the navigator reports
            // history; otherwise they fall through to outer handlers.
            BackHandler(enabled && navigator.canGoBack) {
                webView?.goBack()
            }
            if (webView != null) {
                // Keyed on webView and navigator, so the navigation-event collector restarts when
                // either instance changes and is cancelled when it leaves composition.
                LaunchedEffect(webView, navigator) {
                    with(navigator) { webView.handleNavigationEvents() }
                }
                LaunchedEffect(webView, state) {
                    // snapshotFlow emits whenever state.content changes. Only Url content is
                    // loaded here, together with its extra headers; other content kinds are
                    // ignored by this effect.
                    snapshotFlow { state.content }.collect { content ->
                        if (content is WebContent.Url) {
                            webView.loadUrl(content.url, content.additionalHttpHeaders)
                        }
                    }
                }
            }
            // The clients are pointed at the current state and navigator on every composition,
            // before the view is created, so callbacks fired during creation already see them.
            viewClient.state = state
            viewClient.navigator = navigator
            chromeClient.state = state
            // The factory uses the caller's factory when given, otherwise a plain WebView.
            // onCreated runs before the layout params and clients are set, so clients set inside
            // onCreated are replaced by these lines. Writing state.webView last is what lets the
            // effects above start. onRelease hands the view to onDispose.
            AndroidView(
                factory = { context ->
                    val view = factory?.invoke(context) ?: WebView(context)
                    onCreated(view)
                    view.layoutParams = params
                    view.webChromeClient = chromeClient
                    view.webViewClient = viewClient
                    state.webView = view
                    view
                },
                modifier = modifier,
                onRelease = { onDispose(it) },
            )
        }

        @JvmStatic
        @Composable
        public fun WebViewSection(
            state: WebViewState,
            modifier: Modifier,
            enabled: Boolean,
            navigator: WebViewNavigator = rememberWebViewNavigator(),
            onCreated: (WebView) -> Unit,
            onDispose: (WebView) -> Unit = {},
            viewClient: AccompanistWebViewClient,
            chromeClient: AccompanistWebChromeClient,
            factory: ((Context) -> WebView)? = null,
        ) {
            // The BoxWithConstraints carries the caller's modifier, so the container gets an empty
            // Modifier and only picks MATCH_PARENT or WRAP_CONTENT from the measured constraints.
            BoxWithConstraints(modifier) {
                // Fixed constraints fill the parent, loose ones wrap the content
                val width = if (constraints.hasFixedWidth) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val height = if (constraints.hasFixedHeight) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // The layout params are rebuilt on each recomposition but applied only in the
                // AndroidView factory, so a later change of constraints doesn't reach an existing
                // view.
                WebViewContainer(
                    state,
                    FrameLayout.LayoutParams(width, height),
                    Modifier,
                    enabled,
                    navigator,
                    onCreated,
                    onDispose,
                    viewClient,
                    chromeClient,
                    factory,
                )
            }
        }

        /**
         * Feeds the change into the velocity tracker, smoothing the position over the
         * last three samples and locking it to the given orientation.
         */
        @JvmStatic
        public fun updateDragTracking(
            tracker: BasicPermissionShell,
            change: PointerInputChange,
            orientation: Orientation?,
            axis: G0.a_2,
            history: A.i0_2,
            offset: Offset,
        ) {
            // Starts from the raw position; it is replaced by the sample average only when the
            // change is stored below.
            var x = change.position.x
            var y = change.position.y
            val pressed = change.pressed
            val previousPressed = change.previousPressed
            val samples = history.b
            // A fresh press (up before, down now) clears the stored samples and resets history.a,
            // so samples from an earlier gesture never mix into the average.
            if (!previousPressed && pressed) {
                history.a = 0
                samples.clear()
            }
            // The press event itself is not stored because it fails the second test, and the
            // release is not stored because it fails isReleased. Moves while held pass, and so do
            // changes with no press at all.
            if (!isReleased(change) && (previousPressed || !pressed)) {
                // Until three samples exist, new ones are appended. After that, history.a cycles
                // 0, 1, 2 and overwrites in that order, which is also the order of appending, so
                // the oldest goes first. Example: x values 10, 20, 30 average to 20; a fourth at
                // 40 replaces the 10, giving 30.
                if (samples.size == 3) {
                    samples[history.a++] = change
                } else {
                    samples.add(change)
                }
                // Wraps the write index back to the start after slot 2.
                if (history.a == 3) {
                    history.a = 0
                }
                x = samples.map { it.position.x }.average().toFloat()
                y = samples.map { it.position.y }.average().toFloat()
            }
            var position = Offset(x, y)
            // With an orientation, one coordinate is chosen by the checks on axis.a against 1 and
            // 2. If neither check passes, the full averaged position is recorded and the method
            // returns early.
            if (orientation != null) {
                val value = when {
                    G0.a_2.a(axis.a, 1) -> position.x
                    G0.a_2.a(axis.a, 2) -> position.y
                    else -> {
                        tracker.velocityTracker.addPosition(change.uptimeMillis, v0.b_2.e(position, offset))
                        return
                    }
                }
                // The chosen value is placed on the orientation's axis. Example: a value of 12
                // with Horizontal gives (12, 0), and with Vertical gives (0, 12).
                position = if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)
            }
            // The sample is recorded at the change's uptime, using the result of v0.b_2.e over
            // position and offset.
            tracker.velocityTracker.addPosition(change.uptimeMillis, v0.b_2.e(position, offset))
        }

        @JvmStatic
        public fun isReleased(change: PointerInputChange): Boolean {
            // True only on the transition from pressed to not pressed, the one event where the
            // pointer goes up.
            return change.previousPressed && !change.pressed
        }

        @JvmStatic
        public fun collectLeafValues(
            archived: MutableList<Any?>,
            currentItem: FormatStructure<*>,
        ) {
            // Walks the format tree depth first and appends each BasicFormatStructure's directive
            // in visiting order. Constants add nothing, and signed, optional and alternative
            // wrappers are looked through. Example: Concatenated(Basic a, Constant, Optional(Basic
            // b)) gives [a, b].
            when (currentItem) {
                is BasicFormatStructure<*> -> archived.add(currentItem.directive)
                is ConcatenatedFormatStructure<*> -> {
                    for (format in currentItem.formats) {
                        collectLeafValues(archived = archived, currentItem = format)
                    }
                }
                is ConstantFormatStructure<*> -> {
                }
                is SignedFormatStructure<*> -> collectLeafValues(archived = archived, currentItem = currentItem.format)
                is AlternativesParsingFormatStructure<*> -> {
                    // The main format's directives come before those of each alternative, so a
                    // directive shared by several branches is appended once per branch.
                    collectLeafValues(archived = archived, currentItem = currentItem.mainFormat)
                    for (format in currentItem.formats) {
                        collectLeafValues(archived = archived, currentItem = format)
                    }
                }
                is OptionalFormatStructure<*> -> collectLeafValues(archived = archived, currentItem = currentItem.format)
            }
        }

        @JvmStatic
        public fun checkArgument(expression: Boolean, message: String) {
            // Throws only when the expression is false, but the caller builds the message string
            // even when the check passes.
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        public fun checkRangeBounds(
            startIndex: Int,
            endIndex: Int,
            size: Int,
        ) {
            // Bounds are tested before order. Start 2, end 5, size 4 raises
            // IndexOutOfBoundsException even though start < end. Start 3, end 2, size 4 passes the
            // bounds and raises IllegalArgumentException. Start == end is allowed and denotes an
            // empty range.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        public fun checkNotNull(value: Any?) {
            // Delegates with a fixed message; callers that want context use
            // checkNotNullWithMessage.
            checkNotNullWithMessage(value = value, message = "Argument must not be null")
        }

        @JvmStatic
        public fun checkNotNullWithMessage(
            value: Any?,
            message: String,
        ) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        public fun checkFromToRange(
            fromIndex: Int,
            toIndex: Int,
            size: Int,
        ) {
            // Same rule as checkRangeBounds under from/to names: the bounds are checked first,
            // then from > to. From == to is an empty range.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        public fun checkState(
            value: Boolean,
            message: String,
            vararg args: Any?,
        ) {
            if (!value) {
                // String.format runs only on failure, so its cost, and any error from a bad format
                // string, arise only when the state check fails.
                val formattedMessage = String.format(message, *args)
                throw IllegalStateException(formattedMessage)
            }
        }

        @JvmStatic
        public fun clampFloat(
            value: Float,
            min: Float,
            max: Float,
        ): Float {
            // min is tested first, so if min > max a value below min returns min: clampFloat(5f,
            // 10f, 0f) gives 10f. NaN fails both comparisons and is returned unchanged.
            return when {
                value < min -> min
                value > max -> max
                else -> value
            }
        }

        @JvmStatic
        public fun clampInt(
            value: Int,
            min: Int,
            max: Int,
        ): Int {
            // Bounds are inclusive: clampInt(15, 0, 10) gives 10, clampInt(-3, 0, 10) gives 0, and
            // clampInt(10, 0, 10) gives 10.
            return when {
                value < min -> min
                value > max -> max
                else -> value
            }
        }

        @JvmStatic
        public fun closeQuietly(closeable: Closeable?) {
            // Null is ignored and only IOException from close is swallowed; any other exception
            // still propagates.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ioe: IOException) {
                }
            }
        }

        @JvmStatic
        public fun loadRawResourceToFile(tempFile: File, resources: Resources, id: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                // If openRawResource throws, inputStream stays null and the finally block skips
                // it. Otherwise the stream is closed here, because copyStreamToFile leaves its
                // input open.
                inputStream = resources.openRawResource(id)
                return copyStreamToFile(inputStream, tempFile)
            } finally {
                closeQuietly(inputStream)
            }
        }

        @JvmStatic
        public fun copyStreamToFile(inputStream: InputStream, outFile: File): Boolean {
            // Disk writes on the calling thread are permitted for the copy. The previous policy is
            // restored in finally, whether the copy succeeds, fails or throws.
            val prevPolicy = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            try {
                // append is false, so an existing file is truncated and overwritten.
                outputStream = FileOutputStream(outFile, false)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Copies in 1024-byte chunks until read returns -1. Only bytesRead bytes of each
                // chunk are written, so a short final read doesn't write leftover buffer contents.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                return true
            } catch (e: IOException) {
                // An IOException from opening, reading or writing turns into false with a log
                // entry; other exceptions propagate after the finally block.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                // The output stream is closed before the policy is restored, so its close also
                // runs under the relaxed policy.
                closeQuietly(outputStream)
                StrictMode.setThreadPolicy(prevPolicy)
            }
        }

        @JvmStatic
        public fun parseMediaType(s: String): MediaType {
            // lookingAt anchors only at the start, so whatever follows type/subtype is left for
            // the parameter loop. The original string is kept unchanged as mediaType.
            val match = MediaType.TYPE_SUBTYPE.matcher(s)
            require(match.lookingAt()) { "No subtype found for: \"$s\"" }
            // Type and subtype are lowercased with Locale.US, so the result doesn't depend on the
            // device locale: "Text/HTML" gives text and html.
            val type = match.group(1).lowercase(Locale.US)
            val subtype = match.group(2).lowercase(Locale.US)
            val parameterNamesAndValues = ArrayList<String>()
            val parameterMatcher = MediaType.PARAMETER.matcher(s)
            var end = match.end()
            // Each pass matches one parameter starting exactly where the previous match ended. A
            // remainder that doesn't match fails the whole parse with IllegalArgumentException.
            while (end < s.length) {
                parameterMatcher.region(end, s.length)
                require(parameterMatcher.lookingAt()) {
                    "Parameter is not formatted correctly: \"${s.substring(end)}\" for: \"$s\""
                }
                val name = parameterMatcher.group(1)
                // A match with no name consumes its text and adds nothing, so names and values
                // stay paired.
                if (name == null) {
                    end = parameterMatcher.end()
                    continue
                }
                // Group 3 is used when group 2 is absent. A group 2 value wrapped in single quotes
                // and longer than 2 characters loses its quotes: 'abc' becomes abc, while '' is
                // kept as it is.
                var value = parameterMatcher.group(2)
                if (value == null) {
                    value = parameterMatcher.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    value = value.substring(1, value.length - 1)
                }

                // Names and values alternate in one list, with the name at an even index and its
                // value at the next odd index. Names keep their original case.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                end = parameterMatcher.end()
            }
            return MediaType(
                mediaType = s,
                type = type,
                subtype = subtype,
                parameterNamesAndValues = parameterNamesAndValues.toTypedArray(),
            )
        }

        @JvmStatic
        public fun createTempFontFile(context: Context): File? {
            // Without a cache directory there is nowhere to create the file, so the result is
            // null.
            val cacheDir = context.cacheDir ?: return null
            // The process and thread ids go into the name, so concurrent callers try different
            // names. Example: pid 1234 and tid 5678 try .font1234-5678-0, then -1, and so on up to
            // -99.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            var i = 0
            while (i < 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile returns false when the name exists. That and an IOException
                    // both move on to the next index, and after 100 misses the result is null.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
                i++
            }
            return null
        }

        @JvmStatic
        public fun isDebugEnabled(): Boolean {
            return Flags.enabled
        }

        @JvmStatic
        public fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            val resolver = context.contentResolver
            return try {
                // use closes the descriptor and the stream even when mapping throws; a null
                // descriptor yields null.
                resolver.openFileDescriptor(uri, "r", null).use { pfd ->
                    if (pfd == null) {
                        null
                    } else {
                        FileInputStream(pfd.fileDescriptor).use { stream ->
                            val channel = stream.channel
                            val size = channel.size()
                            // The whole file is mapped read-only from offset 0. Per
                            // FileChannel.map, the mapping stays valid after the channel and
                            // descriptor are closed.
                            channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException, including a missing file, yields null; other exceptions
                // propagate.
                null
            }
        }

        @JvmStatic
        public fun showChannelDetails(channel: ChannelFragment, channelData: ChannelItem) {
            // Passes null as the second argument of showChannel.
            channel.showChannel(channelData, null)
        }

        @JvmStatic
        public fun findParentOfView(inputConnection: InputConnection?, editorInfo: EditorInfo, view: TextView) {
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public fun createSerializerFor(
            type: KClass<Any>,
            soleTypeArg: ArrayList<KSerializer<Any?>>,
            elementClassifier: () -> KClassifier?,
        ): KSerializer<out Any?>? {
            // Picks a collection or tuple serializer from the class alone and takes the element
            // serializers from the list by position. Maps and pairs need two and triples three, so
            // a shorter list throws IndexOutOfBoundsException. Example: List<String> becomes
            // ArrayListSerializer(list[0]), and Map<K, V> becomes LinkedHashMapSerializer(list[0],
            // list[1]).
            val serializer: KSerializer<out Any?>? = when (type) {
                // Read-only and mutable interfaces share the concrete serializer: Collection,
                // List, MutableList and ArrayList all decode as ArrayList. The Set and Map
                // interfaces use the linked variants, which keep insertion order.
                Collection::class, List::class, MutableList::class, ArrayList::class ->
                    ArrayListSerializer(soleTypeArg[0])
                HashSet::class -> HashSetSerializer(soleTypeArg[0])
                Set::class, MutableSet::class, LinkedHashSet::class -> LinkedHashSetSerializer(soleTypeArg[0])
                HashMap::class -> HashMapSerializer(soleTypeArg[0], soleTypeArg[1])
                Map::class, MutableMap::class, LinkedHashMap::class ->
                    LinkedHashMapSerializer(soleTypeArg[0], soleTypeArg[1])
                Map.Entry::class -> MapEntrySerializer(soleTypeArg[0], soleTypeArg[1])
                Pair::class -> PairSerializer(soleTypeArg[0], soleTypeArg[1])
                Triple::class -> TripleSerializer(soleTypeArg[0], soleTypeArg[1], soleTypeArg[2])
                else -> {
                    // Arrays need the element class, and elementClassifier is invoked only on this
                    // branch.
                    if (type.java.isArray) {
                        ArraySerializer(elementClassifier() as KClass<Any>, soleTypeArg[0])
                    } else {
                        null
                    }
                }
            }
            // For any class not listed, the class's own serializer is built with the given
            // type-argument serializers; that call may also yield null.
            return serializer ?: type.constructSerializerForGivenTypeArgs(*soleTypeArg.toTypedArray())
        }

        @JvmStatic
        @Throws(ProtocolException::class)
        public fun parseStatusLine(statusLine: String): StatusLine {
            val statusCode: Int
            val codeStartIndex: Int
            var protocol = Protocol.HTTP_1_0

            // Example: "HTTP/1.1 200 OK" passes the space check at index 8 and reads minor version
            // '1' at index 7 as HTTP_1_1. It then takes "200" from indexes 9 to 11 and "OK" after
            // the space at 12.
            if (statusLine.startsWith("HTTP/1.")) {
                codeStartIndex = 9
                // "HTTP/1." is 7 characters long, so this check guarantees that the version digit
                // at 7 and the separator at 8 exist.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' turns the digit into its number. Only 0 and 1 are accepted, and
                // 0 keeps the HTTP_1_0 default.
                val httpMinorVersion = statusLine[7] - '0'
                if (httpMinorVersion != 0) {
                    if (httpMinorVersion != 1) {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    protocol = Protocol.HTTP_1_1
                }
            } else if (statusLine.startsWith("ICY ")) {
                // "ICY 200 OK" is accepted with the code starting right after the 4-character
                // prefix, and it keeps the HTTP_1_0 default.
                codeStartIndex = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Exactly three characters are taken as the code; a non-numeric code such as "2x0"
            // fails toInt and becomes a ProtocolException.
            if (statusLine.length < codeStartIndex + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            try {
                statusCode = statusLine.substring(codeStartIndex, codeStartIndex + 3).toInt()
            } catch (_: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val statusMessage: String
            // A line that ends right after the code gives an empty message; otherwise a space must
            // separate the code from the message.
            if (statusLine.length > codeStartIndex + 3) {
                if (statusLine[codeStartIndex + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                statusMessage = statusLine.substring(codeStartIndex + 4)
            } else {
                statusMessage = ""
            }
            return StatusLine(protocol, statusCode, statusMessage)
        }

        /** Returns the change's position projected onto the given orientation. */
        @JvmStatic
        public fun packOffsetForAxis(change: PointerInputChange, orientation: Orientation?, axis: G0.a_2): Offset {
            // Same projection as in updateDragTracking, but on the raw current position and
            // without smoothing. No orientation, or no matching axis check, returns the position
            // unchanged. Example: a chosen y of 8 under Horizontal gives (8, 0).
            if (orientation == null) {
                return change.position
            }
            val value = when {
                G0.a_2.a(axis.a, 1) -> change.position.x
                G0.a_2.a(axis.a, 2) -> change.position.y
                else -> return change.position
            }
            return if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)
        }

        /** Returns the change's previous position projected onto the given orientation. */
        @JvmStatic
        public fun packSizeForAxis(change: PointerInputChange, orientation: Orientation?, axis: G0.a_2): Offset {
            // Mirrors packOffsetForAxis on previousPosition, so the two together give the
            // projected start and end of one move.
            val previousPosition = change.previousPosition
            if (orientation == null) {
                return previousPosition
            }
            val value = when {
                G0.a_2.a(axis.a, 1) -> previousPosition.x
                G0.a_2.a(axis.a, 2) -> previousPosition.y
                else -> return previousPosition
            }
            return if (orientation == Orientation.Horizontal) Offset(value, 0f) else Offset(0f, value)
        }

        @JvmStatic
        public fun serializerOrThrow(serializersModule: SerializersModule, type: KType): KSerializer<Any?> {
            // Resolution goes through CodecUtils.serializerByType with true as its last argument.
            // A null result raises the library's not-registered error for the type's class.
            return CodecUtils.serializerByType(serializersModule, type, true)
                ?: type.kclass().serializerNotRegistered()
        }

        @JvmStatic
        public fun serializerOrFail(type: KClass<Any>): KSerializer<Any> {
            // Same fallback as serializerOrThrow, but starting from a class instead of a KType.
            return serializerOrNull(type) ?: type.serializerNotRegistered()
        }

        @JvmStatic
        public fun serializerOrNull(type: KClass<Any>): KSerializer<Any>? {
            // A generated serializer built with no type arguments is tried first; only when that
            // is null are the built-in serializers consulted.
            return type.constructSerializerForGivenTypeArgs() ?: type.builtinSerializerOrNull()
        }

        @JvmStatic
        public fun serializersForTypes(
            serializersModule: SerializersModule,
            typeArguments: List<KType>,
            registerThisInfoStrictMode: Boolean,
        ): ArrayList<KSerializer<Any?>>? {
            // In lenient mode, one unresolvable argument makes the whole result null rather than a
            // partial list. In strict mode the first unresolvable argument throws, so that branch
            // never returns null. Both modes keep the order of typeArguments.
            if (!registerThisInfoStrictMode) {
                val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
                for (typeInfo in typeArguments) {
                    val serializer = CodecUtils.serializerByType(serializersModule, typeInfo, false) ?: return null
                    serializers.add(serializer)
                }
                return serializers
            }
            val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
            for (typeInfo in typeArguments) {
                serializers.add(serializerOrThrow(serializersModule, typeInfo))
            }
            return serializers
        }

        @JvmStatic
        public fun toChannelCampaignEntity(channelCampaignEntity: ChannelCampaign): ChannelCampaignEntity {
            // notificationContent is stored as the string CodecUtils.toJson produces, and a null
            // image URL becomes an empty string; the other fields are copied positionally.
            val notificationContent = CodecUtils.toJson(channelCampaignEntity.notificationContent)
            val campaignImageUrl = channelCampaignEntity.campaignImageURL ?: ""
            return ChannelCampaignEntity(
                channelCampaignEntity.id,
                channelCampaignEntity.name,
                notificationContent,
                channelCampaignEntity.campaignType,
                campaignImageUrl,
            )
        }

        @JvmStatic
        public fun toSubscriptionStyle(subscriptionPlanStyleResponse: SubscriptionPlanStyleResponse): SubscriptionStyle {
            // Copies the three URLs positionally as icon, background and banner.
            return SubscriptionStyle(
                subscriptionPlanStyleResponse.iconURL,
                subscriptionPlanStyleResponse.backgroundURL,
                subscriptionPlanStyleResponse.bannerURL,
            )
        }

        @JvmStatic
        public fun toBoundsRect(coordinates: LayoutCoordinates): Rect {
            // The bounds come from N0.A_2.f called with true. Their top-left and bottom-right
            // corners are each passed through coordinates.r, and the two resulting points become
            // the rectangle's edges.
            val bounds = N0.A_2.f(coordinates, true)
            val topLeft = coordinates.r(bounds.topLeft)
            val bottomRight = coordinates.r(Offset(bounds.right, bounds.bottom))
            return Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
        }
    }

    public open fun readUntyped(): Any {
        // Default source for each primitive read below. A subclass that doesn't override it fails
        // on the first decode, with the class name in the message.
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * The defaults ignore the transition, group and position and report the view's current
     * translation; subclasses may override them.
     */
    public open fun currentTranslationX(slide: FadeAndShortSlide, group: ViewGroup, view: View, position: IntArray): Float {
        return view.translationX
    }

    public open fun currentTranslationY(slide: FadeAndShortSlide, group: ViewGroup, view: View, position: IntArray): Float {
        return view.translationY
    }

    override fun toString(): String {
        return when (variant) {
            // simpleName is null for anonymous subclasses, so the !! throws there.
            12 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    override fun hashCode(): Int {
        return when (variant) {
            // Hashes the simple class name, so all variant-12 instances of one class share a hash
            // code. equals is not overridden here.
            12 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * The primitive defaults cast whatever readUntyped returns. A value of another boxed type,
     * such as an Int where a Long is expected, throws ClassCastException rather than converting.
     */
    override fun decodeBoolean(): Boolean = readUntyped() as Boolean

    override fun decodeByte(): Byte = readUntyped() as Byte

    override fun decodeChar(): Char = readUntyped() as Char

    override fun decodeDouble(): Double = readUntyped() as Double

    /**
     * The enum index must already be an Int; the descriptor isn't consulted.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = readUntyped() as Int

    override fun decodeFloat(): Float = readUntyped() as Float

    @ExperimentalSerializationApi
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    @ExperimentalSerializationApi
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeInt(): Int = readUntyped() as Int

    override fun decodeLong(): Long = readUntyped() as Long

    @ExperimentalSerializationApi
    override fun decodeNotNullMark(): Boolean = true

    @ExperimentalSerializationApi
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? = if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer) else null

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    override fun decodeShort(): Short = readUntyped() as Short

    override fun decodeString(): String = readUntyped() as String

    /**
     * Element reads ignore descriptor and index and just take the next primitive, so values must
     * arrive in the order the deserializer asks for them.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    /**
     * Nested structures reuse this instance and need no cleanup; all of their reads come from the
     * same readUntyped sequence.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {
    }
}
