/*
 * Renders one list row in one of eight view types, and the integer viewType fixed at construction
 * picks both the inflated layout and the matching view binding. The constructor passes
 * layoutRes(viewType) to BaseViewHolder. bindings holds a lazy value that binds itemView the first
 * time a typed accessor such as cardBinding or profileBinding reads it. bind casts the incoming
 * data to the model its viewType expects, fills the views and installs a FocusHighlighter as the
 * focus listener; unbind clears images, text and that listener for the same type. Each typed
 * accessor casts bindings.value, so reading one that does not match the viewType throws
 * ClassCastException.
 */
package app.presenter

import android.support.v4.media.session.s_2
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding2.CardButtonBinding as ItemButtonBinding
import app.binding2.ItemCardBinding
import app.binding2.ItemEpgNewBinding
import app.binding2.ThumbnailItemBinding as ItemImageTextBinding
import app.binding2.ProfileItemBinding as ItemProfileBinding
import app.binding2.CardButtonCopyBinding as ItemProfileWatchlistBinding
import app.binding2.TwoTextBinding as ItemSearchAutoCompleteBinding
import app.binding2.ShimmerPlaceholderBinding as ItemShimmerPlaceholderBinding
import app.content.ContentType2
import app.extensions.context
import app.home.HomePageItem
import app.home.presenters.FocusHighlighter
import app.home.presenters.PresenterItem
import app.image.loadImage
import app.overview.buildRemainingLabel
import app.overview.getCurrentViewTime
import app.overview.getPlayerTypeName
import app.overview.hasPremiumAccess
import app.overview.hideView
import app.overview.isPlanInactive
import app.overview.showText
import app.time.formatTimeHm
import app.time.formatYear
import app.overview.OverviewFormats as AppUtils
import app.ui.helpers.setTextOrHide
import app.ui.helpers.styleEmptyLabel
import app.ui.helpers.styleErrorLabel
import app.ui.helpers.styleWarningLabel
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem

/**
 * A holder's viewType never changes, so bind and unbind always take the same branch and use the
 * same binding.
 */
