/*
 * Gathers unrelated helpers under an abstract typeface-loading base class and its companion: font
 * selection and loading, an HTTP POST that follows redirects by hand, WAV header probing, HTTP
 * header validation, serial descriptor builders, number-parser assembly, Parcel copying and
 * home-page block mapping. Each composable function here opens a restart group, merges the
 * caller's change bits with the composer's own checks into a dirty mask, and skips its body when
 * every parameter reports unchanged. On exit it registers a restart block holding its arguments.
 * studioProfileScreen resolves a view model and feeds studioProfileContent, headersOf calls
 * checkName and checkValue, and copyParcelable applies rebuildMediaParcelable before writing and
 * again after reading.
 */
package app.log

import activity.ActivityLauncher
import activity.ActivityLocals
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.s_2
import androidx.compose.runtime.d_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.os.bundleOf
import androidx.fragment.app.A_2
import androidx.fragment.app.U_2
import androidx.media3.datasource.StatsDataSource
import app.subscription.Transaction
import border.Strokes
import buffers.DataBuffer
import builders.BuilderLambda
import buttons.FocusButtonRestart
import columns.SpacedColumnRestart
import com.google.common.io.ByteStreams
import common.Helpers
import common.ParsableBytes
import common.PlatformUtil
import composablelambda.ComposableBlock
import composablelambda.ComposableLambdas
import composeutil.ResultLaunchers
import composeutil.ViewModelFactories
import controls.ActionButtons
import datasource.HttpResponseCodeException
import datasource.RequestSpec
import datasource.UpstreamSource
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.PrimitiveKinds
import descriptors.StructureKinds
import dialogs.Sheets
import drm.DrmCallbackException
import dto.BlockDto
import dto.UserSubscriptionDto
import encoding.CompositeReader
import encoding.ValueWriter
import errors.ErrorContent
import extractor.MediaInput
import extras.EmptyExtras
import flows.FlowStates
import focus.FocusHandle
import focus.FocusModifiers
import focusutil.FocusRequesters
import fontres.FontFamilyEntry
import fonts.FontEntry
import format.FieldSetter
import format.IntegerConsumer
import format.NumberSpanOperation
import format.ParserNode
import format.PlainStringOperation
import graphics.ColorValues
import helpers.Extensions
import home.HomeBlock
import http.HeaderList
import httputil.HttpUtil
import infocard.InfoCardContent
import infocard.InfoCardRestart
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KFunction
import labels.TitledTextRestart
import lambdas.IndexedAction
import lambdas.IndexedLambda
import lambdas.StateLambda
import layout.Arrangements
import layout.ColumnPolicies
import layout.ColumnScopeImpl
import layout.SizeModifiers
import lazylayout.LazyStates
import lazylayout.StateActions
import logoutline.LogOutlines
import app.content.BlockType
import model.BlockTypeMapping
import app.content.DeviceType
import model.ItemViewType
import model.PlanType
import model.SubscriptionProvider
import node.UiNodeOps
import outline.Outlines
import owner.StoreOwners
import parsing.ContainerParseException
import periods.PeriodMappers
import prompt.PromptContent
import prompt.PromptRestart
import refs.MethodReference
import resources.UiHelpers
import results.ResultCallback
import runtime.ComposerApi
import runtime.ComposerKeys
import runtime.CompositionComposer
import runtime.MutableValueState
import runtime.Updaters
import screen.ScreenScaffold
import screens.ScreenRestart
import serialcore.BuiltinSerializers
import serialcore.PolymorphicBaseSerializer
import serialcore.PrimitiveDescriptor
import serialcore.SerialErrors
import serializers.TypeSerializer
import shape.RoundedShapes
import state.ProductMappers
import state.UiFailure
import state.UiIdle
import state.UiLoading
import state.UiState
import state.UiSuccess
import streams.SourceInputStream
import studio.FollowClickAction
import studio.OpenContentAction
import studio.RequestFocusEffect
import studio.StudioProfileContent
import studio.StudioProfileViewModel
import studioui.StudioScreenRestart
import support.DescriptorKind
import support.TierMappers
import tasks.Task
import app.queue.TaskQueue
import tasks.TaskRunner
import textlayout.TextLayout
import textstyle.ResolvedDirection
import theme.AppColors
import theme.AppTypography
import theme.LocalColorsHolder
import theme.ThemeComponents
import theme.Typographies
import toggle.ToggleRestart
import transactions.TransactionCardContent
import tvmaterial.BorderSpec
import tvmaterial.CardStyles
import tvmaterial.TextViews
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier
import viewmodel.LazyViewModel
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.home_page.HomePageBlockTitle
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import wav.ChunkHeader
import widgets.TransactionCardRestart
import window.WindowProperties

/**
 * Subclasses supply the typeface creation paths. The base keeps the shared weight and italic
 * matching, plus a resource route that goes through a temporary file. The companion holds static
 * helpers that use no instance state.
 */
