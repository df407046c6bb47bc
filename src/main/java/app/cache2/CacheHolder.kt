/*
 * Groups several unrelated helpers in one class: each constructor stores its inputs in cache and
 * length, and each method casts those two fields to the types it needs. A method therefore works
 * only on an instance built by the matching constructor; on any other instance its cast throws
 * ClassCastException. computeKey turns a Key into a memoized hex digest, and release gives back
 * per-key write locks. openForWrite rotates a file with its backup before opening it, and encode
 * writes a drawable's bitmap through an encoder. resolveConfig and authorize combine a repository
 * with a ProfileManager.
 */
package app.cache2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.drm.AuthRepository
import app.base.Callback
import app.check.Checks
import app.codec.Encoder
import app.codec.Key
import app.codec.Options
import app.concurrent.SyncPools
import app.config.ConfigRepository
import app.core.Engine
import app.core.Mode
import app.core.Style
import app.decode.BitmapEncoder
import app.decode.BitmapResource
import app.decode.BufferedStream
import app.decode.DecodeCallbacks
import app.factories.PoolObjectFactory
import app.io.AtomicOutputStream
import app.io.Logger
import app.lru.BoundedCache
import app.pool.BitmapPool
import app.profile.ProfileManager
import app.recycle.Pool
import app.resource.DrawableResource
import app.settings.FeatureConfig
import app.solver.Row
import app.solver.Variable
import app.state.StateUtils
import app.ui.Cache
import app.util.ExceptionCatchingStream
import app.util.Util
import app.loader2.Resource
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Holds two values, [cache] and [length], whose roles depend on [kind].
 */
class CacheHolder : Encoder, DecodeCallbacks {

    /**
     * Records which constructor ran; only toString branches on it, while every other method relies
     * on its casts of cache and length.
     */
    private val kind: Int

    /**
     * First stored value, typed per constructor: a BoundedCache, a lock HashMap, a File, an
     * AuthRepository, an Engine or a Cache, and null for kinds 2 and 3.
     */
    private var cache: Any? = null

    /**
     * Second stored value, typed per constructor: a digest-holder pool, a LockPool, a Row, a
     * backup File, a ProfileManager or a Callback, and null for kinds 3 and 14.
     */
    private var length: Any? = null

    companion object {

        const val AVAILABILITY_AVAILABLE = 2

        const val WRITE = 11

        const val IO = 13
    }

    constructor(authRepositoryV2: AuthRepository, profileManager: ProfileManager) {
        kind = IO
        cache = authRepositoryV2
        length = profileManager
    }

    /**
     * Kind 1 sets up computeKey, with an LRU of 1000 entries and a pool of up to 10 digest
     * holders. Kind 3 leaves both fields null. Any other kind sets up release, with a map of safe
     * keys to WriteLock and an empty LockPool.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                cache = BoundedCache(1000L)
                length = SyncPools.create(10, PoolObjectFactory(24))
            }
            3 -> {
            }
            else -> {
                cache = HashMap<String, WriteLock>()
                length = LockPool(0)
            }
        }
    }

    constructor(row: Row) {
        kind = 2
        length = row
    }

    /**
     * Sets up openForWrite: the backup sits next to the file with ".bak" appended, so "data.json"
     * pairs with "data.json.bak".
     */
    constructor(file: File) {
        kind = WRITE
        cache = file
        length = File("${file.path}.bak")
    }

    constructor(engine: Engine, callback: Callback) {
        kind = 4
        val mode = Mode.DEFAULT
        val style = Style.DEFAULT
        cache = engine
        length = callback
    }

    constructor(cache: Cache) {
        kind = 14
        this.cache = cache
    }

