/*
 * One class whose six untyped fields take a different meaning depending on which constructor built
 * it. Built from the six repositories, the suspend load functions cast those fields back to the
 * repositories and return each call as a Result. Built from a cache database helper or directory,
 * the fields hold a content index: a key-to-entry map, an id-to-key sparse array, and sets of
 * removed and newly added ids. They also hold a primary and an optional backup storage; initialize
 * must run before lookups, and edits reach storage only through storeChanges. Built with no
 * arguments, the fields hold resource id arrays that resolveTint searches.
 */
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.content2.RemoteConfigManager
import app.coroutine.runOnIo
import app.coroutine4.DispatcherProvider
import compat.ContextResources
import app.content.ContentType2
import database.CacheDatabaseHelper
import app.graphql.ContentRepository
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import storage.BackedUpFile
import w2.Preconditions

// Parts R8 merged into DownloadController that are not the P2P SDK's network manager: the app's
// content API (its repositories constructor and the load functions app/content2 calls, back into
// DownloadController when those repositories build), ExoPlayer's CachedContentIndex, a tint helper
// and a view binding root. Kept out of the build.
class DownloadControllerMerged : ViewBinding {
    /**
     * Each method casts these fields to what one particular constructor stored, so calling a
     * method on an instance built by another constructor throws ClassCastException.
     */
    private var store: Any? = null
    private var sparseIndex: Any? = null
    private var pending: Any? = null
    private var lock: Any? = null
    private var executor: Any? = null
    private var backupStore: Any? = null

    constructor(
        homepageService: HomepageRepository,
        studioService: StudioProfileRepository,
        playlistService: EpisodeRemoteSource,
        contentService: ContentRepository,
        configRepository: RemoteConfigManager,
        ioDispatcher: DispatcherProvider?
    ) {
        // The load functions depend on this mapping: store is the homepage source, sparseIndex the
        // studio source, pending the playlists, lock the content repository and executor the
        // remote config.
        store = homepageService
        sparseIndex = studioService
        pending = playlistService
        lock = contentService
        executor = configRepository
        backupStore = ioDispatcher
    }

    /**
     * At least one argument must be non-null or checkArgument throws. store maps keys to entries
     * and sparseIndex maps ids to keys; pending holds removed ids waiting for storeChanges, and
     * lock holds ids added since the last store.
     */
    constructor(cacheDatabaseHelper: CacheDatabaseHelper?, cacheDir: File?) {
        var fileStorage: MiddlewareProvider? = null
        Preconditions.checkArgument(cacheDatabaseHelper != null || cacheDir != null)
        store = HashMap<String, ContentEntry>()
        sparseIndex = SparseArray<String>()
        pending = SparseBooleanArray()
        lock = SparseBooleanArray()
        val httpDataSourceFactory = if (cacheDatabaseHelper != null) ContentStoreHolder(cacheDatabaseHelper) else null
        if (cacheDir != null) {
            // The file storage keeps its index in this file of the cache directory, wrapped in
            // BackedUpFile, with cipher and cipherKey left null.
            val indexFile = File(cacheDir, "cached_content_index.exi")
            fileStorage = MiddlewareProvider()
            fileStorage.cipher = null
            fileStorage.cipherKey = null
            fileStorage.indexFile = BackedUpFile(indexFile)
        }
        // The database storage is preferred; the file storage is then only kept to migrate from
        if (httpDataSourceFactory != null) {
            // backupStore gets the file storage here, or null when no cache directory was given.
            executor = httpDataSourceFactory
            backupStore = fileStorage
        } else {
            @Suppress("UNUSED_VARIABLE")
            val apiLevel = Platform.apiLevel
            // On this path httpDataSourceFactory is null, so the file storage is the only storage
            // and there is no backup.
            executor = fileStorage
            backupStore = httpDataSourceFactory
        }
    }

    override fun getRoot(): View {
        return store as ConstraintLayout
    }

    /**
     * Returns null for an unknown key and never creates an entry, unlike getOrAddContent.
     */
    fun getContent(key: String): ContentEntry? {
        return (store as HashMap<String, ContentEntry>)[key]
    }