class ContentViewHolder(
    parent: ViewGroup,
    val viewType: Int
) : BaseViewHolder(parent, layoutRes(viewType)) {

    // One binding per view type, bound on first use.
    val bindings: Lazy<Any> = when (viewType) {
        VIEW_TYPE_AUTOCOMPLETE -> lazy { ItemSearchAutoCompleteBinding.bind(itemView) }
        VIEW_TYPE_EPG -> lazy { ItemEpgNewBinding.bind(itemView) }
        VIEW_TYPE_LOADING -> lazy { ItemShimmerPlaceholderBinding.bind(itemView) }
        VIEW_TYPE_BASIC -> lazy { ItemProfileWatchlistBinding.bind(itemView) }
        VIEW_TYPE_IMAGE -> lazy { ItemProfileBinding.bind(itemView) }
        VIEW_TYPE_OPTION -> lazy { ItemButtonBinding.bind(itemView) }
        // This branch passes a PlanItemBinding instance as the lazy initializer instead of a
        // lambda, so whatever it produces becomes bindings.value for viewType 7.
        VIEW_TYPE_THUMBNAIL -> lazy(PlanItemBinding(this, 0))
        else -> lazy { ItemCardBinding.bind(itemView) }
    }

    /**
     * data must be the model type this holder's viewType expects; a wrong type or null fails the
     * unchecked cast with an exception instead of being skipped.
     */
    override fun bind(data: Any?) {
        when (viewType) {
            VIEW_TYPE_CARD -> {
                val source = data as HomePageItem
                val item = source.item
                // Prefers the live image and falls back to the thumbnail, so for an item with no
                // liveImageURL both images show the same thumbnail.
                val imageUrl = item.liveImageURL ?: item.thumbnailUrl

                cardBinding.imgRight.loadImage(imageUrl)
                cardBinding.imgLeft.loadImage(
                    item.thumbnailUrl,
                    R.drawable.bg_placeholder,
                    R.drawable.bg_placeholder,
                )
                // Uses the programme title when present, otherwise the item title.
                cardBinding.txtPrimary.text = item.programmeTitle ?: item.title

                // A missing timestamp stays null here, unlike the EPG branch, which substitutes an
                // empty string.
                val startTimestamp = item.startTimestamp?.formatTimeHm()
                val endTimestamp = item.stopTimestamp?.formatTimeHm()
                // The show-time string is built only when both s_2.w checks pass; otherwise
                // setTextOrHide receives null.
                cardBinding.txtSecondary.setTextOrHide(
                    (startTimestamp to endTimestamp)
                        .takeIf { s_2.w(startTimestamp) && s_2.w(endTimestamp) }
                        ?.let { (start, end) ->
                            context.resources.getString(
                                R.string.movie_show_time,
                                start,
                                end,
                            )
                        }
                )
                // Each branch installs FocusHighlighter with a different integer code; unbind sets
                // the listener back to null.
                itemView.onFocusChangeListener = FocusHighlighter(this, 2)
            }

            VIEW_TYPE_AUTOCOMPLETE -> {
                val autoCompleteItem = data as AutoCompleteItem
                // The language field takes priority, and the text field is shown only when
                // language is null.
                titleBinding.txtSecond.text = autoCompleteItem.language ?: autoCompleteItem.text
                itemView.onFocusChangeListener = FocusHighlighter(this, 4)
            }

            VIEW_TYPE_EPG -> {
                val channel = data as HomePageItem
                val item = channel.item
                rowBinding.imgEpgChannelLogo.loadImage(item.channel?.logoURL)
                rowBinding.txtEpgChannelTitle.text = item.title
                // Missing times become empty strings, so home_block_channel_program_desc is always
                // set here, while the card branch passes null to setTextOrHide instead.
                val startTimestamp = item.startTimestamp?.formatTimeHm() ?: ""
                val endTimestamp = item.stopTimestamp?.formatTimeHm() ?: ""
                rowBinding.txtEpgTimeRange.text = context.getString(
                    R.string.home_block_channel_program_desc,
                    startTimestamp, endTimestamp
                )
                // The poster comes from the channel's liveImageURL, not from the item's own image
                // fields.
                rowBinding.imgEpgPoster.loadImage(item.channel?.liveImageURL)
                itemView.onFocusChangeListener = FocusHighlighter(this, 5)
            }

            // The shimmer starts on bind and is stopped in unbind; this type installs no focus
            // listener.
            VIEW_TYPE_LOADING -> {
                (bindings.value as ItemShimmerPlaceholderBinding).shimmerView.startShimmer()
            }

            VIEW_TYPE_BASIC -> {
                // The cast only checks the type; no views are filled for this type.
                data as PresenterItem
                itemView.onFocusChangeListener = FocusHighlighter(this, 6)
            }

            VIEW_TYPE_IMAGE -> {
                val overviewItem = data as OverviewItem
                val type = overviewItem.contentType
                val channelInfo = overviewItem.channel
                val gridImageUrl = overviewItem.thumbnailUrl
                // Channels fall back from the live poster to the thumbnail. Other types load only
                // a non-null thumbnail, so with a null thumbnail the avatar keeps the empty
                // drawable that unbind left.
                when (type) {
                    ContentType2.CHANNEL -> {
                        val channelPosterUrl = channelInfo?.liveImageURL ?: gridImageUrl
                        profileBinding.imgAvatar.loadImage(channelPosterUrl)
                    }

                    else -> {
                        gridImageUrl?.let { profileBinding.imgAvatar.loadImage(it) }
                    }
                }
                // Studios are fitted whole inside the avatar, and every other type is cropped to
                // fill it.
                val avatarScaleType = when (type) {
                    ContentType2.STUDIO -> ImageView.ScaleType.FIT_CENTER
                    else -> ImageView.ScaleType.CENTER_CROP
                }
                profileBinding.imgAvatar.scaleType = avatarScaleType

                // The background is set in both branches because the holder is reused and could
                // still carry the disabled-plan background from an earlier item.
                if (overviewItem.isPlanInactive()) {
                    profileBinding.flAvatar.setBackgroundResource(R.drawable.bg_placeholder_disable_plan)
                } else {
                    profileBinding.flAvatar.background = null
                }

                // For programs with a channel, the title is prefixed, e.g. channel "News" and
                // title "Morning" give "News - Morning"; without a channel it stays "Morning".
                var actionText = overviewItem.title
                if (type == ContentType2.PROGRAM) {
                    val builder = StringBuilder()
                    if (channelInfo != null) {
                        builder.append(channelInfo.title)
                        builder.append(" - ")
                    }
                    actionText = builder.append(actionText).toString()
                }
                profileBinding.txtAction.setTextOrHide(actionText)

                // Premium badge is shown or removed on every bind, so a recycled row never keeps a
                // stale badge.
                val visibility = if (overviewItem.hasPremiumAccess()) View.VISIBLE else View.GONE
                profileBinding.imgPremium.visibility = visibility

                // txtName is always handed null in this branch.
                profileBinding.txtName.setTextOrHide(null)
                val itemCount = overviewItem.itemCount
                // Chosen by contentType ordinal: 3 and 4 format itemCount into two different
                // strings, 7 and 8 show nothing, and any other ordinal shows the current view time
                // through formatDuration; a null count or time yields null.
                profileBinding.txtCountEpisode.setTextOrHide(
                    when (type.ordinal) {
                        3 -> itemCount?.let { context.getString(R.string.text_n_of_items, it) }
                        4 -> itemCount?.let { context.getString(R.string.home_episode_japan_desc, it) }
                        7, 8 -> null
                        else -> overviewItem.getCurrentViewTime()
                            ?.let { AppUtils.formatDuration(it) }
                    }
                )
                // txtTime starts hidden on every bind and is made visible again only in the
                // ordinal-7 branch below.
                profileBinding.llWatchHistory.visibility = View.VISIBLE
                profileBinding.txtTime.visibility = View.GONE

                val studioProfile = overviewItem.studioProfile
                // Ordinal 6 yields a start-end string only when both timestamps exist (each passed
                // to s_2.C with the "HH:mm" pattern), 7 yields the channel title, and all others
                // yield the studio title.
                val subtitle = when (type.ordinal) {
                    6 -> overviewItem.startTimestamp
                        ?.let { startTimestamp ->
                            overviewItem.stopTimestamp
                                ?.let { endTimestamp ->
                                    context.getString(
                                        R.string.movie_show_time,
                                        s_2.C(startTimestamp, "HH:mm"),
                                        s_2.C(endTimestamp, "HH:mm"),
                                    )
                                }
                        }
                    7 -> channelInfo?.title
                    else -> studioProfile?.title
                }
                val publicationTimestamp = overviewItem.publicationTimestamp
                // Null when the item has no publication timestamp; only the default branch below
                // uses it.
                val timestamp = publicationTimestamp
                    ?.let {
                        AppUtils.formatRelativeTime(
                            it,
                            context.resources,
                            false,
                        )
                    }
                val targetViewsCount = overviewItem.viewCount
                // Selects what txtCountdownTitle shows; the ordinals match those used for the
                // count line above.
                when (type.ordinal) {
                    4 -> {
                        // Reads the studio title directly, which equals subtitle for this ordinal.
                        val description: String? = studioProfile?.title
                        val formattedViews = targetViewsCount
                            ?.let { AppUtils.formatCompactNumber(it) }
                        val relativeTime = publicationTimestamp
                            ?.let {
                                AppUtils.formatRelativeTime(
                                    it,
                                    context.resources,
                                    false,
                                )
                            }
                        // Nulls are dropped before joining with newlines, so a missing studio
                        // title leaves only the views and time line; e.g. "Studio A" plus a second
                        // line "X" gives "Studio A\nX".
                        val lines = arrayOf(
                            description,
                            s_2.z(
                                "",
                                arrayOf(
                                    formattedViews?.let { viewsCount ->
                                        context.resources.getString(R.string.text_n_views, viewsCount)
                                    },
                                    relativeTime,
                                )
                            ),
                        )
                        // Uses showText here, while the default branch uses setTextOrHide for the
                        // same view.
                        profileBinding.txtCountdownTitle.showText(
                            lines.filterNotNull().joinToString("\n")
                        )
                    }

                    6 -> {
                        profileBinding.txtCountdownTitle.showText(subtitle)
                    }

                    7 -> {
                        // An empty channel title is turned into null so the joined text does not
                        // start with a blank line; with no title, only the remaining-time label is
                        // shown.
                        val channelTitle = channelInfo?.title ?: ""
                        val leftTimeText = overviewItem.buildRemainingLabel(context.resources)
                        profileBinding.txtCountdownTitle.showText(
                            arrayOf(if (channelTitle.isNotEmpty()) channelTitle else null, leftTimeText)
                                .filterNotNull()
                                .joinToString("\n")
                        )

                        // isLive is checked first, then isUpcoming, then isEnded, so an item that
                        // reports more than one state takes the first matching style; if none
                        // match, txtTime is hidden again.
                        profileBinding.txtTime.visibility = View.VISIBLE
                        when {
                            overviewItem.isLive() -> profileBinding.txtTime.styleErrorLabel()
                            overviewItem.isUpcoming() -> profileBinding.txtTime.styleWarningLabel()
                            overviewItem.isEnded() -> profileBinding.txtTime.styleEmptyLabel()
                            else -> profileBinding.txtTime.hideView()
                        }
                    }

                    8 -> {
                        // Ordinal 8 shows no countdown text at all.
                        profileBinding.txtCountdownTitle.hideView()
                    }

                    else -> {
                        // Default: the subtitle line followed by the views and relative-time line,
                        // with nulls dropped before the newline join.
                        val formattedViews = targetViewsCount
                            ?.let { AppUtils.formatCompactNumber(it) }
                        val lines = arrayOf(
                            subtitle,
                            s_2.z(
                                "",
                                arrayOf(
                                    formattedViews?.let { viewsCount ->
                                        context.resources.getString(R.string.text_n_views, viewsCount)
                                    },
                                    timestamp,
                                )
                            ),
                        )
                        profileBinding.txtCountdownTitle.setTextOrHide(
                            lines.filterNotNull().joinToString("\n")
                        )
                    }
                }

                // Same pattern as the other branches: the focus listener is replaced on each bind.
                itemView.onFocusChangeListener = FocusHighlighter(this, 7)
            }

            VIEW_TYPE_OPTION -> {
                data as PresenterItem
                itemView.onFocusChangeListener = FocusHighlighter(this, 9)
            }

            else -> {
                // Reached for VIEW_TYPE_THUMBNAIL and for any viewType value not listed above.
                val source = data as HomePageItem
                val overviewItem = source.item
                contentBinding.imgPremium.visibility =
                    if (overviewItem.hasPremiumAccess()) View.VISIBLE else View.GONE
                contentBinding.imgThumbnail.loadImage(overviewItem.thumbnailUrl)

                // Title art, when present, takes the place of the text title and the description;
                // both are hidden when it exists.
                val isTitleArtMissing = overviewItem.titleArtUrl.isNullOrBlank()

                // The fourth argument, PlanItemBinding(this, 1), is handed to loadImage alongside
                // the two placeholder drawables.
                contentBinding.imgPoster.loadImage(
                    overviewItem.titleArtUrl,
                    R.drawable.bg_placeholder,
                    R.drawable.bg_placeholder,
                    PlanItemBinding(this, 1),
                )
                contentBinding.txtTitle.text = overviewItem.title
                contentBinding.txtTitle.visibility = if (isTitleArtMissing) View.VISIBLE else View.GONE

                // A null player type name hides txtVersion and also selects the empty separator
                // for the caption below.
                val versionName = overviewItem.getPlayerTypeName()
                val showSubtitle = versionName != null

                contentBinding.txtVersion.setTextOrHide(versionName)

                val publicationTimestamp = overviewItem.publicationTimestamp
                // Events never show a publication year, even when they have a timestamp.
                val publishedTime =
                    if (overviewItem.contentType != ContentType2.EVENT && publicationTimestamp != null) {
                        publicationTimestamp.formatYear()
                    } else {
                        null
                    }
                // Keeps at most two categories, joined with the default ", " separator; e.g.
                // ["Drama", "Action", "Comedy"] gives "Drama, Action".
                val categoriesNames = overviewItem.categories?.take(2)?.joinToString()
                // s_2.z receives "  •  " as its first argument when a version name is shown,
                // otherwise "".
                contentBinding.txtCaption.setTextOrHide(
                    s_2.z(
                        if (showSubtitle) "  •  " else "",
                        arrayOf(publishedTime, categoriesNames)
                    )
                )

                // Html.fromHtml with FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH turns the HTML into
                // plain text with single line breaks between paragraphs, and trim strips the outer
                // whitespace.
                val description = overviewItem.description
                    ?.let { Html.fromHtml(it, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).trim().toString() }
                contentBinding.txtDescription.setTextOrHide(description)

                // Assigned after setTextOrHide, so this line decides the description's final
                // visibility.
                contentBinding.txtDescription.visibility = if (isTitleArtMissing) View.VISIBLE else View.GONE

                itemView.onFocusChangeListener = FocusHighlighter(this, 12)
            }
        }
    }

    /**
     * Mirrors bind for the same viewType, clearing images, text and the focus listener so a
     * recycled holder shows nothing stale before its next bind.
     */
    override fun unbind() {
        when (viewType) {
            VIEW_TYPE_CARD -> {
                cardBinding.imgRight.setImageDrawable(null)
                cardBinding.imgLeft.setImageDrawable(null)
                cardBinding.txtPrimary.text = null
                cardBinding.txtSecondary.text = null
                itemView.onFocusChangeListener = null
            }

            VIEW_TYPE_AUTOCOMPLETE -> {
                itemView.onFocusChangeListener = null
                titleBinding.txtSecond.text = null
                titleBinding.txtSecond.background = null
            }

            VIEW_TYPE_EPG -> {
                rowBinding.imgEpgChannelLogo.setImageDrawable(null)
                rowBinding.imgEpgPoster.setImageDrawable(null)
                rowBinding.txtEpgChannelTitle.text = null
                rowBinding.txtEpgTimeRange.text = null
                itemView.onFocusChangeListener = null
            }

            VIEW_TYPE_LOADING -> {
                (bindings.value as ItemShimmerPlaceholderBinding).shimmerView.stopShimmer()
            }

            VIEW_TYPE_BASIC -> {
                itemView.onFocusChangeListener = null
            }

            // Visibility, scale type and the flAvatar background are not reset here; bind assigns
            // each of them on every call.
            VIEW_TYPE_IMAGE -> {
                profileBinding.imgAvatar.setImageDrawable(null)
                profileBinding.txtAction.text = null
                profileBinding.txtName.text = null
                profileBinding.txtCountdownTitle.text = null
                profileBinding.txtCountEpisode.text = null
                profileBinding.txtTime.text = null
                itemView.onFocusChangeListener = null
            }

            VIEW_TYPE_OPTION -> {
                itemView.onFocusChangeListener = null
            }

            else -> {
                contentBinding.imgThumbnail.setImageDrawable(null)
                contentBinding.imgPoster.setImageDrawable(null)
                contentBinding.txtTitle.text = null
                contentBinding.txtVersion.text = null
                contentBinding.txtCaption.text = null
                contentBinding.txtDescription.text = null
                itemView.onFocusChangeListener = null
            }
        }
    }

    /**
     * Each accessor casts bindings.value on every read, and the first read of any of them triggers
     * the lazy bind of itemView.
     */
    val cardBinding get() = bindings.value as ItemCardBinding
    val titleBinding get() = bindings.value as ItemSearchAutoCompleteBinding
    val rowBinding get() = bindings.value as ItemEpgNewBinding
    val profileBinding get() = bindings.value as ItemProfileBinding
    val contentBinding get() = bindings.value as ItemImageTextBinding
    val loadingBinding get() = bindings.value as ItemButtonBinding
    /**
     * Untyped access to the same binding, for callers that cast it themselves.
     */
    val binding: Any get() = bindings.value

    companion object {
        /**
         * Values passed as viewType; they select the layout, the binding and the bind/unbind
         * branch.
         */
        const val VIEW_TYPE_CARD = 0
        const val VIEW_TYPE_AUTOCOMPLETE = 1
        const val VIEW_TYPE_EPG = 2
        const val VIEW_TYPE_LOADING = 3
        const val VIEW_TYPE_BASIC = 4
        const val VIEW_TYPE_IMAGE = 5
        const val VIEW_TYPE_OPTION = 6
        const val VIEW_TYPE_THUMBNAIL = 7

        /**
         * Called from the constructor's superclass call. VIEW_TYPE_CARD and any unlisted value
         * both map to item_card.
         */
        private fun layoutRes(viewType: Int): Int = when (viewType) {
            VIEW_TYPE_AUTOCOMPLETE -> R.layout.item_search_autocomplete
            VIEW_TYPE_EPG -> R.layout.item_epg_new
            VIEW_TYPE_LOADING -> R.layout.item_shimmer_placeholder
            VIEW_TYPE_BASIC -> R.layout.item_profile_watchlist
            VIEW_TYPE_IMAGE -> R.layout.item_profile
            VIEW_TYPE_OPTION -> R.layout.item_button
            VIEW_TYPE_THUMBNAIL -> R.layout.item_image_text
            else -> R.layout.item_card
        }
    }
}