    /**
     * Checks the LRU under its own lock first and digests only on a miss. On a miss it borrows a
     * DigestHolder from the pool, feeds the key into its digest and hex-encodes the bytes.
     */
    fun computeKey(key: Key): String {
        val lru = cache as BoundedCache
        var safeKey: String? = synchronized(lru) { lru.get(key) as String? }
        if (safeKey == null) {
            val pool = length as Pool
            val holder = pool.acquire() as DigestHolder
            try {
                key.updateDigest(holder.messageDigest)
                val bytes = holder.messageDigest.digest()
                val hexChars = Util.HEX_BUFFER
                // The hex buffer is a single shared array, so its lock keeps concurrent callers
                // from mixing their digits. String(hexChars) takes the whole buffer, so the buffer
                // must hold exactly two chars per digest byte.
                safeKey = synchronized(hexChars) {
                    // Two hex digits per byte
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = Util.HEX_DIGITS
                        // Byte 0xAB arrives as the Int -85: the high nibble ((-85 and 0xff) ushr
                        // 4) is 10 and the low nibble (-85 and 0xf) is 11, so they select
                        // digits[10] then digits[11].
                        hexChars[index] = digits[(value and 0xff) ushr 4]
                        hexChars[index + 1] = digits[value and 0xf]
                    }
                    String(hexChars)
                }
            } finally {
                // In finally, so the holder goes back to the pool even when updateDigest or digest
                // throws.
                pool.release(holder)
            }
        }
        // Stores the result even on a hit, where it rewrites the value just read; the non-null
        // assertion holds because a miss always computes a string.
        synchronized(lru) {
            lru.put(key, safeKey)
            return safeKey!!
        }
    }

    /**
     * If the wrapped stream recorded an exception, the bitmap decoded so far goes back to the pool
     * before the exception is rethrown. With no recorded exception this does nothing.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        val exception = (length as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Returns the config defaults only when the config is enabled and the profile has no items. A
     * missing (null) profile counts as having no items. In every other case it returns a new
     * FeatureConfig.
     */
    fun resolveConfig(): FeatureConfig {
        val appConfig = (cache as ConfigRepository).source.current()
        val profile = StateUtils.unwrap((length as ProfileManager).session.profile.value as Resource) as UserProfileV2?
        val hasItems = profile != null && !profile.items.isEmpty()
        return if (appConfig.enabled && !hasItems) appConfig.defaults.config else FeatureConfig()
    }

    /**
     * The profile refreshes only when the result is a success holding true; a false value or a
     * failure is passed back without a refresh.
     */
    suspend fun authorize(value: String): Result<Boolean> {
        val result = (cache as AuthRepository).authorize(value)
        if (result.getOrNull() == true) {
            (length as ProfileManager).refresh()
        }
        return result
    }

    /**
     * Setting markLimit to the buffer size under the stream's lock lets the whole buffered content
     * be reset to later.
     */
    override fun onBoundsObtained() {
        val stream = cache as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Under this instance's monitor it decrements the key's interest count; a missing key fails in
     * Checks.notNull. Counts below 1 throw, so each release must match an earlier acquisition.
     * From count 2 the entry stays at 1. From count 1 it drops to 0: the entry leaves the map and
     * is offered to the LockPool, which keeps at most 10 spare locks.
     */
    fun release(safeKey: String) {
        val writeLock = synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val locks = cache as HashMap<String, WriteLock>
            val o = locks[safeKey]
            Checks.notNull(o, "Argument must not be null")
            val entry = o as WriteLock
            val count = entry.interestedThreads
            if (count < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${entry.interestedThreads}"
                )
            }
            entry.interestedThreads = count - 1
            if (entry.interestedThreads == 0) {
                val removed = locks.remove(safeKey) as WriteLock
                if (removed != entry) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $entry, but actually removed: $removed, safeKey: $safeKey"
                    )
                }
                val pool = length as LockPool
                synchronized(pool.locks) {
                    if (pool.locks.size < 10) {
                        pool.locks.offer(removed)
                    }
                }
            }
            entry
        }
        // The underlying lock is unlocked only after the monitor is left, and even when the entry
        // has just been recycled into the pool.
        writeLock.lock.unlock()
    }

    /**
     * Acts only while length is non-null, then nulls it, so repeated calls after the first do
     * nothing.
     */
    fun clearTarget() {
        if (length != null) {
            length = null
            (cache as Cache).obtainContentValues(true)
        }
    }

    /**
     * An existing file becomes the backup when no backup exists; a failed rename is only logged.
     * When a backup already exists, the current file is deleted and the backup kept. If opening
     * throws FileNotFoundException, it creates the parent directories and retries once. A null
     * parent, a false mkdirs or a second failure ends in IOException.
     */
    @Throws(IOException::class)
    fun openForWrite(): AtomicOutputStream {
        val file = cache as File
        if (file.exists()) {
            val backup = length as File
            if (!backup.exists()) {
                // Rename the current file so that it becomes the backup.
                if (!file.renameTo(backup)) {
                    Logger.warn("AtomicFile", "Couldn't rename file $file to backup file $backup")
                }
            } else {
                // A backup already exists: drop the current file.
                file.delete()
            }
        }
        val stream = try {
            AtomicOutputStream(file)
        } catch (e: FileNotFoundException) {
            val parent = file.parentFile
            if (parent == null || !parent.mkdirs()) {
                throw IOException("Couldn't create $file", e)
            }
            try {
                AtomicOutputStream(file)
            } catch (e2: FileNotFoundException) {
                // Still cannot create the file.
                throw IOException("Couldn't create $file", e2)
            }
        }
        return stream
    }

    /**
     * Unwraps the drawable's bitmap, wraps it with the BitmapPool held in cache and lets the
     * BitmapEncoder in length write it; the encoder's Boolean is returned unchanged.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val resource = data as DrawableResource
        val bitmapResource = BitmapResource((resource.get() as BitmapDrawable).bitmap, cache as BitmapPool)
        return (length as BitmapEncoder).encode(bitmapResource, file, options)
    }

    /**
     * Reports the same availability for every options value.
     */
    override fun resolveAvailability(options: Options): Int {
        return AVAILABILITY_AVAILABLE
    }

    /**
     * For kind 2 it reads cache as a Variable and lists its first nine strengths between brackets,
     * then the variable. A null cache prints "[ ] null". Every other kind uses the default
     * toString.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> {
                val variable = cache as Variable?
                var s = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        s = "$s${(cache as Variable).strengths[i]} "
                    }
                }
                "$s] ${cache as Variable?}"
            }
            else -> super.toString()
        }
    }
}