    fun getOrAddContent(key: String): ContentEntry {
        val contents = store as HashMap<String, ContentEntry>
        var content = contents[key]
        if (content == null) {
            val keys = sparseIndex as SparseArray<String>
            val size = keys.size()
            // SparseArray keeps its keys sorted, so keyAt(size - 1) is the largest id and a new id
            // follows it: with ids 0, 1 and 4 the next is 5.
            var id = if (size == 0) 0 else keys.keyAt(size - 1) + 1
            // A largest id of Int.MAX_VALUE wraps to a negative value when incremented; the scan
            // then takes the first gap, so ids 0, 1, 3 and Int.MAX_VALUE give 2.
            if (id < 0) {
                // The ids overflowed: take the lowest id that is not in use
                var index = 0
                while (index < size && index == keys.keyAt(index)) {
                    index++
                }
                id = index
            }
            // The new entry starts with the empty metadata, is entered in both maps, is marked as
            // new for this store round, and is reported to the primary storage before it is
            // returned.
            content = ContentEntry(id, key, CallFactory.EMPTY)
            contents[key] = content
            keys.put(id, key)
            (lock as SparseBooleanArray).put(id, true)
            (executor as IndexStorage).onUpdate(content)
        }
        return content
    }

    @Throws(IOException::class)
    fun initialize(uid: Long) {
        val primary = executor as IndexStorage
        // Both storages get the same uid before anything is read from either of them.
        primary.initialize(uid)
        val backup = backupStore as IndexStorage?
        backup?.initialize(uid)
        // When the primary has no index yet but the backup has one, the backup's entries are
        // loaded and written in full to the primary, which migrates them; otherwise the primary
        // loads its own index.
        val exists = primary.exists()
        val keys = sparseIndex as SparseArray<String>
        val contents = store as HashMap<String, ContentEntry>
        val legacy = backupStore as IndexStorage?
        if (!exists && legacy != null && legacy.exists()) {
            (backupStore as IndexStorage).load(contents, keys)
            primary.storeFully(contents)
        } else {
            primary.load(contents, keys)
        }
        // Any backup is deleted and dropped after the first initialize, whether or not it was
        // migrated, so later calls read only the primary.
        val remaining = backupStore as IndexStorage?
        if (remaining != null) {
            remaining.delete()
            backupStore = null
        }
    }

    fun removeIfEmpty(key: String) {
        val contents = store as HashMap<String, ContentEntry>
        val content = contents[key]
        // An entry is dropped only once it has neither spans nor ranges; otherwise the call does
        // nothing.
        if (content != null && content.spans.isEmpty() && content.ranges.isEmpty()) {
            contents.remove(key)
            val newIds = lock as SparseBooleanArray
            val id = content.id
            val isNew = newIds.get(id)
            (executor as IndexStorage).onRemove(content, isNew)
            val keys = sparseIndex as SparseArray<String?>
            // An id added since the last store was never written, so it is freed at once. An older
            // id keeps a null slot and is queued in pending, and the occupied slot stops
            // getOrAddContent from reusing the id until storeChanges has persisted the removal.
            if (isNew) {
                keys.remove(id)
                newIds.delete(id)
            } else {
                keys.put(id, null)
                (pending as SparseBooleanArray).put(id, true)
            }
        }
    }

    @Throws(IOException::class)
    fun storeChanges() {
        val contents = store as HashMap<String, ContentEntry>
        (executor as IndexStorage).storeIncremental(contents)
        val removedIds = pending as SparseBooleanArray
        val size = removedIds.size()
        for (index in 0 until size) {
            (sparseIndex as SparseArray<*>).remove(removedIds.keyAt(index))
        }
        removedIds.clear()
        (lock as SparseBooleanArray).clear()
    }

