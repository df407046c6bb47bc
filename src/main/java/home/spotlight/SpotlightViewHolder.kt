/*
 * Drives one spotlight banner: a ViewPager2 of item pages plus a panel with the current item's
 * title, description, rating and genres. All timing goes through one main-thread handler:
 * scheduleAutoAdvance queues either a five-second advance message or, when the item has a trailer,
 * a trailer start at three seconds and a forced advance at thirty-five. startTrailer plays the
 * preview and collapses the description while shrinking the poster; hidePreview and
 * resetDescription undo that. The paused, selected and autoAdvancing flags, set by lifecycle
 * callbacks and the presenter, gate scheduling, advancing and trailer start, and cancelCallbacks
 * drops all pending work at once.
 */
package home.spotlight

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.media3.common.Player
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview
import android.support.v4.media.session.s_2
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.RowPresenter.ViewHolder as Z_2
import androidx.lifecycle.LifecycleOwner as A_2
import androidx.lifecycle.DefaultLifecycleObserver as f_2

import app.binding2.MediaPlayerBinding
import app.content.ContentType2
import app.time.formatYear
import app.home.HomePageItem
import app.home.presenters.FocusHighlighter
import app.io.setKeyDebouncedListener
import app.pager.Dirtiable
import app.overview.getPlayerTypeName
import app.presenter.startTime
import app.presenter.type
import app.presenter.CardImages.loadImage
import app.presenter.CardViews as ComposeHelpers

