/*
 * Binds home-page card data onto one of nine item layouts, choosing the layout once per holder
 * through constructor overloads and then branching on the stored viewType in both bind and unbind.
 * Each constructor passes a layout resource id to BaseViewHolder, records a viewType code and the
 * presenter that created the holder, and defers view binding to a Lazy, so the matching binding
 * class is created on first use. bind casts its argument to HomePageItem (or ActionItem for
 * viewType 1), fills text, images, badges and progress through the CardViews, CardTexts,
 * CardFormats and CardImages helpers, and installs a focus listener on itemView. unbind for the
 * same viewType removes that listener and drops images, texts and handlers. The typed binding
 * getters all read the same Lazy, so only the getter matching viewType may be called.
 */
package app.presenter

import android.support.v4.media.session.s_2
import android.text.Html
import android.view.View
import android.view.ViewGroup
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import app.binding2.ChannelItemBinding
import app.binding2.ErrorViewBinding
import app.binding2.HighlightItemBinding
import app.binding2.ListItemBinding
import app.binding2.ListItemBinding2
import app.binding2.PlayerPreviewBinding
import app.binding2.PlayerPreviewCardBinding
import app.binding2.PosterItemBinding
import app.binding2.ProgramItemBinding
import app.home.HomePageItem
import app.image.CornerRadiusTransform
import app.content.ContentType2 as ContentType
import app.model.serializers.ActionItem
import app.presenter.CardViews as UiHelpers
import app.home.presenters.FocusChangeListener
import app.home.presenters.FocusHighlighter
import app.presenter.CardDates as DateFormats
import app.timing.ItemPlaybackState as ContentKey
import app.ui.ViewHolderUtils
import app.presenter.CardImages as ComposeHelpers
import app.presenter.CardTexts as TextBinding
import app.presenter.CardFormats as FormatUtils

/**
 * Holds one card for a home-page row; the constructor chosen fixes viewType and layout as vals, so
 * a holder keeps the same card shape for its whole lifetime.
 */
class OverviewViewHolder : BaseViewHolder {

    /**
     * Evaluated on first access to value; the lambda reads itemView at that point. Typing it as
     * Any lets one field serve all nine binding classes, and each typed getter below casts it
     * back.
     */
    val binding: Lazy<Any>
    /**
     * Codes 0 through 8 select the branch in bind and unbind; 8 has no case of its own and falls
     * to the else branch, as would any other value.
     */
    val viewType: Int
    /**
     * Each branch casts this back to the subtype its constructor accepted, e.g. viewType 6 reads
     * BannerSource.showExtra and viewType 1 builds its handlers from ActionSource.
     */
    val source: BaseCardPresenter

    /**
     * Action-row layout, viewType 1. The overloads below differ only in their source type and in
     * trailing Byte, Char, Short, Int or Boolean parameters whose values are never read; the
     * parameter list alone decides viewType and layout, e.g. (ContentSource, ViewGroup, Char)
     * gives 4 with PosterItemBinding.
     */
    constructor(actionSource: ActionSource, viewGroup: ViewGroup) : super(viewGroup, 2131623983) {
        this.viewType = 1
        this.source = actionSource
        this.binding = lazy { ErrorViewBinding.bind(itemView) }
    }

    constructor(contentSource: ContentSource, viewGroup: ViewGroup, b: Byte) : super(viewGroup, 2131623994) {
        this.viewType = 3
        this.source = contentSource
        this.binding = lazy { ListItemBinding2.bind(itemView) }
    }

    /**
     * Same leading parameters as the Byte overload; adding the Boolean switches to viewType 8,
     * which bind and unbind handle in their else branches.
     */
    constructor(contentSource: ContentSource, viewGroup: ViewGroup, b: Byte, z: Boolean) : super(viewGroup, 2131624002) {
        this.viewType = 8
        this.source = contentSource
        this.binding = lazy { HighlightItemBinding.bind(itemView) }
    }