    /**
     * Fixed ids return either a color resource or a list built from theme attributes, and ids
     * found in the arrays held by sparseIndex, executor and backupStore each get that array's
     * resource. Any other id gives null. The arrays are those that the no-argument constructor
     * stores.
     */
    fun resolveTint(context: Context, iconResId: Int): ColorStateList? {
        if (iconResId == 2131230824) {
            return ContextResources.getColorStateList(context, 2131099672)
        } else if (iconResId == 2131230870) {
            return ContextResources.getColorStateList(context, 2131099675)
        } else if (iconResId == 2131230869) {
            // The middle color is the same in both branches; when colorList exists and is
            // stateful, the first and last colors come from it, its color for the first state and
            // its default, and otherwise from separate attribute reads.
            val colorStates = arrayOf(Z0_2.b, Z0_2.e, Z0_2.f)
            val colorList = Z0_2.d(context, 2130968930)
            var colors: IntArray? = null
            if (colorList != null && colorList.isStateful) {
                colors = intArrayOf(colorList.getColorForState(colorStates[0], 0), Z0_2.c(context, 2130968877), colorList.getDefaultColor())
            } else {
                colors = intArrayOf(Z0_2.b(context, 2130968930), Z0_2.c(context, 2130968877), Z0_2.c(context, 2130968930))
            }
            return ColorStateList(colorStates, colors)
        } else if (iconResId == 2131230812) {
            return buildColorStateList(context, Z0_2.c(context, 2130968873))
        } else if (iconResId == 2131230806) {
            return buildColorStateList(context, 0)
        } else if (iconResId == 2131230811) {
            return buildColorStateList(context, Z0_2.c(context, 2130968871))
        } else if (iconResId == 2131230865 || iconResId == 2131230866) {
            return ContextResources.getColorStateList(context, 2131099674)
        } else if (contains(iconResId, sparseIndex as IntArray)) {
            return Z0_2.d(context, 2130968879)
        } else {
            if (contains(iconResId, executor as IntArray)) {
                return ContextResources.getColorStateList(context, 2131099671)
            } else {
                if (contains(iconResId, backupStore as IntArray)) {
                    return ContextResources.getColorStateList(context, 2131099670)
                } else if (iconResId == 2131230862) {
                    return ContextResources.getColorStateList(context, 2131099673)
                } else {
                    return null
                }
            }
        }
    }

    /**
     * Each load wraps its repository call in runCatching inside runOnIo, so any Throwable it
     * throws, cancellation included, comes back as a failed Result instead of propagating.
     */
    suspend fun loadHomepage(id: String): Result<Any?> = runOnIo {
        runCatching { (store as HomepageRepository).getHomepage(id) }
    }

    suspend fun loadStudio(id: String): Result<Any?> = runOnIo {
        runCatching { (sparseIndex as StudioProfileRepository).getStudio(id) }
    }

    suspend fun loadPlaylist(id: String, page: Int, sort: String): Result<Any?> = runOnIo {
        runCatching { (pending as EpisodeRemoteSource).getPlaylist(id, page, sort) }
    }

    /**
     * loadContent, loadDetails, loadRelated and loadEpisodes all cast lock to the content
     * repository.
     */
    suspend fun loadContent(type: ContentType2, id: String): Result<Any?> = runOnIo {
        runCatching { (lock as ContentRepository).getContent(type, id) }
    }

    suspend fun loadDetails(type: ContentType2, id: String): Result<Any?> = runOnIo {
        runCatching { (lock as ContentRepository).getDetails(type, id) }
    }

    suspend fun loadConfig(key: String): Result<Any?> = runOnIo {
        runCatching { (executor as RemoteConfigManager).getConfig(key) }
    }

    suspend fun loadRelated(type: ContentType2, id: String): Result<Any?> = runOnIo {
        runCatching { (lock as ContentRepository).getRelated(type, id) }
    }

    suspend fun loadEpisodes(type: ContentType2, id: String): Result<Any?> = runOnIo {
        runCatching { (lock as ContentRepository).getEpisodes(type, id) }
    }