abstract class MiscUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    /**
     * Picks the entry nearest to the requested style, where bit 0 of style asks for bold and bit 1
     * for italic. An empty array leaves best unset, so the result is null.
     */
    open fun findBestInfo(fonts: Array<FontEntry>, style: Int): FontEntry? {
        IndexedLambda(7)
        // Non-bold maps to weight 400 and bold to 700. No other target weights are produced, so
        // intermediate weights are matched only by distance.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val targetItalic = (style and 2) != 0
        var best: FontEntry? = null
        var bestDistance = Int.MAX_VALUE
        for (font in fonts) {
            // The weight gap is doubled and an italic mismatch adds only 1, so any weight
            // difference outweighs slant. Example: style 3 wants 700 italic. A 700 upright entry
            // scores 0*2+1 = 1, while a 600 italic entry scores 100*2+0 = 200, so the upright one
            // wins.
            val distance = Math.abs(font.weight - targetWeight) * 2 + (if (font.isItalic == targetItalic) 0 else 1)
            // The comparison is strict, so the first entry among equal distances is kept and array
            // order decides ties.
            if (best == null || bestDistance > distance) {
                best = font
                bestDistance = distance
            }
        }
        return best
    }

    /**
     * Left to subclasses, as is createFromFontInfo below. Both have nullable results, so callers
     * must handle null.
     */
    abstract fun createFromFontFamilyFilesResourceEntry(
        context: Context,
        entry: FontFamilyEntry,
        resources: Resources,
        style: Int
    ): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<FontEntry>, style: Int): Typeface?

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        // The base version always throws, so this path works only on subclasses that override it.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int
    ): Typeface? {
        // Typeface.createFromFile needs a path, so the resource is first copied into a temporary
        // file. A null temp file returns null before any copying starts.
        val tempFile: File = DescriptorKind.getTempFile(context) ?: return null
        try {
            // copyToFile reports failure with false. The finally block below still deletes the
            // file.
            if (!DescriptorKind.copyToFile(tempFile, resources, id)) {
                return null
            }
            return Typeface.createFromFile(tempFile.path)
        } catch (e: RuntimeException) {
            // A RuntimeException from copying or typeface creation becomes null instead of
            // propagating. Other throwables are not caught here.
            return null
        } finally {
            // Runs on every exit path, successful return included, so this method never leaves its
            // temp file behind.
            tempFile.delete()
        }
    }

    companion object {
        const val RESERVED_0 = 0
        const val RESERVED_1 = 0
        const val RESERVED_2 = 0

        /**
         * Wraps the producers in a LazyViewModel without creating anything yet. The call passes
         * factoryProducer third and extrasProducer fourth, which differs from this function's own
         * parameter order, so keep that mapping if either signature changes.
         */
        @JvmStatic
        fun A_2.createViewModelLazy(
            viewModelClass: kotlin.jvm.internal.e_2,
            storeProducer: Function0<*>,
            extrasProducer: Function0<*>,
            factoryProducer: Function0<*>
        ): LazyViewModel = LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer)

        /** Posts [body] to [url], following up to five 307/308 redirects by hand. */
        @JvmStatic
        @Throws(DrmCallbackException::class)
        fun executePost(
            dataSource: UpstreamSource,
            url: String,
            body: ByteArray?,
            requestProperties: Map<String, String>
        ): ByteArray {
            // Wrapping the source records the last opened uri, the response headers and the bytes
            // read. The error path below reports these values.
            val statsDataSource = StatsDataSource(dataSource)
            Collections.emptyMap<Any, Any>()
            val uri = Uri.parse(url)
            Helpers.checkNotNull(uri, "The uri must be set.")
            // The spec built here is kept unchanged for error reporting. currentSpec is the one
            // replaced on each redirect.
            val dataSpec = RequestSpec(uri, 2, body, 0L, 0L, -1L, null, 1, requestProperties)
            // Counts only redirects actually followed, capping the loop at five retries.
            var manualRedirectCount = 0
            var currentSpec = dataSpec
            try {
                // Each pass opens a fresh stream on the current spec. The loop ends only by
                // returning the body or by throwing.
                while (true) {
                    // A new stream is opened per attempt, and the finally block below closes it.
                    val inputStream = SourceInputStream(statsDataSource, currentSpec)
                    try {
                        // A successful read returns the whole response body in one array.
                        return ByteStreams.toByteArray(inputStream)
                    } catch (e: HttpResponseCodeException) {
                        val responseCode = e.responseCode
                        var redirectUrl: String? = null
                        // Only 307 and 308 are followed, and only while fewer than five manual
                        // redirects have been made. A sixth such response, or any other status
                        // code, is rethrown.
                        if ((responseCode == 307 || responseCode == 308) && manualRedirectCount < 5) {
                            val headerFields = e.headerFields
                            if (headerFields != null) {
                                // Only the first Location value is used. A missing header map or
                                // an empty list leaves redirectUrl null, so the HTTP error is
                                // rethrown as it is.
                                val locations = headerFields["Location"]
                                if (locations != null && !locations.isEmpty()) {
                                    redirectUrl = locations[0]
                                }
                            }
                        }
                        if (redirectUrl == null) {
                            throw e
                        }
                        // Incremented before the retry, so the limit counts redirects that are
                        // taken.
                        manualRedirectCount++
                        val builder = currentSpec.buildUpon()
                        // Only the uri is replaced here. Every other field comes from buildUpon on
                        // the current spec, so repeated redirects build on the last one.
                        builder.uri = Uri.parse(redirectUrl)
                        currentSpec = builder.build()
                    } finally {
                        // Closes the stream of every attempt, whether it returned, redirected or
                        // failed.
                        PlatformUtil.closeQuietly(inputStream)
                    }
                }
            } catch (e: Exception) {
                // Every Exception, including a rethrown HTTP status or a sixth redirect, leaves as
                // a DrmCallbackException. It carries the original spec, not a redirected one,
                // together with the stats source's last uri, headers and byte count.
                throw DrmCallbackException(
                    dataSpec,
                    statsDataSource.lastOpenedUri,
                    statsDataSource.responseHeaders,
                    statsDataSource.bytesRead,
                    e
                )
            }
        }

        /**
         * Resolves the serializer for a class name read by a decoder. When the lookup gives null,
         * SerialErrors reports the name as an unregistered subtype of baseClass.
         */
        @JvmStatic
        fun PolymorphicBaseSerializer.findPolymorphicSerializer(
            decoder: CompositeReader?,
            klassName: String?
        ): TypeSerializer =
            findPolymorphicSerializerOrNull(decoder, klassName)
                ?: SerialErrors.throwSubtypeNotRegistered(klassName, baseClass)

        /**
         * Encoding counterpart that looks the serializer up from the runtime value instead of a
         * name.
         */
        @JvmStatic
        fun PolymorphicBaseSerializer.findPolymorphicSerializer(encoder: ValueWriter, value: Any): TypeSerializer {
            val serializer = findPolymorphicSerializerOrNull(encoder, value)
            // On a miss, the error names the value's runtime class. It falls back to the class
            // object's string form when the name call yields null.
            if (serializer == null) {
                val subClass = kotlin.jvm.internal.A_2.a(value.javaClass)
                val base = baseClass
                val subClassName = subClass.f()
                SerialErrors.throwSubtypeNotRegistered(subClassName ?: subClass.toString(), base)
            }
            return serializer
        }

        /** Formats a nanosecond duration rounded to s, ms or µs, padded to six characters. */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Branches are tested in order, so each one covers a band of values. Rounding adds
            // half a unit before integer division for positives and subtracts it for negatives,
            // because division truncates toward zero. The 999_500 style cut-offs send values that
            // would round to 1000 of a unit into the next unit.
            val formatted = when {
                // Example: -1_500_000_000 gives -2_000_000_000 / 1_000_000_000 = -2, shown as -2
                // s.
                ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
                // Example: -1_500 gives -2_000 / 1_000 = -2 µs. Zero also lands here and gives (0
                // - 500) / 1_000 = 0 µs.
                ns <= 0L -> "${(ns - 500) / 1_000} \u00b5s"
                // Example: 999_499 gives 999_999 / 1_000 = 999 µs. 999_500 fails this test and
                // falls through to become 1 ms.
                ns < 999_500L -> "${(ns + 500) / 1_000} \u00b5s"
                // Example: 1_234_567 gives 1_734_567 / 1_000_000 = 1, shown as 1 ms.
                ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
                else -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }
            // The seconds unit carries a trailing space, so every unit is two characters wide. %6s
            // then right-aligns, so 1 ms gets two leading spaces and columns line up in logs.
            return String.format("%6s", formatted)
        }

        /**
         * Chooses between the bidi run direction at an offset and the paragraph direction for it.
         */
        @JvmStatic
        fun getTextDirectionForOffset(layout: TextLayout, offset: Int): ResolvedDirection {
            val input = layout.layoutInput
            // Empty text skips the line checks and uses the paragraph direction.
            if (input.text.text.length != 0) {
                val multiParagraph = layout.multiParagraph
                val line = multiParagraph.getLineForOffset(offset)
                // If the previous or next offset lies on the same line, the offset sits inside a
                // run and its bidi run direction is used. The bounds checks keep offset 0 and the
                // text end from probing past the text. An offset with no neighbour on its own line
                // falls through to the paragraph direction.
                if (offset != 0 && line == multiParagraph.getLineForOffset(offset - 1) ||
                    offset != input.text.text.length && line == multiParagraph.getLineForOffset(offset + 1)
                ) {
                    return layout.getBidiRunDirection(offset)
                }
            }
            return layout.getParagraphDirection(offset)
        }

        /**
         * True only on SDK 34, and only for a NoSuchMethodError whose message names this
         * exception's constructor. Null and every other throwable give false.
         */
        @JvmStatic
        fun isFailureToConstructNotProvisionedException(e: Throwable?): Boolean =
            PlatformUtil.SDK_INT == 34 && e is NoSuchMethodError &&
                e.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true

        /**
         * Same test as above, applied to the resource-busy exception's constructor.
         */
        @JvmStatic
        fun isFailureToConstructResourceBusyException(e: Throwable?): Boolean =
            PlatformUtil.SDK_INT == 34 && e is NoSuchMethodError &&
                e.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true

        /** On API 21-22, rebuilds media items and descriptions so they no longer hold framework objects. */
        @JvmStatic
        fun rebuildMediaParcelable(parcelable: Parcelable?): Any? {
            // Outside SDK 21 and 22, and for null or any other type, the input is returned as it
            // is.
            val sdkInt = PlatformUtil.SDK_INT
            if (sdkInt >= 21 && sdkInt < 23) {
                // A new MediaItem is built around a description copied field by field. The item's
                // second constructor argument is passed through from the original.
                if (parcelable is MediaBrowserCompat.MediaItem) {
                    val description = parcelable.d
                    val copy = MediaDescriptionCompat(
                        description.c,
                        description.d,
                        description.f,
                        description.g,
                        description.i,
                        description.j,
                        description.o,
                        description.p
                    )
                    return MediaBrowserCompat.MediaItem(copy, parcelable.c)
                }
                // A bare description is rebuilt the same way, without a surrounding item.
                if (parcelable is MediaDescriptionCompat) {
                    return MediaDescriptionCompat(
                        parcelable.c,
                        parcelable.d,
                        parcelable.f,
                        parcelable.g,
                        parcelable.i,
                        parcelable.j,
                        parcelable.o,
                        parcelable.p
                    )
                }
            }
            return parcelable
        }

        /**
         * Builds a header list from alternating names and values, trimming each entry and
         * validating every pair. An empty call passes every check and wraps an empty array.
         */
        @JvmStatic
        fun headersOf(vararg namesAndValues: String?): HeaderList {
            // Odd counts fail before any null check, so three strings throw even if none of them
            // is null.
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }
            // The spread copies the array, so trimming never writes into the caller's array.
            val trimmed = arrayOf(*namesAndValues)
            for (index in trimmed.indices) {
                // Any null entry, name or value, rejects the whole call.
                val value = trimmed[index] ?: throw IllegalArgumentException("Headers cannot be null")
                // Example: " text/plain " is stored as "text/plain". Validation below sees only
                // trimmed text, so surrounding whitespace never fails the checks.
                trimmed[index] = value.trim()
            }
            // Even indices hold names and odd indices their values. The earlier size check keeps
            // index + 1 in range.
            for (index in trimmed.indices step 2) {
                val name = trimmed[index]!!
                val value = trimmed[index + 1]!!
                checkName(name)
                checkValue(value, name)
            }
            // The loop above replaced every slot with a non-null string, which is why this
            // unchecked cast holds.
            @Suppress("UNCHECKED_CAST")
            return HeaderList(trimmed as Array<String>)
        }

        /**
         * Comparison is exact and case-sensitive, so any method other than upper-case GET and HEAD
         * permits a body, including lowercase get.
         */
        @JvmStatic
        fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

        /**
         * Drains the handle's reader into a new buffer. use closes the handle even when reading
         * throws.
         */
        @JvmStatic
        suspend fun readFully(handle: StreamHandle): DataBuffer = handle.use {
            val buffer = DataBuffer()
            handle.reader.readAll(buffer)
            buffer
        }

        /** Skips WAV chunks until the one with [chunkId] is found. */
        @JvmStatic
        @Throws(ContainerParseException::class)
        fun skipToChunk(chunkId: Int, input: MediaInput, scratch: ParsableBytes): ChunkHeader {
            // Walks chunk headers from the current position until the id matches, logging and
            // skipping every non-matching chunk whole.
            var chunkHeader = ChunkHeader.peek(input, scratch)
            var id: Int
            while (true) {
                id = chunkHeader.id
                if (id == chunkId) {
                    return chunkHeader
                }
                LogOutlines.warnWithValue(id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                val size = chunkHeader.size
                // The skip covers the 8-byte chunk id and size fields plus the body. Odd sizes add
                // one padding byte, so size 5 skips 9+5 = 14 bytes, and size 6 also skips 8+6 =
                // 14.
                var bytesToSkip = 8L + size
                if (size % 2L != 0L) {
                    bytesToSkip = 9L + size
                }
                // skipFully takes an Int, so a larger skip cannot be made. The loop breaks, and a
                // malformed-container error names the chunk id it stopped on.
                if (bytesToSkip > 2147483647L) {
                    break
                }
                input.skipFully(bytesToSkip.toInt())
                // Reads the next header after the skip, reusing the same scratch buffer for every
                // header.
                chunkHeader = ChunkHeader.peek(input, scratch)
            }
            throw ContainerParseException.malformedContainer("Chunk is too large (~2GB+) to skip; id: $id")
        }

        /** Number parser that also accepts the number left-padded with spaces up to [spacePadding] characters. */
        @JvmStatic
        fun paddedNumberParser(
            minDigits: Int?,
            maxDigits: Int?,
            spacePadding: Int?,
            setter: FieldSetter,
            name: String,
            withMinus: Boolean
        ): ParserNode {
            // Lengths here include the minus sign when withMinus is set, so minDigits 2 with a
            // minus gives 3. A null minDigits means 1 and a null maxDigits means no upper bound.
            var minNumberLength = (minDigits ?: 1) + (if (withMinus) 1 else 0)
            val maxNumberLength: Int
            if (maxDigits != null) {
                maxNumberLength = if (withMinus) maxDigits + 1 else maxDigits
            } else {
                maxNumberLength = Int.MAX_VALUE
            }
            // A null padding means 0, which always takes the single-parser path below.
            val spacePaddingLength = spacePadding ?: 0
            // Padding only matters up to the longest length a number can have.
            val minLength = Math.min(maxNumberLength, spacePaddingLength)
            // If even the shortest number already fills the padding, no spaces are ever needed, so
            // one parser covers every allowed length.
            if (minNumberLength >= minLength) {
                return numberParser(withMinus, setter, name, minNumberLength, maxNumberLength)
            }
            // Starts from the shortest number, which needs the most spaces. Each loop step raises
            // the length by one and wraps the previous tree behind one more leading space.
            var accumulated = numberParser(withMinus, setter, name, minNumberLength, minNumberLength)
            while (minNumberLength < minLength) {
                // Each node offers two alternatives: a number of exactly the new length, or a
                // single space followed by the shorter forms. The ++ runs before the same variable
                // is read as the max, so both bounds equal the new length. Example: minDigits 1
                // with padding 3 accepts "123", " 12" or "  1".
                accumulated = ParserNode(
                    emptyList(),
                    listOf(
                        numberParser(withMinus, setter, name, ++minNumberLength, minNumberLength),
                        Extensions.concat(
                            listOf(
                                ParserNode(listOf(PlainStringOperation(" ")), emptyList()),
                                accumulated
                            )
                        )
                    )
                )
            }
            // When padding exceeds the longest number, every form needs a fixed run of extra
            // spaces. Example: maxDigits 2 with padding 4 builds "12" or " 1", then prefixes two
            // spaces so the width is always 4.
            if (spacePaddingLength > maxNumberLength) {
                val padding = PlainStringOperation(" ".repeat(spacePaddingLength - maxNumberLength))
                accumulated = Extensions.concat(listOf(ParserNode(listOf(padding), emptyList()), accumulated))
            } else if (spacePaddingLength != maxNumberLength) {
                // When padding is shorter than the longest number, numbers from padding + 1 up to
                // the max are added unpadded as another alternative. When padding equals the max
                // length, no longer number exists, so nothing is added.
                accumulated = ParserNode(
                    emptyList(),
                    listOf(
                        numberParser(withMinus, setter, name, spacePaddingLength + 1, maxNumberLength),
                        accumulated
                    )
                )
            }
            return accumulated
        }

        /**
         * Builds one parser node: a literal minus when withMinus is set, then an integer span. The
         * lengths passed in include the minus, and the consumer receives digit counts with it
         * removed, so withMinus with lengths 2..4 accepts 1..3 digits.
         */
        @JvmStatic
        fun numberParser(
            withMinus: Boolean,
            setter: FieldSetter,
            name: String,
            minDigits: Int,
            maxDigits: Int
        ): ParserNode {
            val minusLength = if (withMinus) 1 else 0
            // At least one digit must fit after the sign, or check throws IllegalStateException.
            check(maxDigits >= minusLength + 1)
            val operations = buildList {
                if (withMinus) {
                    add(PlainStringOperation("-"))
                }
                add(
                    NumberSpanOperation(
                        listOf(
                            IntegerConsumer(minDigits - minusLength, maxDigits - minusLength, setter, name, withMinus)
                        )
                    )
                )
            }
            return ParserNode(operations, emptyList())
        }

        /**
         * Maps a block DTO, and recursively its children, into the domain HomeBlock.
         */
        @JvmStatic
        fun BlockDto.toHomeBlock(): HomeBlock {
            val showTitle = this.showTitle
            val titleDto = this.title
            val blockTitle: HomePageBlockTitle
            if (titleDto != null) {
                // A title part is dropped only when showTitle is explicitly false, and a null
                // showTitle keeps it. colorCode is copied either way.
                val text = if (titleDto.text == null || showTitle == false) null else titleDto.text
                val imageUrl = if (titleDto.imageUrl == null || showTitle == false) null else titleDto.imageUrl
                val subtitle = if (titleDto.subtitle == null || showTitle == false) null else titleDto.subtitle
                blockTitle = HomePageBlockTitle(imageUrl, text, subtitle, titleDto.colorCode)
            } else {
                // Without a title DTO, the block still gets a title object with every field null
                // rather than a null title.
                blockTitle = HomePageBlockTitle(null, null, null, null)
            }
            val blockStyle = Extensions.toBlockStyle(this.styleDto)
            // Null flags count as false, here and for the secondary and title-shown flags below.
            val isPrimaryEnabled = this.primaryEnabled == true
            // The studio profile is converted only when the DTO has one, and stays null otherwise.
            val studioProfile: StudioProfile? = this.studio?.let { s_2.P(it, null) }
            val isSecondaryEnabled = this.secondaryEnabled == true
            val isTitleShown = showTitle == true
            // Children are mapped depth-first through this same function, so every level of
            // nesting is converted.
            val childBlocks = this.children.map { it.toHomeBlock() }
            // HomeBlock takes items before the title-shown flag and the secondary flag after it,
            // so keep this argument order when fields change.
            return HomeBlock(
                this.id,
                this.type,
                blockTitle,
                blockStyle,
                isPrimaryEnabled,
                studioProfile,
                this.items,
                isTitleShown,
                isSecondaryEnabled,
                childBlocks
            )
        }

        /** Focusable card showing a title and a description. */
        @JvmStatic
        fun infoCard(
            changed: Int,
            defaults: Int,
            composer: ComposerApi,
            title: String,
            description: String,
            modifier: UiModifier?
        ) {
            // Renders a full-width card whose surface color changes with focus and whose content
            // receives the title, description and focus state. Its click action is a remembered
            // lambda created once.
            val composerImpl = composer as CompositionComposer
            // The composer matches groups by these keys across recompositions, so the keys must
            // stay fixed and the start/end pairs balanced.
            composerImpl.startRestartGroup(-509888956)
            // Bit 0 of defaults says the caller omitted modifier, and the modifier is then
            // replaced by EmptyModifier below.
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier: UiModifier?
            if (modifierDefault != 0) {
                // A defaulted modifier gets 6 in its slot. Its low bit makes the slot count as
                // unchanged when deciding whether to skip.
                dirty = changed or 6
                currentModifier = modifier
            } else if ((changed and 6) == 0) {
                currentModifier = modifier
                // When the caller passed no information for the slot (bits clear), the composer is
                // asked: 4 means changed and 2 means unchanged. title and description follow the
                // same scheme with 32/16 and 256/128.
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                currentModifier = modifier
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(title)) 32 else 16)
            }
            val dirtyWithDescription =
                if ((changed and 0x180) == 0) dirty or (if (composerImpl.changed(description)) 256 else 128) else dirty
            // Skips only when bit 0 is clear and each of the three slots has its low bit set (2 +
            // 16 + 128 = 146). A changed argument sets 4, 32 or 256 instead and forces the body to
            // run.
            if ((dirtyWithDescription and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier.INSTANCE
                }
                composerImpl.startReplaceGroup(1849434622)
                // rememberedValue returns the EMPTY sentinel on first composition, so the focus
                // state is created once and reused afterwards. Remember blocks must keep their
                // order, because each reads the next stored value.
                var focusedValue = composerImpl.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (focusedValue === empty) {
                    focusedValue = d_2.i(false)
                    composerImpl.updateRememberedValue(focusedValue)
                }
                val isFocused = focusedValue as MutableValueState
                // Every startReplaceGroup is paired with end(false). An unmatched call would shift
                // every group that follows.
                composerImpl.end(false)
                // Starting from the caller's modifier, the card fills the width and wraps its
                // content height.
                val sizedModifier =
                    SizeModifiers.wrapContentHeight(SizeModifiers.fillMaxWidth(currentModifier, 1.0f), null, 3)
                composerImpl.startReplaceGroup(5004770)
                var focusCallback = composerImpl.rememberedValue()
                if (focusCallback === empty) {
                    // Captures isFocused and is remembered once, since that state object keeps its
                    // identity across recompositions.
                    focusCallback = StateLambda(isFocused, 11)
                    composerImpl.updateRememberedValue(focusCallback)
                }
                val onFocusChanged = focusCallback as Function1<*, *>
                composerImpl.end(false)
                val focusModifier = FocusModifiers.onFocusChanged(sizedModifier, onFocusChanged)
                val shape = CardStyles.SHAPE
                composerImpl.startReplaceGroup(-349599260)
                val localColors = LocalColorsHolder.LOCAL_COLORS
                // The local color set is read twice, once for the unfocused surface and once for
                // the focused surface.
                val colors = composerImpl.consume(localColors) as AppColors
                composerImpl.end(false)
                val surface = colors.surface
                composerImpl.startReplaceGroup(-349599260)
                val focusedColors = composerImpl.consume(localColors) as AppColors
                composerImpl.end(false)
                val cardColors = CardStyles.colors(
                    surface, 0L, focusedColors.focusedSurface, 0L, 0L, 0L, composerImpl, 0, 58
                )
                val cardScale = CardStyles.scale(1.0f, 5)
                // Only a focused border is given, a zero-width highlight stroke. The unfocused
                // border argument is null.
                val cardBorder = CardStyles.border(
                    null,
                    BorderSpec(Strokes.stroke(ColorValues.HIGHLIGHT, 0f), null, 6),
                    composerImpl,
                    5
                )
                composerImpl.startReplaceGroup(1849434622)
                var clickValue = composerImpl.rememberedValue()
                if (clickValue === empty) {
                    // The click action is created once and does not capture title or description.
                    clickValue = IndexedAction(11)
                    composerImpl.updateRememberedValue(clickValue)
                }
                val onClick = clickValue as Function0<*>
                composerImpl.end(false)
                // The content lambda is remembered under a fixed key and captures title,
                // description and isFocused, so focus changes reach the content.
                ThemeComponents.surfaceCard(
                    onClick,
                    focusModifier,
                    null,
                    null,
                    cardColors,
                    cardScale,
                    cardBorder,
                    null,
                    null,
                    ComposableLambdas.remember(
                        2142824718,
                        InfoCardContent(title, 0, description, isFocused),
                        composerImpl
                    ),
                    composerImpl,
                    805306374,
                    396
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block stores the resolved modifier with the original changed and
                // defaults words, so a restart repeats the same default handling.
                scope.block = InfoCardRestart(currentModifier, title, description, changed, defaults)
            }
        }

        /** Button that grows while focused. */
        @JvmStatic
        fun focusButton(
            changed: Int,
            onClick: Function0<*>?,
            composer: ComposerApi,
            label: String?,
            modifier: UiModifier?
        ) {
            // Renders a button whose height is 212 while focused and 160 otherwise.
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(1069918721)
            // The modifier slot is preset to 6, so only onClick and label can trigger a
            // recomposition.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(label)) 256 else 128)
            }
            val currentModifier: UiModifier?
            if ((dirty and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                currentModifier = modifier
            } else {
                val companion = EmptyModifier.INSTANCE
                composerImpl.startReplaceGroup(1849434622)
                var focusedValue = composerImpl.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (focusedValue === empty) {
                    focusedValue = d_2.i(false)
                    composerImpl.updateRememberedValue(focusedValue)
                }
                val isFocused = focusedValue as MutableValueState
                composerImpl.end(false)
                // Reading isFocused.value during composition subscribes this scope, so a focus
                // change recomposes it with the other height.
                val sizedModifier = SizeModifiers.height(companion, if (isFocused.value as Boolean) 212f else 160f)
                composerImpl.startReplaceGroup(5004770)
                var focusCallback = composerImpl.rememberedValue()
                if (focusCallback === empty) {
                    focusCallback = StateLambda(isFocused, 24)
                    composerImpl.updateRememberedValue(focusCallback)
                }
                val onFocusChanged = focusCallback as Function1<*, *>
                composerImpl.end(false)
                // The shifted mask repacks this function's onClick and label flags into the slots
                // the button call expects, so the button can skip work as well.
                ActionButtons.button(
                    FocusModifiers.onFocusChanged(sizedModifier, onFocusChanged),
                    label,
                    null,
                    null,
                    null,
                    null,
                    onClick,
                    null,
                    false,
                    composerImpl,
                    ((dirty shl 15) and 0x380000) or ((dirty shr 3) and 0x70),
                    444
                )
                // The modifier actually used is recorded for the restart block below.
                currentModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = FocusButtonRestart(currentModifier, onClick, label, changed, 4)
            }
        }

        /** Column with a title line above a subtitle line. */
        @JvmStatic
        fun titledText(
            modifier: UiModifier?,
            title: String?,
            subtitle: String?,
            titleColor: Long,
            subtitleColor: Long,
            composer: ComposerApi,
            changed: Int
        ) {
            // Lays out a full-width column of two texts. The title uses titleStyle and the
            // subtitle a secondary variant of subtitleStyle, both from the current typography.
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(-1787399399)
            // The modifier slot is preset to 6. Title, subtitle and the two colors fill the next
            // four slots.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(subtitle)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(titleColor)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(subtitleColor)) 16384 else 8192)
            }
            val currentModifier: UiModifier?
            if ((dirty and 0x2493) == 9362 && composerImpl.isSkipping()) {
                // Reached only when the five slot flags sum to 2+16+128+1024+8192 = 9362, meaning
                // every argument is unchanged, and bit 0 is clear.
                composerImpl.skipToGroupEnd()
                currentModifier = modifier
            } else {
                val companion = EmptyModifier.INSTANCE
                val fillModifier = SizeModifiers.fillMaxWidth(companion, 1.0f)
                // Children stack from the top and align to the start edge.
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composerImpl, 6)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, fillModifier)
                val factory = UiNodeOps.CONSTRUCTOR
                // Emits the column node. It is created on first insertion and reused otherwise,
                // and then its measure policy, locals, key hash and modifier are applied in this
                // order.
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Updaters.update(UiNodeOps.SET_MEASURE_POLICY, composerImpl, measurePolicy)
                Updaters.update(UiNodeOps.SET_LOCALS, composerImpl, localMap)
                Updaters.updateKeyHash(composerImpl, keyHash, UiNodeOps.SET_KEY_HASH)
                Updaters.applyStep(composerImpl, UiNodeOps.APPLY_DEFERRED)
                Updaters.update(UiNodeOps.SET_MODIFIER, composerImpl, materialized)
                composerImpl.startReplaceGroup(-2144489828)
                val localTypography = Typographies.LOCAL_TYPOGRAPHY
                val typography = composerImpl.consume(localTypography) as AppTypography
                composerImpl.end(false)
                // (dirty shr 3) and 0x38e moves the title slot down to slot 0 and the titleColor
                // slot down to slot 2 of the text call, so unchanged text can skip.
                TextViews.text(
                    title, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    typography.titleStyle, composerImpl, (dirty shr 3) and 0x38e, 0, 65530
                )
                composerImpl.startReplaceGroup(-2144489828)
                val subtitleTypography = composerImpl.consume(localTypography) as AppTypography
                composerImpl.end(false)
                // Shifting by 6 moves the subtitle and subtitleColor slots into the same positions
                // for the second text.
                TextViews.text(
                    subtitle, null, subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    Typographies.secondaryVariant(subtitleTypography.subtitleStyle), composerImpl,
                    (dirty shr 6) and 0x38e, 0, 65530
                )
                // end(true) closes the node opened by startNode.
                composerImpl.end(true)
                currentModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = TitledTextRestart(currentModifier, title, subtitle, titleColor, subtitleColor, changed, 1)
            }
        }

        /** Column whose children are spaced 8 apart. */
        @JvmStatic
        fun spacedColumn(modifier: UiModifier?, content: ComposableBlock, composer: ComposerApi, changed: Int, defaults: Int) {
            // Emits a start-aligned column whose children are spaced 8 apart, then invokes content
            // inside it with the column scope.
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(-1436817521)
            var currentModifier = modifier
            val modifierDefault = defaults and 1
            var dirty: Int
            // Bit 0 of defaults marks an omitted modifier. That slot is then preset to 6 and the
            // modifier replaced by EmptyModifier.
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(currentModifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
            }
            // Skips when bit 0 is clear and both the modifier and content slots report unchanged
            // (2 + 16 = 18).
            if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier.INSTANCE
                }
                val arrangement = Arrangements.spacedBy(8)
                // contentFlags keeps the modifier slot and moves the content slot up six bits. The
                // invoke below shifts it back, so content sees its own flags in slot 1 beside a
                // fixed 6 in slot 0 for the scope.
                val contentFlags = ((dirty shl 6) and 0x1c00) or ((dirty and 0xe) or 0x30)
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(arrangement, Alignments.START, composerImpl, 6)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, currentModifier)
                val factory = UiNodeOps.CONSTRUCTOR
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                Updaters.update(UiNodeOps.SET_MEASURE_POLICY, composerImpl, measurePolicy)
                Updaters.update(UiNodeOps.SET_LOCALS, composerImpl, localMap)
                Updaters.updateKeyHash(composerImpl, keyHash, UiNodeOps.SET_KEY_HASH)
                Updaters.applyStep(composerImpl, UiNodeOps.APPLY_DEFERRED)
                Updaters.update(UiNodeOps.SET_MODIFIER, composerImpl, materialized)
                content.invoke(ColumnScopeImpl.INSTANCE, composerImpl, ((contentFlags shr 6) and 0x70) or 6)
                // Closes the column node before the restart group ends.
                composerImpl.end(true)
            }
            val restartModifier = currentModifier
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = SpacedColumnRestart(restartModifier, content, changed, defaults, 0)
            }
        }

        /**
         * Forwards enabled and onChange to the call below. The 0x7e mask passes only their two
         * slots and drops bit 0.
         */
        @JvmStatic
        fun pluginToggle(enabled: Boolean, onChange: Function2<*, *, *>?, composer: ComposerApi, changed: Int) {
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(1818896922)
            var dirty: Int
            if ((changed and 6) == 0) {
                // 4 when enabled differs from the stored value, 2 when it is the same.
                dirty = (if (composerImpl.changed(enabled)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onChange)) 32 else 16)
            }
            // Skips when both slots report unchanged and bit 0 is clear (2 + 16 = 18).
            if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                com.draribex.plugin.core.c_2.f(enabled, onChange, composerImpl, dirty and 0x7e)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the original changed word along with onChange and
                // enabled.
                scope.block = ToggleRestart(changed, 1, onChange, enabled)
            }
        }

        /**
         * Creates a primitive descriptor of the default kind. It refuses blank names and any name
         * already used by a built-in serializer.
         */
        @JvmStatic
        fun primitiveDescriptor(serialName: String): PrimitiveDescriptor {
            val kind = PrimitiveKinds.DEFAULT
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // Compares exactly, case included, against every built-in descriptor's serial name, so
            // each call scans the whole built-in table.
            for (serializer in BuiltinSerializers.BUILTIN.values) {
                if (serialName == serializer.descriptor.serialName) {
                    throw IllegalArgumentException(
                        """
                The name of serial descriptor should uniquely identify associated serializer.
                For serial name $serialName there already exists ${kotlin.jvm.internal.A_2.a(serializer.javaClass).f()}.
                Please refer to SerialDescriptor documentation for additional information.
            """.trimIndent()
                    )
                }
            }
            return PrimitiveDescriptor(serialName, kind)
        }

        /**
         * Remembers a list state, an expanded flag starting true, an overlay flag starting false
         * and a focus handle. It then launches a one-time focus request and hands everything to
         * ScreenScaffold with a dismiss action bound to the overlay flag.
         */
        @JvmStatic
        fun studioProfileContent(
            modifier: UiModifier?,
            studioProfile: StudioProfile,
            latestContents: UiState?,
            latestSeries: UiState?,
            latestCollections: UiState?,
            onFollowClick: Function0<*>,
            onUnfollowClick: Function0<*>,
            onContentClick: Function1<*, *>,
            onLatestContentsLoadMoreRequested: Function0<*>,
            onLatestSeriesLoadMoreRequested: Function0<*>,
            onLatestCollectionsLoadMoreRequested: Function0<*>,
            composer: ComposerApi,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(336756900)
            val changedFlag = 4
            var dirty: Int
            // Ten parameters fill the ten slots of changed. The eleventh, the collections
            // load-more callback, uses slot 0 of changed1.
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(studioProfile)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(latestContents)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(latestSeries)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(latestCollections)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onFollowClick)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onUnfollowClick)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onContentClick)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onLatestContentsLoadMoreRequested)) 67108864 else 33554432)
            }
            val dirtyAll = if ((changed and 0x30000000) == 0) {
                dirty or (if (composerImpl.changedInstance(onLatestSeriesLoadMoreRequested)) 536870912 else 268435456)
            } else {
                dirty
            }
            val dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (!composerImpl.changedInstance(onLatestCollectionsLoadMoreRequested)) 2 else changedFlag)
            } else {
                changed1
            }
            // The mask keeps bit 0 and the low bit of all ten slots. Together with slot 0 of
            // dirty1 reading 2, the body is skipped only when every argument is unchanged and
            // neither force bit is set.
            if ((dirtyAll and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // Everything remembered here is keyed only by position, so it survives
                // recompositions that bring new arguments.
                val listState = LazyStates.rememberListState(composerImpl)
                composerImpl.startReplaceGroup(1849434622)
                var expandedValue = composerImpl.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (expandedValue === empty) {
                    // The expanded flag starts true. The content reads it through the
                    // StudioProfileContent lambda.
                    expandedValue = d_2.i(true)
                    composerImpl.updateRememberedValue(expandedValue)
                }
                val expandedState = expandedValue as MutableValueState
                var overlayValue = Outlines.endAndRememberedValue(1849434622, composerImpl, false)
                if (overlayValue === empty) {
                    // Overlay visibility starts false. The dismiss action below is built around
                    // this state.
                    overlayValue = d_2.i(false)
                    composerImpl.updateRememberedValue(overlayValue)
                }
                val overlayState = overlayValue as MutableValueState
                val focusValue = Outlines.endAndRememberedValue(1849434622, composerImpl, false)
                val focusHandle = (if (focusValue === empty) FocusRequesters.create(composerImpl) else focusValue) as FocusHandle
                composerImpl.end(false)
                composerImpl.startReplaceGroup(5004770)
                var effectValue = composerImpl.rememberedValue()
                if (effectValue === empty) {
                    // The effect captures the focus handle and is launched with key Unit. It runs
                    // once when this function enters composition and is not restarted on
                    // recomposition.
                    effectValue = RequestFocusEffect(focusHandle, null)
                    composerImpl.updateRememberedValue(effectValue)
                }
                val effect = effectValue as Function2<*, *, *>
                composerImpl.end(false)
                Updaters.launchedEffect(effect, composerImpl, Unit)
                composerImpl.startReplaceGroup(5004770)
                var dismissValue = composerImpl.rememberedValue()
                if (dismissValue === empty) {
                    // The dismiss action is bound to the overlay state and remembered once.
                    dismissValue = StateActions(overlayState, 19)
                    composerImpl.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as Function0<*>
                composerImpl.end(false)
                // ScreenScaffold receives the dismiss action and a remembered content lambda. That
                // lambda captures every argument and all four remembered states.
                ScreenScaffold.show(
                    onDismiss,
                    null,
                    ComposableLambdas.remember(
                        1070987203,
                        StudioProfileContent(
                            modifier,
                            studioProfile,
                            listState,
                            onFollowClick,
                            onUnfollowClick,
                            onContentClick,
                            latestContents,
                            onLatestContentsLoadMoreRequested,
                            latestSeries,
                            onLatestSeriesLoadMoreRequested,
                            latestCollections,
                            onLatestCollectionsLoadMoreRequested,
                            expandedState,
                            focusHandle,
                            overlayState
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    390
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block repeats the call with both original changed words.
                scope.block = StudioScreenRestart(
                    modifier,
                    studioProfile,
                    latestContents,
                    latestSeries,
                    latestCollections,
                    onFollowClick,
                    onUnfollowClick,
                    onContentClick,
                    onLatestContentsLoadMoreRequested,
                    onLatestSeriesLoadMoreRequested,
                    onLatestCollectionsLoadMoreRequested,
                    changed,
                    changed1
                )
            }
        }

        /**
         * Resolves the view model, collects its four state flows and switches on the profile
         * state. Success renders studioProfileContent with wired callbacks, failure renders the
         * error content, and loading or idle show a loading indicator.
         */
        @JvmStatic
        fun studioProfileScreen(
            modifier: UiModifier?,
            viewModel: StudioProfileViewModel?,
            composer: ComposerApi,
            changed: Int
        ) {
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(-9050397)
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = changed or 0x16
            }
            var currentModifier: UiModifier?
            var currentViewModel: StudioProfileViewModel?
            if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                currentModifier = modifier
                currentViewModel = viewModel
            } else {
                // Parameter defaults are computed inside a defaults group so they can be skipped
                // when they are still valid.
                composerImpl.startDefaults()
                val dirtyAfterDefaults: Int
                // Bit 0 of changed set together with valid defaults means the previously resolved
                // modifier and view model are reused as passed.
                if ((changed and 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    currentModifier = modifier
                    currentViewModel = viewModel
                    // Clearing 0x70 drops the view model slot's flags in both branches, since that
                    // value comes from the defaults step.
                    dirtyAfterDefaults = dirty and 0x70.inv()
                } else {
                    val companion = EmptyModifier.INSTANCE
                    composerImpl.startReplaceableGroup(1890788296)
                    // With no ViewModelStoreOwner in composition, the screen fails with
                    // IllegalStateException.
                    val owner = StoreOwners.current(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = ViewModelFactories.createFactory(owner, composerImpl)
                    composerImpl.startReplaceableGroup(1729797275)
                    // Owners of that type supply their own creation extras. Any other owner gets
                    // empty extras.
                    val extras = if (owner is androidx.lifecycle.l_2) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        EmptyExtras.INSTANCE
                    }
                    // Looks the view model up through the owner, the factory built from it and the
                    // chosen extras.
                    val created = ThemeComponents.obtainViewModel(
                        StudioProfileViewModel::class.java, owner, factory, extras, composerImpl
                    )
                    composerImpl.end(false)
                    composerImpl.end(false)
                    // In this branch the owner-supplied instance replaces the viewModel argument,
                    // and the modifier becomes EmptyModifier.
                    currentViewModel = created as StudioProfileViewModel
                    dirtyAfterDefaults = dirty and 0x70.inv()
                    currentModifier = companion
                }
                composerImpl.endDefaults()
                // The activity and context come from composition locals. The activity backs
                // content clicks, and the follow actions capture the context.
                val activity = composerImpl.consume(ActivityLocals.LOCAL_ACTIVITY) as Activity
                val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
                val contract = U_2(2)
                composerImpl.startReplaceGroup(5004770)
                // The result callback captures the current view model and is rebuilt whenever that
                // instance changes.
                val viewModelChanged = composerImpl.changedInstance(currentViewModel)
                var resultValue = composerImpl.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (viewModelChanged || resultValue === empty) {
                    resultValue = ResultCallback(currentViewModel, 16)
                    composerImpl.updateRememberedValue(resultValue)
                }
                val onResult = resultValue as Function1<*, *>
                composerImpl.end(false)
                // The launcher built from the contract and callback is passed to both follow
                // actions.
                val loginLauncher = ResultLaunchers.rememberLauncher(contract, onResult, composerImpl)
                // All four flows are collected on every composition, in this order, no matter
                // which branch renders.
                val profileState = FlowStates.collectAsState(currentViewModel!!.studioProfileState, composerImpl)
                val contentsState = FlowStates.collectAsState(currentViewModel.latestContentsState, composerImpl)
                val seriesState = FlowStates.collectAsState(currentViewModel.latestSeriesState, composerImpl)
                val collectionsState = FlowStates.collectAsState(currentViewModel.latestCollectionsState, composerImpl)
                // Only the profile state picks the branch. The three list states are passed
                // through as they are.
                val profile = profileState.value as UiState?
                val errorContent = ComposableLambdas.remember(1557101269, ErrorContent(currentModifier, 1), composerImpl)
                composerImpl.startReplaceGroup(112978403)
                // Each branch opens its own replace group with a distinct key, so switching states
                // replaces the previous branch's groups.
                if (profile is UiSuccess) {
                    composerImpl.startReplaceGroup(1198074546)
                    val studioProfile = profile.data as StudioProfile
                    val latestContents = contentsState.value as UiState?
                    val latestSeries = seriesState.value as UiState?
                    val latestCollections = collectionsState.value as UiState?
                    composerImpl.startReplaceGroup(5004770)
                    // The three load-more references are rebuilt only when the view model instance
                    // changes.
                    val seriesChanged = composerImpl.changedInstance(currentViewModel)
                    var seriesValue = composerImpl.rememberedValue()
                    if (seriesChanged || seriesValue === empty) {
                        // Each reference names a StudioProfileViewModel method and its signature
                        // as strings, so renaming those methods requires updating these strings
                        // too.
                        val reference = MethodReference(
                            0, currentViewModel, StudioProfileViewModel::class.java,
                            "loadMoreSeries", "loadMoreSeries()V", 0, 20
                        )
                        composerImpl.updateRememberedValue(reference)
                        seriesValue = reference
                    }
                    val loadMoreSeries = seriesValue as KFunction<*>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(5004770)
                    val contentsChanged = composerImpl.changedInstance(currentViewModel)
                    var contentsValue = composerImpl.rememberedValue()
                    if (contentsChanged || contentsValue === empty) {
                        val reference = MethodReference(
                            0, currentViewModel, StudioProfileViewModel::class.java,
                            "loadMoreContents", "loadMoreContents()V", 0, 21
                        )
                        composerImpl.updateRememberedValue(reference)
                        contentsValue = reference
                    }
                    val loadMoreContents = contentsValue as KFunction<*>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(5004770)
                    val collectionsChanged = composerImpl.changedInstance(currentViewModel)
                    var collectionsValue = composerImpl.rememberedValue()
                    if (collectionsChanged || collectionsValue === empty) {
                        val reference = MethodReference(
                            0, currentViewModel, StudioProfileViewModel::class.java,
                            "loadMoreCollections", "loadMoreCollections()V", 0, 22
                        )
                        composerImpl.updateRememberedValue(reference)
                        collectionsValue = reference
                    }
                    val loadMoreCollections = collectionsValue as KFunction<*>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(-1746271574)
                    // The non-short-circuit or evaluates all three changedInstance calls on every
                    // composition, so each check keeps its place in the slot sequence.
                    val followChanged = composerImpl.changedInstance(currentViewModel) or
                        composerImpl.changedInstance(loginLauncher) or composerImpl.changedInstance(context)
                    var followValue = composerImpl.rememberedValue()
                    if (followChanged || followValue === empty) {
                        // Follow and unfollow share FollowClickAction, differing only in the last
                        // argument. Both capture the view model, login launcher and context.
                        followValue = FollowClickAction(currentViewModel, loginLauncher, context, 0)
                        composerImpl.updateRememberedValue(followValue)
                    }
                    val onFollowClick = followValue as Function0<*>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(-1746271574)
                    val unfollowChanged = composerImpl.changedInstance(currentViewModel) or
                        composerImpl.changedInstance(loginLauncher) or composerImpl.changedInstance(context)
                    var unfollowValue = composerImpl.rememberedValue()
                    if (unfollowChanged || unfollowValue === empty) {
                        unfollowValue = FollowClickAction(currentViewModel, loginLauncher, context, 1)
                        composerImpl.updateRememberedValue(unfollowValue)
                    }
                    val onUnfollowClick = unfollowValue as Function0<*>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(5004770)
                    val activityChanged = composerImpl.changedInstance(activity)
                    var contentClickValue = composerImpl.rememberedValue()
                    if (activityChanged || contentClickValue === empty) {
                        // The content click captures the activity and is rebuilt only when the
                        // activity instance changes.
                        contentClickValue = OpenContentAction(activity, 0)
                        composerImpl.updateRememberedValue(contentClickValue)
                    }
                    val onContentClick = contentClickValue as Function1<*, *>
                    composerImpl.end(false)
                    // The three load-more references are passed in the parameter order
                    // studioProfileContent expects. Only the modifier slot's flags are forwarded.
                    studioProfileContent(
                        currentModifier,
                        studioProfile,
                        latestContents,
                        latestSeries,
                        latestCollections,
                        onFollowClick,
                        onUnfollowClick,
                        onContentClick,
                        loadMoreContents as Function0<*>,
                        loadMoreSeries as Function0<*>,
                        loadMoreCollections as Function0<*>,
                        composerImpl,
                        dirtyAfterDefaults and 0xe,
                        0
                    )
                    composerImpl.end(false)
                } else if (profile is UiFailure) {
                    composerImpl.startReplaceGroup(-1514354281)
                    composerImpl.startReplaceGroup(1198076115)
                    // Invokes the error content with the failure's error. That content was
                    // remembered above with the resolved modifier.
                    errorContent.invoke(profile.error, composerImpl, 48)
                    composerImpl.end(false)
                    composerImpl.end(false)
                } else if (profile == UiLoading.INSTANCE) {
                    com.google.android.gms.internal.atv_ads_framework.a_2.r(composerImpl, -1514290979, 1198078219, false)
                    // Loading and idle show the same indicator, forwarding only the modifier
                    // slot's flags.
                    UiHelpers.loadingIndicator(dirtyAfterDefaults and 0xe, 0, composerImpl, currentModifier)
                    composerImpl.end(false)
                } else {
                    if (profile != UiIdle.INSTANCE) {
                        // Any profile state other than the four handled ones throws here.
                        throw Outlines.noBranchMatched(1198073489, composerImpl, false)
                    }
                    com.google.android.gms.internal.atv_ads_framework.a_2.r(composerImpl, -1514233443, 1198080075, false)
                    UiHelpers.loadingIndicator(dirtyAfterDefaults and 0xe, 0, composerImpl, currentModifier)
                    composerImpl.end(false)
                }
                composerImpl.end(false)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the resolved modifier and view model, so a restart
                // reuses them.
                scope.block = ScreenRestart(currentModifier, currentViewModel, changed, 9)
            }
        }

        // launchLoginForStudioRefresh moved to studio/FollowClickAction.kt.

        /** Focusable card describing a purchase transaction. */
        @JvmStatic
        fun transactionCard(
            modifier: UiModifier?,
            showProductTitle: Boolean,
            transaction: Transaction,
            composer: ComposerApi,
            changed: Int
        ) {
            // Renders a focusable card for a transaction whose title and subtitle colors follow
            // focus. Its label comes from a string resource formatted with a product title, and
            // its provider name is withheld for two providers.
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(-585528071)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(showProductTitle)) 32 else 16)
            }
            val dirtyWithTransaction =
                if ((changed and 0x180) == 0) dirty or (if (composerImpl.changed(transaction)) 256 else 128) else dirty
            // Skips when bit 0 is clear and the modifier, flag and transaction slots all report
            // unchanged (2 + 16 + 128 = 146).
            if ((dirtyWithTransaction and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceGroup(1849434622)
                var focusedValue = composerImpl.rememberedValue()
                val empty = ComposerKeys.EMPTY
                if (focusedValue === empty) {
                    focusedValue = d_2.i(false)
                    composerImpl.updateRememberedValue(focusedValue)
                }
                val isFocused = focusedValue as MutableValueState
                composerImpl.end(false)
                val titleColor: Long
                // Focus picks the title color, focusedText when focused and text otherwise. Each
                // side has its own group key, so a switch is tracked as a different branch.
                if (isFocused.value as Boolean) {
                    composerImpl.startReplaceGroup(-1604331528)
                    composerImpl.startReplaceGroup(-349599260)
                    val colors = composerImpl.consume(LocalColorsHolder.LOCAL_COLORS) as AppColors
                    composerImpl.end(false)
                    titleColor = colors.focusedText
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-1604276875)
                    composerImpl.startReplaceGroup(-349599260)
                    val colors = composerImpl.consume(LocalColorsHolder.LOCAL_COLORS) as AppColors
                    composerImpl.end(false)
                    titleColor = colors.text
                    composerImpl.end(false)
                }
                val subtitleColor: Long
                // The subtitle color follows the same rule, using focusedSubtext when focused.
                if (isFocused.value as Boolean) {
                    composerImpl.startReplaceGroup(-1604185642)
                    composerImpl.startReplaceGroup(-349599260)
                    val colors = composerImpl.consume(LocalColorsHolder.LOCAL_COLORS) as AppColors
                    composerImpl.end(false)
                    subtitleColor = colors.focusedSubtext
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-1604129067)
                    composerImpl.startReplaceGroup(-349599260)
                    val colors = composerImpl.consume(LocalColorsHolder.LOCAL_COLORS) as AppColors
                    composerImpl.end(false)
                    subtitleColor = colors.text
                    composerImpl.end(false)
                }
                // Every name below is read through safe calls, so a transaction without a
                // subscription yields nulls rather than failing.
                val subscription = transaction.subscription
                val productName = subscription?.product?.name
                val tierName = subscription?.tier?.name
                composerImpl.startReplaceGroup(-1633490746)
                // Both names are checked on every composition, because or does not short-circuit.
                // The joined title is recomputed only when one of them changed.
                val productChanged = composerImpl.changed(productName)
                val namesChanged = composerImpl.changed(tierName) or productChanged
                var titleValue = composerImpl.rememberedValue()
                if (namesChanged || titleValue === empty) {
                    val currentProductName = subscription?.product?.name
                    val currentTierName = subscription?.tier?.name
                    // Joins the non-null, non-blank names with a space. Product A with tier B
                    // gives "A B", product A with a blank tier gives "A", and two missing names
                    // give an empty string.
                    titleValue = listOf(currentProductName, currentTierName)
                        .filter { it != null && !it.isBlank() }
                        .joinToString(" ")
                    composerImpl.updateRememberedValue(titleValue)
                }
                var title = titleValue as String
                composerImpl.end(false)
                // When product titles are off, the plan name replaces the joined title, falling
                // back to an empty string.
                if (!showProductTitle) {
                    title = subscription?.plan?.name ?: ""
                }
                // The resource string is formatted with the chosen title as its single argument.
                val label = UiHelpers.stringResource(2131952682, arrayOf<Any?>(title), composerImpl)
                // providerName is null when there is no subscription or provider, or when the
                // provider is UNKNOWN or the other excluded constant.
                val providerName = subscription?.provider
                    ?.takeUnless { it == SubscriptionProvider.UNKNOWN || it == SubscriptionProvider.VTVPRIME }
                    ?.name
                // Here the caller's modifier is applied, filling the width and wrapping the
                // content height.
                val sizedModifier = SizeModifiers.wrapContentHeight(SizeModifiers.fillMaxWidth(modifier, 1.0f), null, 3)
                composerImpl.startReplaceGroup(5004770)
                var focusCallback = composerImpl.rememberedValue()
                if (focusCallback === empty) {
                    focusCallback = StateLambda(isFocused, 18)
                    composerImpl.updateRememberedValue(focusCallback)
                }
                val onFocusChanged = focusCallback as Function1<*, *>
                composerImpl.end(false)
                val focusModifier = FocusModifiers.onFocusChanged(sizedModifier, onFocusChanged)
                val shape = CardStyles.SHAPE
                composerImpl.startReplaceGroup(-349599260)
                val localColors = LocalColorsHolder.LOCAL_COLORS
                val colors = composerImpl.consume(localColors) as AppColors
                composerImpl.end(false)
                val cardColors = CardStyles.colors(colors.cardBackground, 0L, 0L, 0L, 0L, 0L, composerImpl, 0, 62)
                val cardScale = CardStyles.scale(1.0f, 5)
                val noBorder = BorderSpec.NONE
                // The unfocused border is a 0.5-wide stroke in the shadow color at 20% alpha.
                val stroke = Strokes.stroke(ColorValues.withAlpha(ColorValues.SHADOW, 0.2f), 0.5f)
                val cornerRadius = 6f
                val cornerShape = RoundedShapes.rounded(cornerRadius)
                // Both borders use the same rounded shape with radius 6, so focus changes only the
                // stroke.
                val border = BorderSpec(stroke, cornerShape, 2)
                composerImpl.startReplaceGroup(-349599260)
                val accentColors = composerImpl.consume(localColors) as AppColors
                composerImpl.end(false)
                // The focused border is a 3-wide stroke in the accent color.
                val focusedStroke = Strokes.stroke(accentColors.accent, 3f)
                val focusedShape = RoundedShapes.rounded(cornerRadius)
                val cardBorder = CardStyles.border(border, BorderSpec(focusedStroke, focusedShape, 2), composerImpl, 4)
                composerImpl.startReplaceGroup(1849434622)
                var clickValue = composerImpl.rememberedValue()
                if (clickValue === empty) {
                    // The click action is created once and does not depend on the transaction.
                    clickValue = IndexedAction(11)
                    composerImpl.updateRememberedValue(clickValue)
                }
                val onClick = clickValue as Function0<*>
                composerImpl.end(false)
                // The content lambda captures the label, both colors, the transaction and
                // providerName.
                ThemeComponents.surfaceCard(
                    onClick,
                    focusModifier,
                    null,
                    null,
                    cardColors,
                    cardScale,
                    cardBorder,
                    null,
                    null,
                    ComposableLambdas.remember(
                        812748099,
                        TransactionCardContent(label, titleColor, transaction, subtitleColor, providerName),
                        composerImpl
                    ),
                    composerImpl,
                    805306374,
                    396
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = TransactionCardRestart(modifier, showProductTitle, transaction, changed)
            }
        }

        /** Dialog with a title, a message and up to two buttons over a dimmed background. */
        @JvmStatic
        fun promptDialog(
            modifier: UiModifier?,
            properties: WindowProperties?,
            visible: Boolean,
            scrimColor: Long,
            title: String?,
            message: String?,
            primaryButtonText: String?,
            secondaryButtonText: String?,
            onDismissRequest: Function0<*>,
            onPrimaryClick: Function0<*>?,
            onSecondaryClick: Function0<*>?,
            composer: ComposerApi,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Shows a sheet while visible is true. Its content has a title, a message and up to
            // two buttons over a scrim color, and the sheet receives onDismissRequest.
            val composerImpl = composer as CompositionComposer
            composerImpl.startRestartGroup(-712636902)
            // 0x36 presets the modifier and properties slots, so neither argument forces a
            // recomposition by itself.
            var dirty = changed or 0x36
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(visible)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or 0x400
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(title)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.changed(message)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(primaryButtonText)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(secondaryButtonText)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDismissRequest)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onPrimaryClick)) 536870912 else 268435456)
            }
            // Bit 0x400 of defaults marks onSecondaryClick as omitted. It is the only parameter
            // tracked in changed1.
            val secondaryDefault = defaults and 0x400
            val dirty1: Int
            var currentSecondaryClick: Function0<*>?
            if (secondaryDefault != 0) {
                dirty1 = changed1 or 6
                currentSecondaryClick = onSecondaryClick
            } else if ((changed1 and 6) == 0) {
                currentSecondaryClick = onSecondaryClick
                dirty1 = changed1 or (if (composerImpl.changedInstance(onSecondaryClick)) 4 else 2)
            } else {
                currentSecondaryClick = onSecondaryClick
                dirty1 = changed1
            }
            var currentScrimColor = scrimColor
            val currentModifier: UiModifier?
            val currentProperties: WindowProperties?
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.isSkipping()) {
                // Reached only when all ten slots of dirty and slot 0 of dirty1 report unchanged
                // and both bit 0 flags are clear.
                composerImpl.skipToGroupEnd()
                currentModifier = modifier
                currentProperties = properties
            } else {
                // Defaults for properties, scrim color, modifier and the secondary click are
                // resolved inside a defaults group.
                composerImpl.startDefaults()
                val dirtyAfterDefaults: Int
                // When defaults are still valid, the caller's modifier and properties are reused.
                if ((changed and 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    // 0x1c00 clears the scrimColor slot, because its value may come from the
                    // defaults step.
                    dirtyAfterDefaults = dirty and 0x1c00.inv()
                    currentModifier = modifier
                    currentProperties = properties
                } else {
                    val companion = EmptyModifier.INSTANCE
                    // Computed defaults are WindowProperties(3), an empty modifier and the theme
                    // scrim at 88% alpha. These replace the passed properties, modifier and
                    // scrimColor.
                    currentProperties = WindowProperties(3)
                    composerImpl.startReplaceGroup(-349599260)
                    val colors = composerImpl.consume(LocalColorsHolder.LOCAL_COLORS) as AppColors
                    composerImpl.end(false)
                    currentScrimColor = ColorValues.withAlpha(colors.scrim, 0.88f)
                    dirtyAfterDefaults = dirty and 0x1c00.inv()
                    // An omitted secondary click becomes null, and the prompt content receives it
                    // that way.
                    if (secondaryDefault != 0) {
                        currentModifier = companion
                        currentSecondaryClick = null
                    } else {
                        currentModifier = companion
                    }
                }
                composerImpl.endDefaults()
                // The final flags move the visible, onDismissRequest and properties slots into
                // slots 0, 1 and 3 of the sheet call and add a fixed 0x30000.
                Sheets.show(
                    visible,
                    onDismissRequest,
                    null,
                    currentProperties,
                    null,
                    ComposableLambdas.remember(
                        -1014015669,
                        PromptContent(
                            currentScrimColor,
                            currentModifier,
                            title,
                            message,
                            primaryButtonText,
                            onPrimaryClick,
                            secondaryButtonText,
                            currentSecondaryClick
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    ((dirtyAfterDefaults shr 6) and 0xe) or 0x30000 or
                        ((dirtyAfterDefaults shr 21) and 0x70) or ((dirtyAfterDefaults shl 6) and 0x1c00)
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block stores the resolved modifier, properties, scrim color and
                // secondary click with the original changed and defaults words.
                scope.block = PromptRestart(
                    currentModifier,
                    currentProperties,
                    visible,
                    currentScrimColor,
                    title,
                    message,
                    primaryButtonText,
                    secondaryButtonText,
                    onDismissRequest,
                    onPrimaryClick,
                    currentSecondaryClick,
                    changed,
                    changed1,
                    defaults
                )
            }
        }

        /**
         * Reads an int marker first. 0 means null and nothing more is read. Any other value makes
         * the creator read the object that follows.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
            if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null

        @JvmStatic
        fun log(task: Task, queue: TaskQueue, message: String) {
            // Logs at FINE as the queue name, the message left-justified to 22 characters, a colon
            // and the task name. A 9-character message is followed by 13 spaces before the colon.
            TaskRunner.LOGGER.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        /**
         * Blank names fail before the action runs. The action then fills a fresh builder, and the
         * element count comes from the names it registered.
         */
        @JvmStatic
        fun buildClassDescriptor(
            serialName: String,
            typeParameters: Array<Descriptor>,
            builderAction: (DescriptorBuilder) -> Unit
        ): DescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val builder = DescriptorBuilder(serialName)
            // The action must finish adding elements before construction, because the count is
            // read right after it returns.
            builderAction.invoke(builder)
            return DescriptorImpl(
                serialName,
                StructureKinds.CLASS,
                builder.elementNames.size,
                typeParameters.toList(),
                builder
            )
        }

        @JvmStatic
        fun buildDescriptor(
            serialName: String,
            kind: DescriptorKind,
            typeParameters: Array<Descriptor>,
            builder: (DescriptorBuilder) -> Unit
        ): DescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // Every kind except CLASS is accepted here. CLASS must go through
            // buildClassDescriptor.
            require(kind != StructureKinds.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val descriptorBuilder = DescriptorBuilder(serialName)
            builder.invoke(descriptorBuilder)
            return DescriptorImpl(
                serialName,
                kind,
                descriptorBuilder.elementNames.size,
                typeParameters.toList(),
                descriptorBuilder
            )
        }

        @JvmStatic
        fun buildDescriptor(serialName: String, kind: DescriptorKind, typeParameters: Array<Descriptor>): DescriptorImpl {
            // This overload passes BuilderLambda(10) in place of a caller-supplied action.
            @Suppress("UNCHECKED_CAST")
            return buildDescriptor(serialName, kind, typeParameters, BuilderLambda(10) as (DescriptorBuilder) -> Unit)
        }

        /** Whether the input starts with a RIFF/RF64 header of form type WAVE. */
        @JvmStatic
        fun checkFileType(input: MediaInput): Boolean {
            // Reads the first chunk header into an 8-byte scratch buffer and accepts only two
            // outer chunk ids. It then checks the 4-byte form type.
            val scratch = ParsableBytes(8)
            val chunkId = ChunkHeader.peek(input, scratch).id
            if (chunkId != 1380533830 && chunkId != 1380333108) {
                return false
            }
            // Reuses scratch for the form type. Resetting the position to 0 makes readInt start at
            // those 4 bytes rather than where the header read left off.
            input.peekFully(scratch.data, 0, 4, false)
            scratch.setPosition(0)
            val formType = scratch.readInt()
            // Any other form type is logged with its value and rejected.
            if (formType != 1463899717) {
                Helpers.logWarning("WavHeaderReader", "Unsupported form type: $formType")
                return false
            }
            return true
        }

        @JvmStatic
        fun checkName(name: String) {
            // An empty name fails with its own message before the character scan.
            if (name.length <= 0) {
                throw IllegalArgumentException("name is empty")
            }
            for (index in 0 until name.length) {
                val c = name[index]
                // Allows only '!' through '~'. Space, tab, control characters, DEL (0x7f) and all
                // non-ASCII fail, and the message reports the character code and index.
                if ('!' > c || c >= '\u007f') {
                    throw IllegalArgumentException(
                        HttpUtil.format("Unexpected char %#04x at %d in header name: %s", c.code, index, name)
                    )
                }
            }
        }

        @JvmStatic
        fun checkValue(value: String, name: String) {
            for (index in 0 until value.length) {
                val c = value[index]
                // Values may be empty and may contain tab or any character from space through '~'.
                // Anything else fails at its index.
                if (c != '\t' && (' ' > c || c >= '\u007f')) {
                    // The offending value is appended only when the header is not flagged
                    // sensitive, so sensitive values stay out of the exception text.
                    throw IllegalArgumentException(
                        HttpUtil.format("Unexpected char %#04x at %d in %s value", c.code, index, name) +
                            (if (HttpUtil.isSensitiveHeader(name)) "" else ": $value")
                    )
                }
            }
        }

        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            // Same reference compares equal, which also covers two nulls.
            if (first === second) {
                return 0
            }
            // Nulls sort before every non-null value: compareNullable(null, 3) is -1 and
            // compareNullable(3, null) is 1.
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // Values whose types cannot compare with each other fail with ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        /** Copies [parcelable] through a [Parcel] using [creator]. */
        @JvmStatic
        fun copyParcelable(parcelable: Parcelable?, creator: Parcelable.Creator<*>): Parcelable? {
            // Round-trips the object through a Parcel to produce a separate instance. null returns
            // null without touching a parcel.
            if (parcelable == null) {
                return null
            }
            // The media rebuild runs before writing and again after reading.
            val rebuilt = rebuildMediaParcelable(parcelable) as Parcelable
            val parcel = Parcel.obtain()
            try {
                rebuilt.writeToParcel(parcel, 0)
                // Rewinding is required so createFromParcel reads from the start of what was just
                // written.
                parcel.setDataPosition(0)
                return rebuildMediaParcelable(creator.createFromParcel(parcel) as Parcelable) as Parcelable
            } finally {
                // The parcel is recycled even when writing or reading throws.
                parcel.recycle()
            }
        }

        /** Item view types supported for each home page block type on the given device type. */
        @JvmStatic
        fun getBlockViewTypes(deviceType: DeviceType): List<BlockTypeMapping> {
            // Switches on the enum ordinal, so reordering DeviceType constants changes which list
            // a device gets. Any ordinal other than 0 to 3 yields an empty list.
            return when (deviceType.ordinal) {
                // This list lacks several block types found in the others, such as
                // REMINDABLE_POSTER, VOD_THUMBNAIL and EVENT_CALENDAR, and gives each block
                // exactly one view type.
                0 -> listOf(
                    BlockTypeMapping(BlockType.SPOTLIGHT, listOf(ItemViewType.SPOTLIGHT_BANNER_SMART_TV)),
                    BlockTypeMapping(BlockType.CAROUSEL_SPOTLIGHT, listOf(ItemViewType.SMART_TV_CAROUSEL_SPOTLIGHT)),
                    BlockTypeMapping(BlockType.SPOTLIGHT_SUBMENU, listOf(ItemViewType.THUMBNAIL_BIG)),
                    BlockTypeMapping(BlockType.BROADCASTING_PROGRAMMES_THUMBNAIL, listOf(ItemViewType.THUMBNAIL_MEDIUM)),
                    BlockTypeMapping(BlockType.LIVE_EVENTS_THUMBNAIL, listOf(ItemViewType.THUMBNAIL_BIG)),
                    BlockTypeMapping(BlockType.STUDIO_PROFILES, listOf(ItemViewType.STUDIO_PROFILE_BIG)),
                    BlockTypeMapping(BlockType.TOP_10_VODS_POSTER, listOf(ItemViewType.TOP_10_VODS_POSTER)),
                    BlockTypeMapping(BlockType.CHANNEL, listOf(ItemViewType.CHANNEL)),
                    BlockTypeMapping(BlockType.TABBED, listOf(ItemViewType.THUMBNAIL_BIG)),
                    BlockTypeMapping(BlockType.TRENDING_KEYWORDS, listOf(ItemViewType.THUMBNAIL_BIG)),
                    BlockTypeMapping(BlockType.TOP_SHORT_POSTER, listOf(ItemViewType.POSTER_BIG)),
                    BlockTypeMapping(BlockType.UPCOMING_EVENTS, listOf(ItemViewType.POSTER_BIG)),
                    BlockTypeMapping(
                        BlockType.CHANNEL_WITH_BROADCASTING_PROGRAMME,
                        listOf(ItemViewType.CHANNEL_WITH_BROADCASTING_PROGRAMME)
                    )
                )
                // Ordinals 1 and 2 share one list. Several blocks here allow two or three view
                // types.
                1, 2 -> listOf(
                    BlockTypeMapping(
                        BlockType.SPOTLIGHT,
                        listOf(ItemViewType.SPOTLIGHT, ItemViewType.SPOTLIGHT_BANNER_SMART_TV)
                    ),
                    BlockTypeMapping(
                        BlockType.CAROUSEL_SPOTLIGHT,
                        listOf(ItemViewType.CAROUSEL_SPOTLIGHT, ItemViewType.SMART_TV_CAROUSEL_SPOTLIGHT)
                    ),
                    BlockTypeMapping(
                        BlockType.SPOTLIGHT_SUBMENU,
                        listOf(ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(
                        BlockType.BROADCASTING_PROGRAMMES_THUMBNAIL,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(BlockType.REMINDABLE_POSTER, listOf(ItemViewType.POSTER)),
                    BlockTypeMapping(
                        BlockType.LIVE_EVENTS_THUMBNAIL,
                        listOf(ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(
                        BlockType.STUDIO_PROFILES,
                        listOf(ItemViewType.STUDIO_PROFILE, ItemViewType.STUDIO_PROFILE_BIG)
                    ),
                    BlockTypeMapping(
                        BlockType.COLOR_GRADIENT_POSTER,
                        listOf(ItemViewType.POSTER, ItemViewType.POSTER_BIG)
                    ),
                    BlockTypeMapping(
                        BlockType.VOD_THUMBNAIL,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(BlockType.TOP_10_VODS_POSTER, listOf(ItemViewType.TOP_10_VODS_POSTER)),
                    BlockTypeMapping(BlockType.SHORT_POSTER, listOf(ItemViewType.SHORT_POSTER)),
                    BlockTypeMapping(BlockType.VOD_THUMBNAIL_BIG, listOf(ItemViewType.THUMBNAIL_BIG)),
                    BlockTypeMapping(BlockType.CHANNEL, listOf(ItemViewType.CHANNEL)),
                    BlockTypeMapping(
                        BlockType.TABBED,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(
                        BlockType.TRENDING_KEYWORDS,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM)
                    ),
                    BlockTypeMapping(
                        BlockType.TOP_SHORT_POSTER,
                        listOf(ItemViewType.POSTER, ItemViewType.POSTER_BIG)
                    ),
                    BlockTypeMapping(
                        BlockType.UPCOMING_EVENTS,
                        listOf(ItemViewType.POSTER, ItemViewType.POSTER_BIG)
                    ),
                    BlockTypeMapping(BlockType.EVENT_CALENDAR, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(
                        BlockType.VOD_RECOMMENDED_BY_CATEGORIES,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM)
                    ),
                    BlockTypeMapping(
                        BlockType.CHANNEL_WITH_BROADCASTING_PROGRAMME,
                        listOf(ItemViewType.CHANNEL_WITH_BROADCASTING_PROGRAMME)
                    ),
                    BlockTypeMapping(
                        BlockType.SEASONAL_EVENT,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM)
                    ),
                    BlockTypeMapping(
                        BlockType.VOD_AUTO,
                        listOf(ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(BlockType.THUMBNAIL_BY_STUDIO, listOf(ItemViewType.THUMBNAIL_BY_STUDIO)),
                    BlockTypeMapping(BlockType.POSTER_BY_STUDIO, listOf(ItemViewType.POSTER_BY_STUDIO)),
                    BlockTypeMapping(BlockType.THUMBNAIL_MEDIUM, listOf(ItemViewType.THUMBNAIL_MEDIUM))
                )
                // Same block types in the same order as ordinals 1 and 2, but mostly one view type
                // each. VOD_AUTO keeps three, and SEASONAL_EVENT maps to its own view type.
                3 -> listOf(
                    BlockTypeMapping(BlockType.SPOTLIGHT, listOf(ItemViewType.SPOTLIGHT)),
                    BlockTypeMapping(BlockType.CAROUSEL_SPOTLIGHT, listOf(ItemViewType.CAROUSEL_SPOTLIGHT)),
                    BlockTypeMapping(BlockType.SPOTLIGHT_SUBMENU, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(BlockType.BROADCASTING_PROGRAMMES_THUMBNAIL, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(BlockType.REMINDABLE_POSTER, listOf(ItemViewType.POSTER)),
                    BlockTypeMapping(BlockType.LIVE_EVENTS_THUMBNAIL, listOf(ItemViewType.THUMBNAIL_MEDIUM)),
                    BlockTypeMapping(BlockType.STUDIO_PROFILES, listOf(ItemViewType.STUDIO_PROFILE)),
                    BlockTypeMapping(BlockType.COLOR_GRADIENT_POSTER, listOf(ItemViewType.POSTER)),
                    BlockTypeMapping(BlockType.VOD_THUMBNAIL, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(BlockType.TOP_10_VODS_POSTER, listOf(ItemViewType.TOP_10_VODS_POSTER)),
                    BlockTypeMapping(BlockType.SHORT_POSTER, listOf(ItemViewType.SHORT_POSTER)),
                    BlockTypeMapping(BlockType.VOD_THUMBNAIL_BIG, listOf(ItemViewType.THUMBNAIL_BIG)),
                    BlockTypeMapping(BlockType.CHANNEL, listOf(ItemViewType.CHANNEL)),
                    BlockTypeMapping(BlockType.TABBED, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(BlockType.TRENDING_KEYWORDS, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(BlockType.TOP_SHORT_POSTER, listOf(ItemViewType.POSTER)),
                    BlockTypeMapping(BlockType.UPCOMING_EVENTS, listOf(ItemViewType.POSTER)),
                    BlockTypeMapping(BlockType.EVENT_CALENDAR, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(BlockType.VOD_RECOMMENDED_BY_CATEGORIES, listOf(ItemViewType.THUMBNAIL)),
                    BlockTypeMapping(
                        BlockType.CHANNEL_WITH_BROADCASTING_PROGRAMME,
                        listOf(ItemViewType.CHANNEL_WITH_BROADCASTING_PROGRAMME)
                    ),
                    BlockTypeMapping(BlockType.SEASONAL_EVENT, listOf(ItemViewType.SEASONAL_EVENT)),
                    BlockTypeMapping(
                        BlockType.VOD_AUTO,
                        listOf(ItemViewType.THUMBNAIL, ItemViewType.THUMBNAIL_MEDIUM, ItemViewType.THUMBNAIL_BIG)
                    ),
                    BlockTypeMapping(BlockType.THUMBNAIL_BY_STUDIO, listOf(ItemViewType.THUMBNAIL_BY_STUDIO)),
                    BlockTypeMapping(BlockType.POSTER_BY_STUDIO, listOf(ItemViewType.POSTER_BY_STUDIO)),
                    BlockTypeMapping(BlockType.THUMBNAIL_MEDIUM, listOf(ItemViewType.THUMBNAIL_MEDIUM))
                )
                else -> emptyList()
            }
        }
    }
}
