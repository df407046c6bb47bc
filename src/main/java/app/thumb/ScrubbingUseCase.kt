package app.thumb

import android.util.Log
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import pager.FragmentPagesAdapter
import util.ThumbInfoParser

/**
 * Each constructor sets only what its own path needs. The adapter form leaves cacheDirProvider
 * unset, and viewPager must be assigned before syncFragmentVisibility runs.
 */
class ScrubbingUseCase {
    private var cacheDir: File? = null
    internal lateinit var cacheDirProvider: Lazy<File>
    private lateinit var adapter: FragmentPagesAdapter
    lateinit var viewPager: ViewPager2
    private var url: String? = null
    internal var basePath: String? = null
    internal var thumbs: MutableList<PreviewThumb> = mutableListOf()
    /**
     * -1 means nothing shown yet. syncFragmentVisibility stores a page index here, while
     * ThumbRegionLoader stores a playback position.
     */
    var lastPosition: Long = -1

    constructor(adapter: FragmentPagesAdapter) {
        this.adapter = adapter
        lastPosition = -1
    }

    constructor(url: String, basePath: String, cacheDir: File) {
        this.url = url
        this.basePath = basePath
        this.cacheDir = cacheDir
        this.thumbs = ArrayList<PreviewThumb>()
        // The directory is created on first access only, not at construction.
        cacheDirProvider = lazy { cacheDir.apply { mkdirs() } }
        lastPosition = -1
    }

    suspend fun loadThumbs(): List<PreviewThumb> {
        // A non-empty list is cached and returned as is. An empty result makes the next call fetch
        // again.
        if (thumbs.isNotEmpty()) return thumbs
        runCatching {
            withContext(Dispatchers.IO) {
                val conn = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                conn.apply {
                    requestMethod = "GET"
                    // Timeouts are in milliseconds: 10 s to connect, 15 s to read.
                    connectTimeout = 10_000
                    readTimeout = 15_000
                }.run {
                    try {
                        BufferedInputStream(inputStream).bufferedReader().use { it.readText() }
                    } finally {
                        // Runs even when reading throws, so the connection is always released.
                        disconnect()
                    }
                }
            }?.let {
                thumbs.clear()
                thumbs.addAll(ThumbInfoParser.parse(it))
                // This returns from loadThumbs itself, not just from the lambda.
                return thumbs
            }
        }.getOrElse {
            // Any network or parse failure is logged, and the caller gets an empty list.
            Log.e("ScrubbingUseCase", "Failed to load list thumb info", it)
        }
        return emptyList()
    }

    /**
     * Linear scan over half-open ranges [startTime, endTime). If ranges overlap, the first listed
     * wins. Returns null for positions outside every range.
     */
    internal fun findThumb(thumbs: MutableList<PreviewThumb>, position: Long): PreviewThumb? {
        for (thumb in thumbs) {
            if (thumb.startTime <= position && position < thumb.endTime) {
                return thumb
            }
        }
        return null
    }

    /**
     * Caps every added fragment except the current page at STARTED and resumes the current one.
     */
    fun syncFragmentVisibility(force: Boolean) {
        if (adapter.fragmentManager.J()) { return }
        // Lifecycles are left alone while a swipe or settle is in progress.
        if (viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) { return }

        val fm = adapter.fragments

        if (fm.isEmpty()) return
        val pages = adapter.pages
        if (pages.isEmpty()) return

        val targetPosition = viewPager.currentItem
        // currentItem can point past the pages after the data shrinks.
        if (targetPosition >= pages.size) return

        // Fragments are keyed by page position, so the position serves as the item id.
        val itemId = targetPosition.toLong()
        if (itemId == lastPosition && !force) return

        val currentFragment = fm.get(itemId) as Fragment? ?: return
        if (!currentFragment.isAdded) return

        // Updated only once the current fragment is found and added, so a failed attempt is
        // retried on the next call.
        lastPosition = itemId

        with(BackStackRecord(adapter.fragmentManager)) {
            var fragmentToResume: Fragment? = null
            for (i in 0 until fm.size()) {
                val itemId2 = fm.keyAt(i)
                val fg = fm.valueAt(i) as Fragment
                if (fg.isAdded) {
                    if (itemId2 != lastPosition) {
                        setMaxLifecycle(fg, Lifecycle.State.STARTED)
                    } else {
                        fragmentToResume = fg
                    }

                    // Only the current page's menu stays visible.
                    fg.setMenuVisibility(itemId2 == lastPosition)
                }
            }

            fragmentToResume?.let {
                setMaxLifecycle(it, Lifecycle.State.RESUMED)
            }

            if (!c.isEmpty()) {
                g()
            }
        }
    }

    companion object {
        @JvmStatic
        fun viewPagerOf(recyclerView: RecyclerView): ViewPager2 {
            val parent = recyclerView.parent
            if (parent !is ViewPager2) {
                throw IllegalStateException("Expected ViewPager2 instance. Got: $parent")
            }
            return parent
        }
    }
}
