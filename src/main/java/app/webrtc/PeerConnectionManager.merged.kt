/*
 * Holds one of several unrelated helpers in a single class: each constructor sets a kind number
 * and fills the untyped slots source, extra and payload with what that helper needs. The methods
 * cast those slots back, so each works only on an instance built by its matching constructor:
 * open, read and close for kind 1, getValue and setValue for kind 5, the measuring methods for
 * kind 14, decodeBitmap and imageType for kinds 16 and 17, the player info accessors for kind 19.
 * Called on another kind, a method fails at its cast.
 */
import account.UserRepository
import analytics.FirebaseAnalyticsRepository
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.LocaleList
import android.os.ParcelFileDescriptor
import android.support.v4.media.session.s_2
import app.drm.AuthRepository
import cache.ListCache
import collections.EmptyItems
import collections.MapUtils
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.common.collect.ImmutableMap
import com.google.firebase.analytics.ParametersBuilder
import common.ImageHeaderParsers
import config.PlayerConfig
import datasource.HeaderMap
import datasource.HttpSource
import datasource.SourceException
import datasource.SourceSpec
import events.AnalyticsEvent
import flowops.FlowTransform
import flows.Flows
import geo.LocationState
import handlers.PlaybackHandler
import layout.LayoutModel
import layout.Measurement
import listeners.Listener
import loader.LoadParams
import loader.LoadTask
import loading.LoadCallback
import logs.LogTree
import media.StreamInfo
import media.TrackInfo
import parsers.HeaderParser
import player.PlayerState
import pools.BytePool
import rewind.Rewinder
import session.SessionStore
import state.ValueHolder
import streams.BufferedStream
import text.Strings
import threadlocal.MainThread
import threadlocal.ThreadIds
import threadlocal.ThreadMap
import transform.ContextTransform
import util.Checks
import util.LockObject
import widgets.Widget
import widgets.WidgetContainer
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference

// Library classes R8 merged into PeerConnectionManager (constraint-layout measurer, Glide image
// header parsers, datasource, media state holders...): not the SDK's own code, kept out of the build.
class PeerConnectionManagerMerged {
    /**
     * Only decodeBitmap and imageType branch on it; every other method assumes the kind it was
     * written for.
     */
    var kind: Int = 0
    var source: Any? = null
    var extra: Any? = null
    var payload: Any? = null

    /**
     * General form for kinds without a typed constructor, such as the listener entry unregister
     * reads: source the cache, extra the key, payload the listener.
     */
    constructor(source: Any?, kind: Int, extra: Any?, payload: Any?) {
        this.kind = kind
        this.source = source
        this.extra = extra
        this.payload = payload
    }

    /**
     * Kind 1 wraps an HTTP source; until open runs, the URI is empty and the headers an empty map.
     */
    constructor(httpSource: HttpSource?) {
        kind = 1
        source = httpSource
        extra = Uri.EMPTY
        payload = Collections.emptyMap<Any, Any>()
    }

    constructor(stream: InputStream?, parsers: ArrayList<*>?, pool: BytePool?) {
        kind = 16
        Checks.checkNotNull(pool, "Argument must not be null")
        extra = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        payload = parsers
        source = Rewinder(stream, pool)
    }

    /**
     * Kind 3 gets three weak maps, kind 5 an atomic thread map starting at ThreadIds.EMPTY plus
     * the lock setValue uses, and any other kind a LockObject that getCachedLocales synchronizes
     * on.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                source = WeakHashMap<Any, Any>()
                extra = WeakHashMap<Any, Any>()
                payload = WeakHashMap<Any, Any>()
            }
            5 -> {
                source = AtomicReference<ThreadMap>(ThreadIds.EMPTY)
                extra = Any()
            }
            else -> payload = LockObject(26)
        }
    }

    /**
     * Kind 19 keeps the player state the info accessors read and write; ContextTransform is given
     * this instance itself.
     */
    constructor(state: PlayerState?) {
        kind = 19
        payload = state
        source = ContextTransform(this)
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 4
        payload = LocationState()
        source = context
        extra = locationManager
    }