    constructor(contentSource: ContentSource, viewGroup: ViewGroup, c: Char) : super(viewGroup, 2131623996) {
        this.viewType = 4
        this.source = contentSource
        this.binding = lazy { PosterItemBinding.bind(itemView) }
    }

    constructor(contentSource: ContentSource, viewGroup: ViewGroup, s: Short) : super(viewGroup, 2131623998) {
        this.viewType = 7
        this.source = contentSource
        this.binding = lazy { ProgramItemBinding.bind(itemView) }
    }

    constructor(contentSource: ContentSource, viewGroup: ViewGroup) : super(viewGroup, 2131623981) {
        this.viewType = 0
        this.source = contentSource
        this.binding = lazy { ListItemBinding.bind(itemView) }
    }

    constructor(contentSource: ContentSource, viewGroup: ViewGroup, i: Int) : super(viewGroup, 2131623990) {
        this.viewType = 5
        this.source = contentSource
        this.binding = lazy { ChannelItemBinding.bind(itemView) }
    }

    constructor(bannerSource: BannerSource, viewGroup: ViewGroup) : super(viewGroup, 2131623997) {
        this.viewType = 6
        this.source = bannerSource
        this.binding = lazy { PlayerPreviewCardBinding.bind(itemView) }
    }

    constructor(previewSource: PreviewSource, viewGroup: ViewGroup) : super(viewGroup, 2131623989) {
        this.viewType = 2
        this.source = previewSource
        this.binding = lazy { PlayerPreviewBinding.bind(itemView) }
        // Reading detailBinding here forces the Lazy at construction instead of at first bind;
        // this is the only constructor that does so, and showExtra is applied once here rather
        // than on every bind.
        detailBinding.extraView.visibility = if (previewSource.showExtra) View.VISIBLE else View.GONE
    }

    /**
     * Each getter casts the shared Lazy value; calling one whose binding class differs from the
     * viewType's, e.g. cardBinding on a viewType 2 holder, throws ClassCastException.
     */
    val cardBinding: ListItemBinding
        get() = binding.value as ListItemBinding

    val actionBinding: ErrorViewBinding
        get() = binding.value as ErrorViewBinding

    val detailBinding: PlayerPreviewBinding
        get() = binding.value as PlayerPreviewBinding

    val compactBinding: ChannelItemBinding
        get() = binding.value as ChannelItemBinding

    val titleBinding: ListItemBinding2
        get() = binding.value as ListItemBinding2

    val wideBinding: PosterItemBinding
        get() = binding.value as PosterItemBinding

    val fullBinding: PlayerPreviewCardBinding
        get() = binding.value as PlayerPreviewCardBinding

    val posterBinding: ProgramItemBinding
        get() = binding.value as ProgramItemBinding

    val bannerBinding: HighlightItemBinding
        get() = binding.value as HighlightItemBinding

