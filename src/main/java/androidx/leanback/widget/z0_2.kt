/*
 * Builds the PlayingContent a player needs for one content id, then attaches an ad tag URL to it.
 * The one suspend method picks a loader by content type. VOD kinds and events come from the
 * repository in a, series from the factory in c, and channels and programmes from b. Any other
 * type becomes a failed Result. For channels, the stream URL, programme window and three-digit
 * channel number are worked out here. A successful result then goes through one shared step: when
 * the remote ad config reached through g is enabled, it builds targeting from session,
 * subscription and profile state reached through f, and asks d or e for the tag URL.
 */
package androidx.leanback.widget

import app.plans.SessionHelper as UserRepository
import app.ads.AdsRepositoryHolder
import android.net.Uri
import android.support.v4.media.session.s_2
import androidx.appcompat.view.menu.f_2
import app.cache2.CacheHolder
import app.remote.RemoteConfigReader as ConfigHolder
import app.ads.remoteConfig
import app.ads.getVastAdsConfig
import app.drm.AnalyticsUrlBuilder
import app.drm.ContentRepository
import app.ads.isTypeContentCMS
import app.ads.isTypeContentSport
import app.content2.ContentRepository2
import app.media3.SubtitleParserFactory
import app.coroutine6.PlayingContentFactory
import app.adapter.MultiAdapter as ProfileProvider
import app.adapter.AuthActions as SessionManager
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import app.content.ContentType2
import app.content.Partner
import app.content.SubscriptionStatus
import vn.norsato.seenow.tv.base.UiState
import vast.ActiveSubscriptions
import vast.AgeGroup
import vast.SubscriptionTarget
import serializers.VastAdTargeting
import app.ads.VastAdsSettings as VastAdsConfig
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class z0_2 {
    /**
     * Holds the f_2 passed as configHolder. Its c member is read as the remote config reader whose
     * VAST flag decides whether any ad tag is built.
     */
    @JvmField
    val g: Any

    /**
     * Repository that loads movie VOD, generic VOD and event details.
     */
    @JvmField
    val a: Any

    /**
     * Resolves channels and programmes by alias. Its result is cast to Channel.
     */
    @JvmField
    val b: Any

    /**
     * Builds series content from the channel number and content id.
     */
    @JvmField
    val c: Any

    /**
     * Ads holder whose VAST config and ads repository serve CMS content types.
     */
    @JvmField
    val d: Any

    /**
     * Ads holder used the same way for sport content types.
     */
    @JvmField
    val e: Any

    /**
     * Cache holder whose cache and length members lead to the session, subscription and profile
     * sources used for ad targeting.
     */
    @JvmField
    val f: Any

    /**
     * Each argument is stored in an untyped one-letter field, and the casts in a depend on this
     * exact mapping. Swapping two arguments of the same type, such as the two ads holders, swaps
     * the CMS and sport ad sources with no compile error.
     */
    constructor(
        contentRepository: ContentRepository,
        itemRepository: ContentRepository2,
        channelRepository: PlayingContentFactory,
        vastAdsHolder: AdsRepositoryHolder,
        vastAdsConfigHolder: AdsRepositoryHolder,
        subscriptionHolder: CacheHolder,
        configHolder: f_2,
        subtitleParserFactory: SubtitleParserFactory,
    ) {
        a = contentRepository
        b = itemRepository
        c = channelRepository
        d = vastAdsHolder
        e = vastAdsConfigHolder
        f = subscriptionHolder
        g = configHolder
    }

    /**
     * channelNumber is read only for series, channelId only for channels and programmes, and
     * startAt only for the two VOD kinds. Loader failures are returned unchanged and skip the ad
     * step.
     */
    suspend fun a(
            contentId: String,
            contentType: ContentType2,
            channelNumber: Int?,
            channelId: String?,
            startAt: Long?
    ): Result<PlayingContent> {
        val repository = a as ContentRepository
        // Types without a branch give a failure Result instead of throwing.
        val base: Result<PlayingContent> = when (contentType) {
            // The video is copied with its resume point replaced by startAt when startAt is
            // non-null. A missing video stays null, and peer-to-peer is off for VOD.
            ContentType2.MOVIE_VOD -> repository.fetchMovieVod(contentId)
                    .map { vod ->
                        PlayingContent(
                                id = vod.id,
                                title = vod.title,
                                contentType = ContentType2.MOVIE_VOD,
                                description = vod.description,
                                thumbnailUrl = vod.thumbnailUrl,
                                video = vod.video?.let { it.copy(lastWatchPosition = startAt ?: it.lastWatchPosition) },
                                isP2pEnabled = false,
                                categories = vod.categories,
                                ageRating = vod.ageRating,
                                warningCriteria = vod.warningCriteria,
                                studioProfile = vod.studioProfile,
                                liked = vod.isLiked,
                                likeCount = vod.likeCount,
                                saved = vod.isSaved,
                                viewCount = vod.viewCount,
                                shareUrl = vod.shareUrl,
                                publishedAt = vod.publishedAt,
                                hashTags = vod.hashTags,
                                isLoginRequired = vod.isLoginRequired,
                                requiredSubscriptions = vod.requiredSubscriptions,
                                requiredProducts = vod.requiredProducts,
                        )
                    }
            // Same mapping as movie VOD, apart from the fetch call and the content type written.
            ContentType2.GENERIC_VOD -> repository.fetchGenericVod(contentId)
                    .map { vod ->
                        PlayingContent(
                                id = vod.id,
                                title = vod.title,
                                contentType = ContentType2.GENERIC_VOD,
                                description = vod.description,
                                thumbnailUrl = vod.thumbnailUrl,
                                video = vod.video?.let { it.copy(lastWatchPosition = startAt ?: it.lastWatchPosition) },
                                isP2pEnabled = false,
                                categories = vod.categories,
                                ageRating = vod.ageRating,
                                warningCriteria = vod.warningCriteria,
                                studioProfile = vod.studioProfile,
                                liked = vod.isLiked,
                                likeCount = vod.likeCount,
                                saved = vod.isSaved,
                                viewCount = vod.viewCount,
                                shareUrl = vod.shareUrl,
                                publishedAt = vod.publishedAt,
                                hashTags = vod.hashTags,
                                isLoginRequired = vod.isLoginRequired,
                                requiredSubscriptions = vod.requiredSubscriptions,
                                requiredProducts = vod.requiredProducts,
                        )
                    }
            // Series loading is handed over whole, and its Result goes straight to the ad step.
            ContentType2.SERIES -> (c as PlayingContentFactory).toPlayingContent(channelNumber, contentId)
            // A channel and a programme build the same channel content, typed CHANNEL.
            ContentType2.CHANNEL, ContentType2.PROGRAMME -> (b as ContentRepository2).fetchDetailsByAlias(contentId, channelId)
                    .map { it as Channel }
                    .map { channel ->
                        val schedule = channel.programmes
                        // When channelId is given, it is matched against each programme's
                        // programId, and no match leaves program null. Without channelId the first
                        // schedule entry is taken, or null for an empty schedule.
                        val program: ScheduleProgramItem? = if (channelId != null) {
                            schedule.firstOrNull { it.programId == channelId }
                        } else {
                            schedule.firstOrNull()
                        }
                        // Without a program, or while it is on air, the plain live stream is played
                        val isOnAir = if (program != null) {
                            val now = s_2.B()
                            // On air means start <= now < end, with now taken from s_2.B(). With
                            // start 100 and end 200, now 100 is on air and now 200 is not.
                            !(program.startTimeLong > now || now >= program.endTimeLong)
                        } else {
                            true
                        }
                        val channelVideo: TVChannelVideo = channel.video
                        val playbackUrl: String? = if (isOnAir) {
                            channelVideo.liveUrl
                        } else {
                            // Other programs are requested by their time window, in seconds
                            val start = program?.startTimeLong
                            val end = program?.endTimeLong
                            // The time window is appended to the live URL as query parameters, and
                            // any parameters the URL already has are kept.
                            val builder = Uri.parse(channelVideo.liveUrl).buildUpon()
                            if (start != null) {
                                // Integer division drops the remainder, so 90500 becomes 90.
                                builder.appendQueryParameter("startTime", (start / 1000).toString())
                            }
                            if (end != null) {
                                builder.appendQueryParameter("stopTime", (end / 1000).toString())
                            }
                            builder.toString()
                        }
                        // Channels carry no duration, so it is 0. Null selector URLs are dropped.
                        val video = Video(
                                playUrl = playbackUrl ?: channelVideo.liveUrl,
                                duration = 0L,
                                isDrmEnabled = channelVideo.isDrmEnabled,
                                selectorUrls = channelVideo.selectorUrls.filterNotNull(),
                                drmLicenseToken = channelVideo.drmLicenseToken,
                                drmProvider = channelVideo.drmProvider,
                        )
                        // A missing number counts as 0 and shows as 000. For example, 7 gives 007,
                        // 42 gives 042, 123 gives 123, and 1000 or more keeps all its digits.
                        val number = channel.number ?: 0
                        // Channel numbers are shown with three digits
                        val channelNumberText = if (number < 10) {
                            "00$number"
                        } else if (number >= 100) {
                            number.toString()
                        } else {
                            "0$number"
                        }
                        // isLive is forced true when no channelId was passed, even if the first
                        // programme lies outside its window and the URL carries startTime and
                        // stopTime. With a channelId, isLive follows isOnAir. Partner UNKNOWN is
                        // stored as null.
                        PlayingContent(
                                id = channel.id,
                                title = channel.title,
                                contentType = ContentType2.CHANNEL,
                                thumbnailUrl = channel.logoURL,
                                video = video,
                                isP2pEnabled = channel.isP2pEnabled,
                                categories = emptyList(),
                                studioProfile = channel.studioProfile,
                                liked = channel.isFavorite == true,
                                isLoginRequired = channel.isLoginRequired,
                                requiredSubscriptions = channel.requiredSubscriptions,
                                requiredProducts = channel.requiredProducts,
                                startTimestamp = program?.startTimeLong,
                                endTimestamp = program?.endTimeLong,
                                isLive = if (channelId == null) true else isOnAir,
                                channelNumber = channelNumberText,
                                channelCanCatchup = channel.canCatchUp == true,
                                canStartOver = channel.canStartOver == true,
                                epgId = program?.programId,
                                epgName = program?.programName,
                                epgCatchupEnabled = program?.catchUpEnabled,
                                channelPartner = channel.partner.takeIf { it != Partner.UNKNOWN },
                                channelCampaign = channel.highestCampaign,
                                channelName = channel.title,
                        )
                    }
            // Events are loaded through fetchCategory on the same repository, and their live video
            // is used as it is.
            ContentType2.EVENT -> repository.fetchCategory(contentId)
                    .map { event ->
                        val startTime = event.startTimestamp
                        // A start of 1000 and an end of 4600 give an eventDuration of 3600.
                        val endTime = event.endTime
                        // Events are always marked live. eventDuration is end minus start in the
                        // events' own time unit.
                        PlayingContent(
                                id = event.id,
                                title = event.title,
                                contentType = ContentType2.EVENT,
                                description = event.contentDescription,
                                thumbnailUrl = event.thumbnailUrl,
                                video = event.liveVideo,
                                isP2pEnabled = event.isP2pEnabled,
                                categories = event.categories.map { it.title },
                                ageRating = event.ageRating,
                                studioProfile = event.studioProfile,
                                liked = event.isLiked,
                                likeCount = event.likeCount,
                                shareUrl = event.shareUrl,
                                isLoginRequired = event.isLoginRequired,
                                startTimestamp = startTime,
                                endTimestamp = endTime,
                                eventDuration = endTime - startTime,
                                isLive = true,
                                liveEventCanStartOver = event.canStartOver,
                                eventChannelId = event.channelId,
                                channelName = event.channelName,
                                channelPartner = event.channelPartner,
                                channelCampaign = event.channelCampaign,
                        )
                    }
            else -> Result.failure(IllegalArgumentException("Unsupported content type for playing: $contentType"))
        }

        // Runs only for a successful base. Result.map does not catch, so an exception thrown in
        // this block, such as a failed cast, propagates out of the function instead of becoming a
        // failure Result. When the global VAST flag is off, adTagUrl is set to null.
        return base.map { playingContent ->
            val url = if (((g as f_2).c as ConfigHolder).remoteConfig.getVastAdsConfig().enable) {
                val type = playingContent.contentType
                val category = playingContent.categories
                // Two levels of CacheHolder are walked. The outer holder's length yields the
                // profile provider and its cache yields an inner holder. The inner holder's cache
                // and length give the session actions and the subscription source.
                val targetingHolder = f as CacheHolder
                val subscriptionHolder = targetingHolder.cache as CacheHolder
                val isLoggedIn = (subscriptionHolder.cache as SessionManager).isUserRole()
                val activeSubscriptions = (subscriptionHolder.length as UserRepository).getSubscriptions()
                        .filter { it.status == SubscriptionStatus.ACTIVE }
                // The target is GUEST when the role check fails, the active list when the user is
                // logged in with at least one ACTIVE entry, and FREE otherwise. Subscriptions are
                // fetched and filtered even for guests.
                val subscription = if (!isLoggedIn) {
                    SubscriptionTarget.GUEST
                } else if (activeSubscriptions.isNotEmpty()) {
                    ActiveSubscriptions(activeSubscriptions)
                } else {
                    SubscriptionTarget.FREE
                }
                val profileProvider = targetingHolder.length as ProfileProvider
                // Age group from the birth year in the user profile; any failure leaves it unset
                val ageGroup: AgeGroup? = runCatching {
                    // The profile is read only from a UiState.Success session value. Any other
                    // state, or data of another type, leaves the age group null.
                    val profile: UserProfileV2 =
                            ((profileProvider.delegate as UserRepository).session.state.value as? UiState.Success<*>)?.data as UserProfileV2?
                                    ?: return@runCatching null
                    val birthday = profile.dob
                    // A blank dob skips parsing. Otherwise a strict yyyy-MM-dd parse rejects a
                    // month such as 13 instead of rolling it over, and any parse error yields
                    // null.
                    val date: Date? = if (birthday.isBlank()) {
                        null
                    } else {
                        runCatching {
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            format.isLenient = false
                            format.parse(birthday)
                        }.getOrNull()
                    }
                    if (date == null) {
                        return@runCatching null
                    }
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val birthYear = calendar.get(Calendar.YEAR)
                    // Age is the difference of calendar years only, so someone whose birthday has
                    // not yet come this year is counted one year older.
                    val age = Calendar.getInstance().get(Calendar.YEAR) - birthYear
                    // The first entry in declaration order wins, and a group with no maxAge is
                    // open-ended. If an open group with minAge 18 came before a group 25..34, age
                    // 30 would land in the open group.
                    AgeGroup.entries.firstOrNull { group ->
                        val maxAge = group.maxAge
                        if (maxAge == null) age >= group.minAge else group.minAge <= age && age <= maxAge
                    }
                }.getOrNull()
                // Blank titles are sent as no title. The programme name is kept only when s_2.w
                // accepts it.
                val contentTitle = playingContent.title.takeIf { !it.isBlank() }
                val contentCategory = playingContent.epgName.takeIf { s_2.w(it) }
                // Arguments are positional, so their order must match the VastAdTargeting
                // constructor: subscription, age group, categories, type, id, title, programme
                // name.
                val targeting =
                        VastAdTargeting(
                                subscription,
                                ageGroup,
                                category,
                                type,
                                playingContent.id,
                                contentTitle,
                                contentCategory
                        )
                // CMS is tested before sport, so a type that satisfies both uses holder d. Other
                // types get no tag.
                when {
                    type.isTypeContentCMS -> {
                        val vastAdsConfig: VastAdsConfig = (d as AdsRepositoryHolder).remoteConfig.getVastAdsConfig()
                        // Live CMS content uses urlLive and everything else uses url. When s_2.y
                        // rejects the chosen URL (blank), the tag stays null.
                        val rawUrl = if (playingContent.isLive) vastAdsConfig.urlLive else vastAdsConfig.url
                        // The tag is built by the ads repository of the same holder that supplied
                        // the config.
                        if (s_2.w(rawUrl)) d.adsRepository.buildAnalyticsUrl(rawUrl, targeting) else null
                    }

                    type.isTypeContentSport -> {
                        // Sport content always uses sportUrl, whether it is live or not.
                        val vastAdsConfig: VastAdsConfig = (e as AdsRepositoryHolder).remoteConfig.getVastAdsConfig()
                        val rawUrl = vastAdsConfig.sportUrl
                        if (s_2.w(rawUrl)) e.adsRepository.buildAnalyticsUrl(rawUrl, targeting) else null
                    }

                    else -> null
                }
            } else null
            // Only adTagUrl changes, and every other field from the loader is kept.
            playingContent.copy(
                    adTagUrl = url,
            )
        }
    }

}