    /**
     * Kind 18 keeps the mutable flow in extra and a read-only view of it through FlowTransform in
     * payload; both start at EmptyItems.INSTANCE.
     */
    constructor(model: LayoutModel?) {
        kind = 18
        source = model
        val flow = Flows.mutableStateOf(EmptyItems.INSTANCE)
        extra = flow
        payload = Flows.asReadOnly(FlowTransform(flow, 4))
    }

    /**
     * Kind 14 measures layouts: source is the list collectVariableDimensionWidgets refills, extra
     * the one Measurement measure reuses for every widget, payload the root container
     * applyContainerSize lays out.
     */
    constructor(container: WidgetContainer?) {
        kind = 14
        source = ArrayList<Any?>()
        extra = Measurement()
        payload = container
    }

    /**
     * Kind 17 is the file-descriptor form of kind 16 with the slots in other places: pool in
     * source, parsers in extra, Rewinder in payload, as imageType and decodeBitmap expect on their
     * else branches.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, pool: BytePool?) {
        kind = 17
        Checks.checkNotNull(pool, "Argument must not be null")
        source = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        extra = parsers
        payload = Rewinder(descriptor)
    }

    /**
     * Kind 2 snapshots the holder's current value in payload for hasChanged to compare with later;
     * next links another instance checked after this one.
     */
    constructor(state: ValueHolder, next: PeerConnectionManager?) {
        kind = 2
        source = state
        extra = next
        payload = state.getValue()
    }

    constructor(task: LoadTask?, callback: LoadCallback?, params: LoadParams?) {
        kind = 11
        payload = task
        extra = callback
        source = params
    }

    private fun noOp() {}