import androidx.viewpager2.widget.MarginPageTransformer as ViewPagerTransformer

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class SpotlightViewHolder(
    val presenter: SpotlightPresenter,
    val binding: MediaPlayerBinding
) : Z_2(binding.rootLayout), f_2 {
    /**
     * True from the start of a trailer collapse until resetDescription, so the collapse is not
     * started twice.
     */
    var animating = false
    /**
     * Checked by AutoAdvanceHandler before each message-driven advance; cleared on deselect,
     * unbind and pause.
     */
    var autoAdvancing = false
    var descriptionAnimator: AnimatorSet? = null
    /**
     * True between onPause and onResume; while set, nothing schedules, advances or starts a
     * trailer.
     */
    var paused = false
    var selected = false
    /**
     * Created on first use by SpotlightAction index 0, which returns an AutoAdvanceHandler; every
     * use casts it back to that type.
     */
    val handler by lazy(SpotlightAction(this, 0))

    init {
        val rootLayout = binding.rootLayout
        rootLayout.setFocusable(true)
        rootLayout.setFocusableInTouchMode(true)

        val layout = presenter.layout
        val items = layout.items
        // A missing thumbnail becomes an empty string so the list keeps the same length and order
        // as items.
        val thumbnailUrls = items.map {
            it.item.thumbnailUrl ?: ""
        }

        // One page indicator per item, at most eight.
        val tabBanner = binding.tabBanner
        // e.g. 12 items give 8 indicators while the pager still holds all 12 pages.
        var count = thumbnailUrls.size
        if (count > 8) {
            count = 8
        }
        tabBanner.count = count
        tabBanner.setWeightSum(count.toFloat())
        for (i in 0 until tabBanner.count) {
            val indicator = AppCompatImageView(tabBanner.getContext(), null)
            indicator.setLayoutParams(
                LinearLayout.LayoutParams(
                    0,
                    TypedValue.applyDimension(1, 3.0f, tabBanner.getResources().getDisplayMetrics()).toInt(),
                    1.0f
                )
            )
            if (i == 0) {
                indicator.setBackgroundResource(2131230997)
            } else {
                indicator.setBackgroundResource(2131230998)
            }
            tabBanner.indicators.add(i, indicator)
            tabBanner.addView(indicator)
        }
        tabBanner.invalidate()

        val pageAdapter = Dirtiable(
            presenter.fragment,
            thumbnailUrls
        )
        binding.pager.adapter = pageAdapter
        // With state saving off, startIndex below decides the first page rather than restored
        // pager state.
        binding.pager.setSaveEnabled(false)

        val eventFragment = EventFragment(presenter, this)
        binding.pager.registerOnPageChangeCallback(eventFragment)
        binding.pager.setPageTransformer(ViewPagerTransformer(10))
        val startIndex = presenter.startIndex
        binding.pager.setCurrentItem(startIndex, false)

        // previousAction goes back a page or calls clickListener on page 0, nextAction advances
        // with wrap-around, enterAction moves the selection to position 1 and stops the preview,
        // and playAction opens the current item.
        val previousAction = SpotlightClickAction(this, presenter, 0)
        val nextAction = SpotlightAction(this, 3)
        val downAction = {}
        val enterAction = SpotlightClickAction(presenter, this)
        val playAction = SpotlightClickAction(this, presenter, 2)
        val longClickAction = { presenter.clickListener.invoke() }

        binding.rootLayout.setKeyDebouncedListener(
            previousAction,
            { nextAction() },
            downAction,
            enterAction,
            playAction,
            { longClickAction() },
        )

        binding.rootLayout.setOnFocusChangeListener(
            FocusHighlighter(this, 14)
        )

        // The first bind runs during construction, so an out-of-range startIndex throws here.
        bind(presenter.layout.items[startIndex])
    }

    /**
     * Events get channel logo, live badge and start time; other items get a type label, year and
     * genres.
     */
    fun bind(item: HomePageItem) {
        val contentItem = item.item
        val str = contentItem.getPlayerTypeName()
        val isEvent = contentItem.type == ContentType2.EVENT

        if (isEvent) {
            binding.ivChannel.setVisibility(0)

            loadImage(
                binding.ivChannel,
                contentItem.channel?.logoURL ?: "",
                android.R.color.transparent,
                null,
                SpotlightAction(this, 1),
                null,
                20
            )

            // For events, the rating badge and subtitle show only while live, and the badge
            // carries a fixed string rather than a rating.
            binding.ratingText.setVisibility(if (contentItem.isLive()) 0 else 8)
            binding.ratingText.setBackgroundResource(2131230969)
            binding.ratingText.setText(binding.ratingText.getResources().getString(2131952157))

            binding.subtitleText.setVisibility(if (contentItem.isLive()) 0 else 8)
        } else {
            binding.subtitleText.setVisibility(8)
            binding.ivChannel.setVisibility(8)

            binding.ratingText.setBackgroundResource(2131230890)
            ComposeHelpers.setTextOrHide(binding.ratingText, str)
        }

        val description = contentItem.description
        val descriptionText = description?.let {
            Html.fromHtml(it, 1).trim().toString()
        }
        ComposeHelpers.setTextOrHide(binding.tvDescription, descriptionText)

        val yearText = if (isEvent) null else contentItem.publicationTimestamp?.let {
            it.formatYear()
        }

        // e.g. categories Drama, Action, Comedy give "Drama, Action" with joinToString's default
        // separator.
        val topTwoGenres = contentItem.categories.take(2)
        val formattedGenre = topTwoGenres.joinToString()

        val metaInfo = if (isEvent) {
            val resources = view.resources
            var startText = ""

            // Only upcoming events with a start time get start text; other events leave startText
            // empty.
            if (contentItem.isUpcoming()) {
                contentItem.startTime?.let { timestamp ->
                    val isToday = contentItem.type == ContentType2.EVENT &&
                        Instant.ofEpochMilli(timestamp)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .isEqual(LocalDate.now())
                    val isTomorrow = contentItem.type == ContentType2.EVENT &&
                        Instant.ofEpochMilli(timestamp)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .isEqual(LocalDate.now().plusDays(1L))

                    val dateDescription = if (isToday) {
                        resources.getString(2131952759)
                    } else if (isTomorrow) {
                        resources.getString(2131952760)
                    } else {
                        s_2.C(timestamp, "dd/MM")
                    }

                    startText = resources.getString(
                        2131952158,
                        s_2.C(timestamp, "HH:mm"),
                        dateDescription
                    )
                }
            }

            s_2.z("  \u2022  ", arrayOf(startText))
        } else {
            val separator =
                if (str != null) "  \u2022  " else ""
            s_2.z(separator, arrayOf(yearText, formattedGenre))
        }

        ComposeHelpers.setTextOrHide(binding.genreText, metaInfo)

        binding.tvTitle.setText(contentItem.title)
        // The text title shows only when there is no title art URL; the poster load passes
        // SpotlightAction index 2 as a callback.
        binding.tvTitle.setVisibility(if (contentItem.titleArtUrl.isNullOrEmpty()) 0 else 8)

        val posterUrl = contentItem.titleArtUrl
        loadImage(
            binding.posterImage,
            posterUrl,
            null,
            null,
            SpotlightAction(this, 2),
            null,
            48
        )
    }

    /**
     * Moves one page forward and wraps after the last, e.g. 5 items at current 4 give (4+1)%5 = 0;
     * does nothing while paused or when the pager is off screen.
     */
    fun advance() {
        if (binding.pager.isAttachedToWindow() && !this.paused) {
            val currentItem = binding.pager.getCurrentItem()
            val nextItem = (currentItem + 1) % presenter.layout.items.size
            binding.pager.setCurrentItem(nextItem)
        }
    }

    /**
     * Cancels first so at most one schedule is pending. With a trailer, it starts at 3 s and the
     * page is forced on at 35 s after hiding the preview and resetting the description.
     */
    fun scheduleAutoAdvance(item: HomePageItem) {
        if (!this.paused && this.selected) {
            cancelCallbacks()
            autoAdvancing = true
            val trailerUrl = item.item.trailerPlayUrl
            if (trailerUrl.isNullOrEmpty()) {
                binding.pager.visibility = View.VISIBLE
                val preview = binding.playerPreview
                preview.visibility = View.GONE
                preview.stop()
                (handler as AutoAdvanceHandler).sendEmptyMessageDelayed(1, 5000L)
            } else {
                (handler as AutoAdvanceHandler).postDelayed(
                    Runnable { startTrailer(trailerUrl) }, 3000L
                )
                (handler as AutoAdvanceHandler).postDelayed(
                    Runnable { hidePreview(); resetDescription(); advance() }, 35000L
                )
            }
        }
    }

    /**
     * Plays the page's trailer in the preview, and folds the description away while the poster
     * shrinks; the preview hides again when the trailer ends or fails.
     */
    fun startTrailer(url: String) {
        // Rechecks the flags when the post runs, 3 s after scheduling.
        if (paused || !selected) return
        val preview = binding.playerPreview
        preview.visibility = View.VISIBLE
        MediaPlayerPreview.play(preview, url) { state ->
            when (state) {
                Player.STATE_READY -> preview.visibility = View.VISIBLE
                Player.STATE_ENDED, MediaPlayerPreview.STATE_STOPPED, MediaPlayerPreview.STATE_ERROR -> preview.visibility = View.GONE
            }
        }
        descriptionAnimator?.cancel()
        // Once collapsed, later calls only restart playback until resetDescription clears
        // animating.
        if (animating) return
        animating = true
        val scale = ValueAnimator.ofFloat(1.0f, 0.75f).apply {
            duration = 500L
            addUpdateListener(SpotlightAnimatorListener(this@SpotlightViewHolder, 0))
        }
        val height = ValueAnimator.ofInt(binding.tvDescription.height, 0).apply {
            duration = 500L
            addUpdateListener(SpotlightAnimatorListener(this@SpotlightViewHolder, 1))
        }
        val alpha = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 500L
            addUpdateListener(SpotlightAnimatorListener(this@SpotlightViewHolder, 2))
        }
        // Timeline: description height and alpha run from 250 to 750 ms, then the poster scales
        // 1.0 to 0.75 from 750 to 1250 ms.
        descriptionAnimator = AnimatorSet().apply {
            play(height).with(alpha).after(250L)
            play(scale).after(750L)
            start()
        }
    }

    fun hidePreview() {
        val preview = binding.playerPreview
        preview.visibility = View.GONE
        preview.stop()
    }

    /**
     * Clearing animating here lets the next trailer collapse the description again.
     */
    fun resetDescription() {
        val set = descriptionAnimator
        if (set != null) {
            set.cancel()
        }
        descriptionAnimator = null
        animating = false

        binding.posterImage.scaleX = 1.0f
        binding.posterImage.scaleY = 1.0f
        val tvDescription = binding.tvDescription
        tvDescription.setAlpha(1.0f)
        val layoutParams = tvDescription.getLayoutParams()
        layoutParams.height = -2
        tvDescription.setLayoutParams(layoutParams)
    }

    /**
     * A null token removes every pending message and runnable: the advance message and both
     * trailer posts.
     */
    fun cancelCallbacks() {
        (handler as AutoAdvanceHandler).removeCallbacksAndMessages(null)
    }

    override fun onPause(owner: A_2) {
        paused = true
        autoAdvancing = false
        cancelCallbacks()
        hidePreview()
        resetDescription()
    }

    /**
     * Only clears paused; nothing restarts until scheduleAutoAdvance is called again, e.g. on the
     * next row selection.
     */
    override fun onResume(owner: A_2) {
        paused = false
    }
}