    /**
     * Expects a HomePageItem for every viewType except 1, which takes a nullable ActionItem; any
     * other argument type throws ClassCastException at the cast. Each branch sets the focus
     * listener anew because unbind clears it.
     */
    override fun bind(any: Any?) {
        when (viewType) {
            0 -> {
                val homePageItem = any as HomePageItem
                cardBinding.actionIcon.visibility = if ((source as ContentSource).showOverlay) View.VISIBLE else View.GONE
                val item = homePageItem.item
                // item.type!! throws NullPointerException when the type is null. SHORT items show
                // secondaryImage; every other type shows thumbnail.
                val url = when (item.type!!) {
                    ContentType.SHORT -> item.secondaryImage
                    else -> item.thumbnail
                }
                cardBinding.divider.visibility = if (UiHelpers.hasPremiumAccess(item)) View.VISIBLE else View.GONE
                ComposeHelpers.loadImage(cardBinding.iconImage, url, 2131231965, 2131231965, null, null, 56)
                cardBinding.nameText.text = item.title
                // A missing number counts as 0 and so becomes "000"; e.g. 7 gives "007", 42 gives
                // "042" and 123 stays "123".
                val count = item.number ?: 0
                // Zero-pads the number to three digits
                val str = if (count < 10) {
                    "00$count"
                } else if (count < 100) {
                    "0$count"
                } else {
                    count.toString()
                }
                TextBinding.setTextOrGone(cardBinding.numberText, str)
                itemView.onFocusChangeListener = FocusHighlighter(this, 1)
            }

            // The click and key handlers wrap the same ActionSource; unbind sets both back to
            // null, so a recycled view keeps no handler from the previous action.
            1 -> actionBinding.let {
                val actionItem = any as ActionItem?
                val actionSource = this.source as ActionSource
                it.actionIcon.setOnActionButtonClicked(ActionClickHandler(actionSource, 0))
                it.actionIcon.bind(actionItem)
                itemView.onFocusChangeListener = FocusHighlighter(this, 3)
                it.actionIcon.setActionButtonKeyListener(ActionKeyHandler(actionSource, 0))
            }

            // Builds the fullest card: image, premium badge, state badge, a duration or episode
            // line, description lines, watch progress and a focus listener that may carry a
            // preview URL. Several checks below test type.ordinal directly, so they depend on the
            // declaration order of ContentType.
            2 -> detailBinding.let {
                val homePageItem = any as HomePageItem
                val item = homePageItem.item
                ComposeHelpers.loadImage(it.thumbnail, item.thumbnail, null, null, null, CornerRadiusTransform(16), 30)
                it.viewVip.visibility = if (UiHelpers.hasPremiumAccess(item)) View.VISIBLE else View.GONE
                // The badge starts hidden here, and only the EVENT branch below can show it again.
                it.badgeText.visibility = View.GONE
                val title = item.title
                UiHelpers.setTextOrHide(it.titleText, title)
                TextBinding.setTextOrGone(it.subtitleText, null)
                // Items for which shouldHighlight holds get a background drawable; others have it
                // removed, so a recycled root does not keep an earlier item's highlight.
                if (UiHelpers.shouldHighlight(item)) {
                    it.root.setBackgroundResource(2131230945)
                } else {
                    it.root.background = null
                }
                val type = item.type!!
                // For EVENT the checks run in a fixed order: a tagged item gets the custom
                // drawable, padding, text and background even if it is also live; then live,
                // upcoming and ended are tried in turn, and an item that is none of these hides
                // the badge.
                when (type) {
                    ContentType.EVENT -> {
                        UiHelpers.show(it.badgeText)
                        if (item.hasTag) {
                            val badge = it.badgeText
                            badge.setCompoundDrawablesWithIntrinsicBounds(2131231489, 0, 0, 0)
                            badge.compoundDrawablePadding = badge.resources.getDimensionPixelSize(2131165506)
                            badge.text = badge.resources.getString(2131952415)
                            badge.setBackgroundResource(2131230975)
                        } else if (item.isLive()) {
                            TextBinding.showLiveBadge(it.badgeText)
                        } else if (item.isUpcoming()) {
                            TextBinding.showUpcomingBadge(it.badgeText)
                        } else if (item.isEnded()) {
                            TextBinding.showEndedBadge(it.badgeText)
                        } else {
                            UiHelpers.hide(it.badgeText)
                        }
                    }

                    else -> UiHelpers.hide(it.badgeText)
                }

                val episodeCount = item.episodeCount
                // durationText follows the ordinal: 3 and 4 format episodeCount into two different
                // string resources, and every other type gets the formatted duration; a null
                // episodeCount, or a duration that is null, zero or negative, passes null instead.
                if (type.ordinal != 3) {
                    if (type.ordinal != 4) {
                        var duration = UiHelpers.getDuration(item)
                        if (duration == null || duration <= 0L) {
                            duration = null
                        }
                        TextBinding.setTextOrGone(it.durationText, if (duration != null) FormatUtils.formatDuration(duration) else null)
                    } else {
                        val string = if (episodeCount != null) {
                            ViewHolderUtils.getResources(this).getString(2131952820, episodeCount)
                        } else {
                            null
                        }
                        TextBinding.setTextOrGone(it.durationText, string)
                    }
                } else {
                    val string = if (episodeCount != null) {
                        ViewHolderUtils.getResources(this).getString(2131951896, episodeCount)
                    } else {
                        null
                    }
                    TextBinding.setTextOrGone(it.durationText, string)
                }

                val iconOrdinal = type.ordinal
                // The info icon is hidden only for ordinals 7 and 8 and shown for every other
                // type.
                if (iconOrdinal != 7 && iconOrdinal != 8) {
                    UiHelpers.show(it.infoIcon)
                } else {
                    UiHelpers.hide(it.infoIcon)
                }

                val channel = item.channel
                // Ordinal 6 re-sets the title through setTextOrGone and uses the channel name as
                // description; ordinal 7 joins a non-empty channel name and the schedule text on
                // separate lines; all other types put the studio name above the s_2.z result of
                // the time-ago text and the view-count text.
                if (type.ordinal != 6) {
                    if (type.ordinal != 7) {
                        val studioName = item.studio?.name
                        val viewCount = item.viewCount
                        val views = if (viewCount != null) FormatUtils.formatCount(viewCount) else null
                        val publishedAt = item.publishedAt
                        val lines = arrayOf(
                            studioName,
                            s_2.z(
                                "",
                                arrayOf(
                                    if (publishedAt != null) FormatUtils.formatTimeAgo(publishedAt, ViewHolderUtils.getResources(this), false) else null,
                                    if (views != null) ViewHolderUtils.getResources(this).getString(2131952823, views) else null
                                )
                            )
                        )
                        // filterNotNull drops absent parts before joining, e.g. a null studio name
                        // leaves only the second line, with no leading newline.
                        TextBinding.setTextOrGone(it.descriptionText, lines.filterNotNull().joinToString("\n"))
                    } else {
                        val channelName = channel?.name
                        val schedule = UiHelpers.getScheduleText(item, ViewHolderUtils.getResources(this))
                        TextBinding.setTextOrGone(
                            it.descriptionText,
                            arrayOf(if (channelName == null || channelName.length <= 0) null else channelName, schedule)
                                .filterNotNull()
                                .joinToString("\n")
                        )
                    }
                } else {
                    TextBinding.setTextOrGone(it.titleText, title)
                    TextBinding.setTextOrGone(it.descriptionText, channel?.name)
                }

                val video = item.video
                val position = video?.watchedPosition
                var showProgress = false
                val progressOrdinal = type.ordinal
                // The bar may show for ordinals 6 and 7 whatever the position, and for other types
                // only once watchedPosition is above 0.
                if (progressOrdinal == 6 || progressOrdinal == 7 || (position != null && position > 0L)) {
                    showProgress = true
                }

                val watchedOrdinal = type.ordinal
                val startTime = item.startTime
                val endTime = item.endTime
                // watched is the numerator of the percentage: ordinal 6 uses milliseconds elapsed
                // since startTime, ordinal 7 does the same only while the item is neither ended
                // nor upcoming, and other types use watchedPosition, defaulting to 0. An endTime
                // of exactly 0 yields null in each case, which hides the bar.
                val watched: Long? = if (watchedOrdinal != 6) {
                    if (watchedOrdinal != 7) {
                        val watchedPosition = video?.watchedPosition ?: 0L
                        if (endTime == null || endTime != 0L) watchedPosition else null
                    } else {
                        val elapsed = System.currentTimeMillis() - (startTime ?: 0L)
                        if ((endTime == null || endTime != 0L) && !item.isEnded() && !item.isUpcoming()) elapsed else null
                    }
                } else {
                    val elapsed = System.currentTimeMillis() - (startTime ?: 0L)
                    if (endTime == null || endTime != 0L) elapsed else null
                }

                val percent: Int? = if (watched != null) {
                    val duration = UiHelpers.getDuration(item) ?: 0L
                    // toInt truncates toward zero, e.g. watched 30000 against duration 120000
                    // gives 25; a missing or non-positive duration gives 100.
                    if (duration > 0L) (watched.toDouble() / duration * 100).toInt() else 100
                } else {
                    null
                }
                // Both conditions must hold: an item of another ordinal at position 0 computes
                // percent 0 but still hides the bar because showProgress stayed false.
                if (showProgress && percent != null) {
                    UiHelpers.show(it.timeWatchedProgressBar)
                    it.timeWatchedProgressBar.progress = percent
                } else {
                    UiHelpers.hide(it.timeWatchedProgressBar)
                }

                val previewOrdinal = type.ordinal
                // The condition reduces to a non-null, non-protected video whose type ordinal is 0
                // or 1; otherwise the focus listener receives a null preview URL.
                val previewUrl = if ((previewOrdinal == 0 || previewOrdinal == 1) && (video == null || !video.isProtected) && video != null) {
                    video.previewUrl
                } else {
                    null
                }
                // The focus listener is keyed by item id and type, and also gets the PreviewSource
                // and this holder.
                val key = ContentKey(item.id, type)
                itemView.onFocusChangeListener = FocusChangeListener(source as PreviewSource, key, this, previewUrl)
            }

            3 -> titleBinding.let {
                val homePageItem = any as HomePageItem
                // The listener is installed before the views are filled; ItemFocusListener gets 0
                // and the ContentSource here, while viewType 6 passes 1 and the item itself.
                itemView.onFocusChangeListener = ItemFocusListener(0, this, source as ContentSource)
                val item = homePageItem.item
                ComposeHelpers.loadImage(it.poster, item.thumbnail, 2131231965, 2131231965, null, null, 56)
                it.vipBadge.visibility = if (UiHelpers.hasPremiumAccess(item)) View.VISIBLE else View.GONE
                it.title.text = item.title
            }

            4 -> wideBinding.let {
                val homePageItem = any as HomePageItem
                it.overlay.visibility = if ((source as ContentSource).showOverlay) View.VISIBLE else View.GONE
                val item = homePageItem.item
                it.title.text = item.title
                val studio = item.studio
                // The subtitle formats the studio's followerCount into a string resource; with no
                // studio the subtitle text is set to null.
                val followers = if (studio != null) FormatUtils.formatNumber(studio.followerCount) else null
                it.subtitle.text = if (followers != null) {
                    ViewHolderUtils.getContext(this).resources.getString(2131952043, followers)
                } else {
                    null
                }
                ComposeHelpers.loadImage(it.poster, item.thumbnail, null, null, null, null, 62)
                itemView.onFocusChangeListener = FocusHighlighter(this, 8)
            }

            5 -> compactBinding.let {
                val homePageItem = any as HomePageItem
                it.overlay.visibility = if ((source as ContentSource).showOverlay) View.VISIBLE else View.GONE
                val item = homePageItem.item
                ComposeHelpers.loadImage(it.poster, item.thumbnail, 2131231965, 2131231965, null, null, 56)
                UiHelpers.setTextOrHide(it.title, item.title)
                it.vipBadge.visibility = if (UiHelpers.hasPremiumAccess(item)) View.VISIBLE else View.GONE
                val number = item.number
                // Unlike viewType 0, a null number passes null rather than "000"; e.g. 5 gives
                // "005".
                val str = if (number != null) {
                    val count = number
                    if (count < 10) "00$count" else if (count < 100) "0$count" else count.toString()
                } else {
                    null
                }
                TextBinding.setTextOrGone(it.numberText, str)
                itemView.onFocusChangeListener = FocusHighlighter(this, 10)
            }

            6 -> fullBinding.let {
                val homePageItem = any as HomePageItem
                val item = homePageItem.item
                it.vipBadge.visibility = if (UiHelpers.hasPremiumAccess(item)) View.VISIBLE else View.GONE
                val type = item.type
                val episodeCount = item.episodeCount
                // Here the type is compared with named constants rather than ordinals and is not
                // forced with !!, so a null type reaches the else branches instead of throwing as
                // in viewTypes 0 and 2.
                when (type) {
                    ContentType.SERIES -> {
                        val string = if (episodeCount != null) {
                            ViewHolderUtils.getResources(this).getString(2131951896, episodeCount)
                        } else {
                            null
                        }
                        TextBinding.setTextOrGone(it.durationText, string)
                    }

                    ContentType.GENERIC_COLLECTION -> {
                        val string = if (episodeCount != null) {
                            ViewHolderUtils.getResources(this).getString(2131952820, episodeCount)
                        } else {
                            null
                        }
                        TextBinding.setTextOrGone(it.durationText, string)
                    }

                    else -> {
                        var duration = UiHelpers.getDuration(item)
                        if (duration == null || duration <= 0L) {
                            duration = null
                        }
                        TextBinding.setTextOrGone(it.durationText, if (duration != null) FormatUtils.formatDuration(duration) else null)
                    }
                }
                when (type) {
                    ContentType.CHANNEL, ContentType.EVENT -> UiHelpers.hide(it.infoIcon)
                    else -> UiHelpers.show(it.infoIcon)
                }

                val index = homePageItem.index
                // rankText shows the 1-based position, e.g. index 0 gives "1".
                it.rankText.text = (if (index != null) index + 1 else null).toString()
                val studioName = item.studio?.name
                val viewCount = item.viewCount
                val views = if (viewCount != null) FormatUtils.formatCount(viewCount) else null
                val publishedAt = item.publishedAt
                val published = if (publishedAt != null) {
                    FormatUtils.formatTimeAgo(publishedAt, ViewHolderUtils.getContext(this).resources, false)
                } else {
                    null
                }
                UiHelpers.setTextOrHide(it.titleText, item.title)
                val meta = s_2.z(
                    "",
                    arrayOf(
                        studioName,
                        if (views != null) ViewHolderUtils.getContext(this).resources.getString(2131952823, views) else null,
                        published
                    )
                )
                UiHelpers.setTextOrHide(it.descriptionText, meta)
                val thumbnail = item.thumbnail
                // With a null thumbnail loadImage is skipped, so the logo keeps its current
                // drawable; unbind sets it to null.
                if (thumbnail != null) {
                    ComposeHelpers.loadImage(it.logo, thumbnail, null, null, null, null, 62)
                }
                TextBinding.setTextOrGone(it.labelText, UiHelpers.getLabel(item))
                if (UiHelpers.shouldHighlight(item)) {
                    it.container.setBackgroundResource(2131230945)
                } else {
                    it.container.background = null
                }
                itemView.onFocusChangeListener = ItemFocusListener(1, this, item)
                // showExtra is read from BannerSource on every bind, whereas viewType 2 applies it
                // once in its constructor.
                it.extraView.visibility = if (!(source as BannerSource).showExtra) View.GONE else View.VISIBLE
            }

            7 -> posterBinding.let {
                val homePageItem = any as HomePageItem
                val item = homePageItem.item
                ComposeHelpers.loadImage(it.poster, item.thumbnail, 2131231612, null, null, null, 60)
                it.title.text = item.title
                // Parses the description as HTML with paragraphs separated by a single line break,
                // then trims surrounding whitespace before display.
                val spanned = Html.fromHtml(item.description, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
                it.description.text = spanned.trim().toString()
                // Categories are joined with the default ", " separator.
                it.categories.text = item.categories.joinToString()
                val startTime = item.startTime
                // startTime is taken as epoch milliseconds and converted in the device's default
                // zone, e.g. a start on day 5 of month 3 there gives dayText "5" and passes 3 to
                // the month string resource; a null startTime sets both texts to null.
                val date =
                    if (startTime != null) LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault()) else null
                it.dayText.text = date?.dayOfMonth?.toString()
                it.monthText.text = if (date != null) {
                    ViewHolderUtils.getContext(this).resources.getString(2131952792, date.monthValue)
                } else {
                    null
                }
                itemView.onFocusChangeListener = FocusHighlighter(this, 11)
                it.overlay.visibility = if ((source as ContentSource).showOverlay) View.VISIBLE else View.GONE
            }

            else -> bannerBinding.let {
                // Handles viewType 8 and any other code not matched above.
                val homePageItem = any as HomePageItem
                val item = homePageItem.item
                ComposeHelpers.loadImage(it.poster, item.thumbnail, null, null, null, null, 62)
                it.title.text = item.title
                val context = ViewHolderUtils.getContext(this)
                val startTime = item.startTime
                // The formatted start date, or null when startTime is null, is the argument of a
                // string resource; below, the title's visibility follows showOverlay.
                it.dateText.text = context.getString(2131951949, if (startTime != null) DateFormats.formatDate(startTime) else null)
                itemView.onFocusChangeListener = FocusHighlighter(this, 13)
                it.title.visibility = if ((source as ContentSource).showOverlay) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Undoes bind for the same viewType: every branch clears the focus listener, and the others
     * also drop images, texts and handlers so a recycled view shows nothing from the previous item
     * before the next bind.
     */
    override fun unbind() {
        when (viewType) {
            0 -> {
                itemView.onFocusChangeListener = null
                cardBinding.iconImage.setImageDrawable(null)
                // Only the divider is hidden here; actionIcon visibility is left as is because
                // bind sets it on each call.
                UiHelpers.hide(cardBinding.divider)
                cardBinding.nameText.text = null
                cardBinding.numberText.text = null
            }

            1 -> actionBinding.let {
                itemView.onFocusChangeListener = null
                it.actionIcon.setOnActionButtonClicked(null)
                it.actionIcon.setActionButtonKeyListener(null)
            }

            2 -> detailBinding.let {
                it.thumbnail.setImageDrawable(null)
                itemView.onFocusChangeListener = null
                it.titleText.text = null
                it.descriptionText.text = null
                it.durationText.text = null
                it.badgeText.text = null
                // The bar is zeroed as well as hidden, so showing it again does not start from the
                // previous item's value.
                val progressBar = it.timeWatchedProgressBar
                progressBar.progress = 0
                UiHelpers.hide(progressBar)
                UiHelpers.hide(it.viewVip)
                // Removing the background here matches bind, which sets or removes it on every
                // call depending on shouldHighlight.
                it.root.background = null
            }

            3 -> titleBinding.let {
                itemView.onFocusChangeListener = null
                it.poster.setImageDrawable(null)
                UiHelpers.hide(it.vipBadge)
                it.title.text = null
            }

            4 -> wideBinding.let {
                itemView.onFocusChangeListener = null
                it.poster.setImageDrawable(null)
                it.title.text = null
                it.subtitle.text = null
            }

            5 -> compactBinding.let {
                itemView.onFocusChangeListener = null
                it.poster.setImageDrawable(null)
                UiHelpers.hide(it.vipBadge)
                it.title.text = null
                it.numberText.text = null
            }

            6 -> fullBinding.let {
                itemView.onFocusChangeListener = null
                it.logo.setImageDrawable(null)
                it.titleText.text = null
                it.descriptionText.text = null
                it.labelText.text = null
                it.rankText.text = null
                it.badgeText.text = null
            }

            7 -> posterBinding.let {
                it.poster.setImageDrawable(null)
                it.title.text = null
                it.description.text = null
                it.categories.text = null
                it.dayText.text = null
                it.monthText.text = null
                itemView.onFocusChangeListener = null
            }

            else -> bannerBinding.let {
                it.poster.setImageDrawable(null)
                it.title.text = null
                it.dateText.text = null
                itemView.onFocusChangeListener = null
            }
        }
    }
}