    /**
     * Collects the child widgets whose horizontal or vertical behaviour is 3.
     */
    fun collectVariableDimensionWidgets(container: WidgetContainer) {
        val widgets = source as ArrayList<Widget>
        // Cleared first, so widgets from a previous pass do not remain; it is the same list object
        // on every call.
        widgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val child = container.children[i] as Widget
            val behaviors = child.dimensionBehaviors
            // A child is kept when either dimension has behaviour 3; behaviours [1, 3] qualify,
            // [1, 1] do not.
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(child)
            }
        }
        // Set after every pass, even when no child matched.
        container.dependencyGraph.invalidated = true
    }

    @Throws(SourceException::class)
    fun open(dataSpec: SourceSpec): Long {
        // The requested URI and empty headers are in place before open, so they stay set if open
        // throws.
        this.extra = dataSpec.uri
        this.payload = Collections.emptyMap<String, Any>()
        val openResult = (source as HttpSource).open(dataSpec)
        val uri = (source as HttpSource).getUri()
        // Kotlin's checkNotNull throws IllegalStateException when the source reports no URI after
        // opening.
        checkNotNull(uri)
        this.extra = uri
        val conn = (source as HttpSource).connection
        // Without a connection the headers are an empty immutable map; otherwise the connection's
        // header fields wrapped in HeaderMap.
        this.payload =
            if (conn == null) ImmutableMap.of<String, List<String>>() else HeaderMap(conn.headerFields, 0)
        return openResult
    }

    @Throws(SourceException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (source as HttpSource).read(buffer, offset, length);

    }

    @Throws(SourceException::class)
    fun close() {
        (source as HttpSource).close()
    }

    /**
     * On the main thread the value is payload itself; other threads look up their own entry in the
     * thread map and get null when they have none, so a value set on one thread is not seen on
     * another.
     */
    fun getValue(): Any? {
        val observer = ThreadIds.current();
        if (observer == MainThread.id) {
            return this.payload
        }
        val entryList = this.source as AtomicReference<ThreadMap>
        val map = entryList.get()
        val index = map.indexOf(observer)
        return if (index >= 0) map.values.get(index) else null
    }

    fun setValue(value: Any?) {
        val observer = ThreadIds.current();
        if (observer == MainThread.id) {
            this.payload = value
            return
        }
        // Other threads serialize on the kind-5 lock; an existing entry is overwritten in place,
        // and a thread without one gets a new map from withValue swapped into the reference.
        synchronized(extra!!) {
            val entryList = this.source as AtomicReference<ThreadMap>
            val map = entryList.get()
            val index = map.indexOf(observer)
            if (index >= 0) {
                map.values.set(index, value)
            } else {
                (source!! as AtomicReference<ThreadMap>).set(map.withValue(observer, value))
            }
        }
    }

    /**
     * Reports no change only when the holder still returns the very object snapshotted in payload
     * (by identity) and the next instance, if any, reports none; an equal but new value counts as
     * changed.
     */
    fun hasChanged(): Boolean {
        if ((source as ValueHolder).getValue() === payload) {
            val next = extra as PeerConnectionManager?
            if (next == null || !next.hasChanged()) {
                return false
            }
        }
        return true
    }

    /**
     * Copies the widget's behaviours and size into the shared Measurement, passes it to the
     * measurer, writes the measured size and baseline back, and returns whether a solver pass was
     * asked for.
     */
    fun measure(strategy: Int, measurer: androidx.constraintlayout.widget.e_2, widget: Widget): Boolean {
        val behaviors = widget.dimensionBehaviors
        val measurement = extra as Measurement
        measurement.horizontalBehavior = behaviors[0]
        measurement.verticalBehavior = behaviors[1]
        measurement.horizontalDimension = widget.getWidth()
        measurement.verticalDimension = widget.getHeight()
        // Cleared before each call, so a flag left by the previous widget is not returned.
        measurement.measuredNeedsSolverPass = false
        measurement.measureStrategy = strategy
        val horizontalMatch = measurement.horizontalBehavior == 3
        val verticalMatch = measurement.verticalBehavior == 3
        // A dimension with behaviour 3 and a positive ratio whose match default is 4 is passed on
        // as behaviour 1; e.g. horizontal 3, ratio 1.5, defaults[0] 4 gives horizontalBehavior 1.
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val defaults = widget.matchConstraintDefaults
        if (horizontalUseRatio && defaults[0] == 4) {
            measurement.horizontalBehavior = 1
        }
        if (verticalUseRatio && defaults[1] == 4) {
            measurement.verticalBehavior = 1
        }
        measurer.b(widget, measurement)
        widget.setWidth(measurement.measuredWidth)
        widget.setHeight(measurement.measuredHeight)
        widget.hasBaseline = measurement.measuredHasBaseline
        widget.setBaselineDistance(measurement.measuredBaseline)
        // The strategy is set only while the measurer runs.
        measurement.measureStrategy = 0
        return measurement.measuredNeedsSolverPass
    }

    fun applyContainerSize(container: WidgetContainer, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // Minimums are zeroed while the size is set, then restored with negatives clamped:
        // minWidth -5 comes back as 0, 40 as 40.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // Layout runs on the root container stored by the constructor, which need not be the
        // container passed in.
        val root = payload as WidgetContainer
        root.optimizationLevel = optimizationLevel
        root.layout()
    }

    fun decodeBitmap(opts : BitmapFactory.Options? ): Bitmap?
    {
        // Kind 16 resets the buffered stream and decodes from it; every other kind is taken as
        // kind 17, decoding from the Rewinder's file descriptor.
        return when (kind){
            16 -> {
                val reader = (this.source as Rewinder).bufferedStream as BufferedStream
                reader.reset()
                BitmapFactory.decodeStream(reader, null, opts)
            }
            else ->
            {
                val wrapper = this.payload as Rewinder
                val properParse= wrapper.rewindAndGet().fileDescriptor
                BitmapFactory.decodeFileDescriptor(properParse, null, opts)
            }
        }

    }

    val imageType: ImageType?
        @Throws(IOException::class)
        get() {

            // Kind 16 resets the stream and lets ImageHeaderParsers.getType try all parsers;
            // otherwise each parser in turn reads a new BufferedStream over the descriptor, and
            // the first type other than UNKNOWN wins.
            return when (kind){
                16 -> {
                    val reader = (this.source as Rewinder).bufferedStream as BufferedStream
                    reader.reset()
                    ImageHeaderParsers.getType(reader, this.payload as ArrayList<HeaderParser>?, this.extra as BytePool)
                }
                else ->
                {
                    val res= this.payload as Rewinder
                    val desiredArrayPool = this.source as BytePool
                    val list = this.extra as ArrayList<*>
                    val arraySize: Int = list.size
                    var i = 0
                    while (i < arraySize) {
                        val parser = list[i] as HeaderParser
                        var closer: BufferedStream? = null
                        val type: ImageType?
                        try {
                            closer = BufferedStream(
                                FileInputStream(res.rewindAndGet().getFileDescriptor()),
                                desiredArrayPool
                            )
                            type = parser.getType(closer)
                        } catch (t: Throwable) {
                            if (closer != null) {
                                try {
                                    closer.close()
                                } catch (suppressed: IOException) {
                                }
                            }
                            res.rewindAndGet()
                            throw t
                        }
                        try {
                            closer!!.close()
                        } catch (e: IOException) {
                        }
                        // Called after every parser, so each one and any later read go through
                        // rewindAndGet first.
                        res.rewindAndGet()
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                        i++
                    }
                    // Returned when no parser recognises the data or the parser list is empty.
                    ImageType.UNKNOWN
                }
            }
        }

    val trackInfo: TrackInfo?
        get() {
            // These accessors, with the config and duration ones below, read and write the info of
            // the kind-19 PlayerState, so other holders of that state see the changes.
            return (payload as PlayerState).info.trackInfo
        }
    val streamInfo: StreamInfo?
        get() {
            return (payload as PlayerState).info.streamInfo
        }

    fun setTrackInfo(trackInfo: TrackInfo?)
    {
        (payload as PlayerState).info.trackInfo = trackInfo;
    }
    fun setStreamInfo(streamInfo: StreamInfo?)
    {
        (payload as PlayerState).info.streamInfo = streamInfo;
    }

    fun getCachedLocales(): PlatformLocaleList {
        val availableLocales: LocaleList = LocaleList.getDefault()
        synchronized(payload as LockObject) {
            var processor: PlatformLocaleList? = extra as PlatformLocaleList?
            if (processor == null || availableLocales !== source as LocaleList?) {
                val count = availableLocales.size()
                val localeIds = ArrayList<PlatformLocale>(count)
                for (i in 0 until count) {
                    localeIds.add(PlatformLocale(availableLocales.get(i)))
                }
                processor = PlatformLocaleList(localeIds)
                source = availableLocales
                extra = processor
            }
            return processor
        }

    }

    fun getPlayerConfig(): PlayerConfig?{
        return (payload as PlayerState).info.playerConfig
    }


    fun setPlayerConfig(config: PlayerConfig?)
    {
        (payload as PlayerState).info.playerConfig = config
    }


    fun getHandler(): PlaybackHandler?{
        // The kind-19 constructor leaves extra null, so this is null until setHandler runs.
        return extra as PlaybackHandler?
    }


    fun setHandler(handle: PlaybackHandler?)
    {
        extra = handle
    }



    fun getDuration(): Long{
        return (payload as PlayerState).info.duration
    }
    fun setDuration(duration: Long)
    {
        (payload as PlayerState).info.duration = duration
    }

    fun unregister() {
        val cache = source as ListCache
        val key = extra as String?
        val list = cache.get(key) as MutableList<Any?>?
        list?.remove(payload as Listener?)
        // The list is written back only when listeners remain; an emptied list is not put again.
        if (list != null && !list.isEmpty()) {
            cache.put(key, list)
        }
    }



}