    /**
     * Builds the instance resolveTint needs: it searches the arrays in sparseIndex, executor and
     * backupStore, and store, pending and lock also receive arrays.
     */
    constructor() {
        store = intArrayOf(2131230880, 2131230878, 2131230804)
        sparseIndex =
            intArrayOf(2131230828, 2131230863, 2131230835, 2131230830, 2131230831, 2131230834, 2131230833)
        pending =
            intArrayOf(2131230877, 2131230879, 2131230821, 2131230873, 2131230874, 2131230875, 2131230876)
        lock = intArrayOf(2131230853, 2131230819, 2131230852)
        executor = intArrayOf(2131230871, 2131230881)
        backupStore = intArrayOf(2131230807, 2131230813, 2131230808, 2131230814)
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readMap(input: DataInputStream): CallFactory {
            // Reads the layout that appendMap writes: an entry count, then for each entry a UTF
            // key, a byte length and that many bytes. A negative length throws IOException, and a
            // repeated key keeps the last value read.
            val count = input.readInt()
            val entries = HashMap<String, ByteArray>()
            for (entryIndex in 0 until count) {
                val key = input.readUTF()
                val valueSize = input.readInt()
                if (valueSize < 0) {
                    throw IOException("Invalid value size: $valueSize")
                }
                // Read in chunks of at most 10 MB so a corrupt size does not allocate a huge array up front
                var chunkSize = Math.min(valueSize, 10485760)
                var valueBuffer = Platform.emptyBytes
                var offset = 0
                // The buffer grows by one chunk per pass, so 25 MB is read as 10, 10 and 5 MB; a
                // length of 0 skips the loop and stores Platform.emptyBytes.
                while (offset != valueSize) {
                    val end = offset + chunkSize
                    valueBuffer = Arrays.copyOf(valueBuffer, end)
                    input.readFully(valueBuffer, offset, chunkSize)
                    chunkSize = Math.min(valueSize - end, 10485760)
                    offset = end
                }
                entries[key] = valueBuffer
            }
            return CallFactory(entries)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendMap(metadata: CallFactory, output: DataOutputStream) {
            // Writes the count, then each key, length and bytes in the map's iteration order;
            // writeUTF throws UTFDataFormatException when a key's encoding exceeds 65535 bytes.
            val items = metadata.entries.entries
            output.writeInt(items.size)
            for (item in items) {
                output.writeUTF(item.key)
                val value = item.value
                output.writeInt(value.size)
                output.write(value)
            }
        }

        @JvmStatic
        fun contains(value: Int, values: IntArray): Boolean {
            for (candidate in values) {
                if (candidate == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun buildColorStateList(context: Context, baseColor: Int): ColorStateList {
            val colorControlHighlight = Z0_2.c(context, 2130968878)
            val disabledColor = Z0_2.b(context, 2130968873)
            val pressedColor = ColorBlender.compositeColors(colorControlHighlight, baseColor)
            val focusedColor = ColorBlender.compositeColors(colorControlHighlight, baseColor)
            return ColorStateList(
                arrayOf(Z0_2.b, Z0_2.d, Z0_2.c, Z0_2.f),
                intArrayOf(disabledColor, pressedColor, focusedColor, baseColor)
            )
        }

        @JvmStatic
        fun buildProgressDrawable(s: S0, context: Context, resId: Int): LayerDrawable {
            val dimensionPixelSize = context.getResources().getDimensionPixelSize(resId)
            val progressDrawable = s.c(context, 2131230867);
            val backgroundDrawable = s.c(context, 2131230868)

            val progressBitmapDrawable: BitmapDrawable
            val tileDrawable: BitmapDrawable
            if (progressDrawable is BitmapDrawable && progressDrawable.getIntrinsicWidth() == dimensionPixelSize && progressDrawable.getIntrinsicHeight() == dimensionPixelSize)
            {
                // Tỉ lệ 1:1 (ổn)
                progressBitmapDrawable = progressDrawable;
                tileDrawable = BitmapDrawable(progressBitmapDrawable.getBitmap());
            } else
            {
                // progressBitmap sẽ bị kéo dãn tỉ lệ
                val progressBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                val progressCanvas = Canvas(progressBitmap);
                progressDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                progressDrawable.draw(progressCanvas);
                progressBitmapDrawable = BitmapDrawable(progressBitmap);
                tileDrawable = BitmapDrawable(progressBitmap);
            }
            // Only this copy repeats horizontally; the progress layer shares the same bitmap but
            // keeps its own tile mode.
            tileDrawable.setTileModeX(Shader.TileMode.REPEAT);
            var backgroundBitmapDrawable: BitmapDrawable;
            var backgroundBitmap: Bitmap
            if (backgroundDrawable is BitmapDrawable && backgroundDrawable.getIntrinsicWidth() == dimensionPixelSize && backgroundDrawable.getIntrinsicHeight() == dimensionPixelSize)
            {
                // Tỉ lệ dimensionPixelSize = 1:1 (Ổn)
                backgroundBitmapDrawable = backgroundDrawable;
            } else
            {
                backgroundBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                val tileCanvas = Canvas(backgroundBitmap);
                backgroundDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                backgroundDrawable.draw(tileCanvas);
                backgroundBitmapDrawable = BitmapDrawable(backgroundBitmap);
            }
            // Gộp taile & background lại cùng nhau
            val drawables = arrayOf<Drawable>(progressBitmapDrawable, backgroundBitmapDrawable, tileDrawable) // Thứ tự z-index
            val layerDrawable: LayerDrawable = LayerDrawable(drawables);
            // Ids are assigned by position in the array, so each id names whichever drawable sits
            // at that index.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.secondaryProgress);
            layerDrawable.setId(2, android.R.id.progress);
            return layerDrawable
        }

        @JvmStatic
        fun setPorterDuffColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate() comes first so the filter stays on this drawable and not on others that
            // share its constant state; a null mode falls back to y_2.b.
            drawable.mutate().setColorFilter(y_2.c(color, mode ?: y_2.b))
        }
    }
}
