package androidx.leanback.widget

import account.UserRepository
import app.ads.AdsRepositoryHolder
import android.net.Uri
import android.support.v4.media.session.s_2
import android.transition.Scene
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.f_2
import app.cache2.CacheHolder
import config.ConfigHolder
import app.drm.AnalyticsUrlBuilder
import app.drm.ContentRepository
import extensions.isTypeContentCMS
import extensions.isTypeContentSport
import app.content2.ContentRepository2
import app.media3.SubtitleParserFactory
import app.coroutine6.PlayingContentFactory
import session.ProfileProvider
import session.SessionManager
import source.DataSource
import store.DataStore
import timing.Debouncer
import app.content.ContentType2
import app.content.Partner
import app.content.SubscriptionStatus
import util.dataOrNull
import vast.ActiveSubscriptions
import vast.AgeGroup
import vast.SubscriptionTarget
import serializers.VastAdTargeting
import serializers.VastAdsConfig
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

/**
 * The seven fields have a different role under each constructor. Method a casts them to the types
 * taken by the first constructor, so it only works on an instance built that way; otherwise the
 * casts throw ClassCastException.
 */
class z0_2 {
    @JvmField
    val g: Any

    @JvmField
    val a: Any

    @JvmField
    val b: Any

    @JvmField
    val c: Any

    @JvmField
    val d: Any

    @JvmField
    val e: Any

    @JvmField
    val f: Any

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
     * Both views must be non-null. g is assigned before the check, so a null view still throws
     * after g has been built.
     */
    constructor(sceneRoot: ViewGroup?, titleView: View?) {
        g = f_2(this)
        if (sceneRoot == null || titleView == null) {
            throw IllegalArgumentException("Views may not be null")
        }
        a = sceneRoot
        b = titleView
        c = TransitionInflater.from(sceneRoot.context).inflateTransition(2132148238)
        d = TransitionInflater.from(sceneRoot.context).inflateTransition(2132148237)
        // The two scenes share sceneRoot and differ only in their enter action, y0_2 with 0 or 1.
        val sceneWithTitle = Scene(sceneRoot)
        sceneWithTitle.setEnterAction(y0_2(this, 0))
        e = sceneWithTitle
        val sceneWithoutTitle = Scene(sceneRoot)
        sceneWithoutTitle.setEnterAction(y0_2(this, 1))
        f = sceneWithoutTitle
    }

    /**
     * The Debouncer is stored in g and wrapped around ProfileProvider(this, 4), so it holds a
     * reference back to this instance.
     */
    constructor(
        firstSource: DataSource,
        secondSource: DataSource,
        thirdSource: DataSource,
        fourthSource: DataSource,
        firstStore: DataStore,
        secondStore: DataStore,
    ) {
        g = Debouncer.create(150, ProfileProvider(this, 4))
        a = firstSource
        b = secondSource
        c = thirdSource
        d = fourthSource
        e = firstStore
        f = secondStore
    }

    /**
     * Any failed repository Result is returned as is. The ad tag is worked out only for a
     * successful result.
     */
    suspend fun a(
            contentId: String,
            contentType: ContentType2,
            channelNumber: Int?,
            channelId: String?,
            startAt: Long?
    ): Result<PlayingContent> {
        val repository = a as ContentRepository
        // Branches are chosen by the enum ordinal, not the constant, so reordering ContentType2
        // changes which repository is called. Ordinals without a branch give a failure Result
        // instead of throwing.
        val base: Result<PlayingContent> = when (contentType.ordinal) {
            // For both VOD kinds, a non-null startAt replaces the stored video position. A null
            // startAt keeps the stored one.
            0 -> repository.getMovieVod(contentId)
                    .map { vod ->
                        PlayingContent(
                                id = vod.id,
                                name = vod.name,
                                type = ContentType2.MOVIE_VOD,
                                description = vod.description,
                                imageUrl = vod.imageUrl,
                                video = vod.video?.let { it.copy(position = startAt ?: it.position) },
                                isPremium = false,
                                category = vod.category,
                                ageRating = vod.ageRating,
                                studio = vod.studio,
                                isFollowed = vod.isFollowed,
                                totalEpisodes = vod.totalEpisodes,
                                accessTier = vod.accessTier,
                                tags = vod.tags,
                                isWatched = vod.isWatched,
                                shareUrl = vod.shareUrl,
                                duration = vod.duration,
                                hideAds = vod.hideAds,
                                audioTracks = vod.audioTracks,
                                subtitles = vod.subtitles,
                                genres = vod.genres,
                        )
                    }
            1 -> repository.getGenericVod(contentId)
                    .map { vod ->
                        PlayingContent(
                                id = vod.id,
                                name = vod.name,
                                type = ContentType2.GENERIC_VOD,
                                description = vod.description,
                                imageUrl = vod.imageUrl,
                                video = vod.video?.let { it.copy(position = startAt ?: it.position) },
                                isPremium = false,
                                category = vod.category,
                                ageRating = vod.ageRating,
                                studio = vod.studio,
                                isFollowed = vod.isFollowed,
                                totalEpisodes = vod.totalEpisodes,
                                accessTier = vod.accessTier,
                                tags = vod.tags,
                                isWatched = vod.isWatched,
                                shareUrl = vod.shareUrl,
                                duration = vod.duration,
                                hideAds = vod.hideAds,
                                audioTracks = vod.audioTracks,
                                subtitles = vod.subtitles,
                                genres = vod.genres,
                        )
                    }
            3 -> (c as PlayingContentFactory).toPlayingContent(channelNumber, contentId)
            // Ordinals 6 and 8 build the same channel content, typed CHANNEL.
            6, 8 -> (b as ContentRepository2).getChannel(contentId, channelId)
                    .map { channel ->
                        val schedule = channel.schedule
                        // With a channelId the program is the schedule item whose id matches it,
                        // which may be none. Without one it is the first item, or none on an empty
                        // schedule.
                        val program: ScheduleProgramItem? = if (channelId != null) {
                            schedule.firstOrNull { it.id == channelId }
                        } else {
                            schedule.firstOrNull()
                        }
                        // Without a program, or while it is on air, the plain live stream is played
                        val isOnAir = if (program != null) {
                            val now = s_2.B()
                            // A program counts as on air when startTime <= now < endTime. With
                            // start 1000 and end 2000, now 2000 is already off air.
                            !(program.startTime > now || now >= program.endTime)
                        } else {
                            true
                        }
                        val channelVideo: TVChannelVideo = channel.video
                        val playbackUrl: String? = if (isOnAir) {
                            channelVideo.url
                        } else {
                            // Other programs are requested by their time window, in seconds
                            val start = program?.startTime
                            val end = program?.endTime
                            val builder = Uri.parse(channelVideo.url).buildUpon()
                            if (start != null) {
                                // Times are divided by 1000 with integer division. A startTime of
                                // 3_600_500 becomes startTime=3600 and loses the remainder.
                                builder.appendQueryParameter("startTime", (start / 1000).toString())
                            }
                            if (end != null) {
                                builder.appendQueryParameter("stopTime", (end / 1000).toString())
                            }
                            builder.toString()
                        }
                        val video = Video(
                                url = playbackUrl ?: channelVideo.url,
                                position = 0L,
                                isDrmProtected = channelVideo.isDrmProtected,
                                tracks = channelVideo.tracks,
                                licenseUrl = channelVideo.licenseUrl,
                                drmProvider = channelVideo.drmProvider,
                        )
                        // A missing number becomes 0 and shows as 000. For example, 7 becomes 007,
                        // 42 becomes 042, and 123 stays 123.
                        val number = channel.number ?: 0
                        // Channel numbers are shown with three digits
                        val channelNumberText = if (number < 10) {
                            "00$number"
                        } else if (number >= 100) {
                            number.toString()
                        } else {
                            "0$number"
                        }
                        // isLive is true whenever no channelId was passed, even if the first
                        // scheduled program is not on air. Only an explicit channelId lets isLive
                        // follow the program times. Partner.UNKNOWN is stored as null.
                        PlayingContent(
                                id = channel.id,
                                name = channel.name,
                                type = ContentType2.CHANNEL,
                                imageUrl = channel.imageUrl,
                                video = video,
                                isPremium = channel.isPremium,
                                category = emptyList(),
                                ageRating = channel.ageRating ?: 0,
                                studio = channel.studio,
                                isFollowed = channel.isFollowed == true,
                                hideAds = channel.hideAds,
                                audioTracks = channel.audioTracks,
                                subtitles = channel.subtitles,
                                startTime = program?.startTime,
                                endTime = program?.endTime,
                                isLive = if (channelId == null) true else isOnAir,
                                channelNumber = channelNumberText,
                                isCatchUpEnabled = channel.isCatchUpEnabled == true,
                                isReplayEnabled = channel.isReplayEnabled == true,
                                programId = program?.id,
                                programName = program?.name,
                                isProgramLocked = program?.isLocked,
                                partner = channel.partner.takeIf { it != Partner.UNKNOWN },
                                campaign = channel.campaign,
                        )
                    }
            7 -> repository.getLiveEvent(contentId)
                    .map { event ->
                        val startTime = event.startTime
                        val endTime = event.endTime
                        // Events are always marked live and unwatched. eventDuration is end minus
                        // start in the events' own time unit. isReplayAvailable copies
                        // isReplayEnabled.
                        PlayingContent(
                                id = event.id,
                                name = event.name,
                                type = ContentType2.EVENT,
                                description = event.description,
                                imageUrl = event.imageUrl,
                                video = event.video,
                                isPremium = event.isPremium,
                                category = event.category,
                                ageRating = event.ageRating,
                                studio = event.studio,
                                isFollowed = event.isFollowed,
                                totalEpisodes = event.totalEpisodes,
                                accessTier = event.accessTier,
                                tags = event.tags,
                                isWatched = false,
                                shareUrl = event.shareUrl,
                                hideAds = event.hideAds,
                                audioTracks = event.audioTracks,
                                subtitles = event.subtitles,
                                startTime = startTime,
                                endTime = endTime,
                                eventDuration = endTime - startTime,
                                genres = event.genres.map { it.name },
                                summary = event.summary,
                                isLive = true,
                                isReplayEnabled = event.isReplayEnabled,
                                isReplayAvailable = event.isReplayEnabled,
                                partner = event.partner,
                                campaign = event.campaign,
                                seriesId = event.seriesId,
                        )
                    }
            else -> Result.failure(IllegalArgumentException("Unsupported content type for playing: $contentType"))
        }

        // The VAST switch is read from the config held by g. When it is off, adTagUrl is null for
        // every content type.
        return base.map { playingContent ->
            val url = if (((g as f_2).c as ConfigHolder).remoteConfig.getVastAdsConfig().enable) {
                val type = playingContent.type
                val category = playingContent.category
                val targetingHolder = f as CacheHolder
                val subscriptionHolder = targetingHolder.primary as CacheHolder
                val isLoggedIn = (subscriptionHolder.primary as SessionManager).isLoggedIn()
                val activeSubscriptions = (subscriptionHolder.secondary as UserRepository).getSubscriptions()
                        .filter { it.status == SubscriptionStatus.ACTIVE }
                // A guest stays GUEST even if subscriptions are cached. A logged-in user with no
                // ACTIVE subscription is FREE.
                val subscription = if (!isLoggedIn) {
                    SubscriptionTarget.GUEST
                } else if (activeSubscriptions.isNotEmpty()) {
                    ActiveSubscriptions(activeSubscriptions)
                } else {
                    SubscriptionTarget.FREE
                }
                val profileProvider = targetingHolder.secondary as ProfileProvider
                // Age group from the birth year in the user profile; any failure leaves it unset
                val ageGroup: AgeGroup? = runCatching {
                    val profile: UserProfileV2 =
                            (profileProvider.userRepository as UserRepository).profileStore.profile.value.dataOrNull()
                                    ?: return@runCatching null
                    val birthday = profile.birthday ?: return@runCatching null
                    val date: Date? = if (birthday.isBlank()) {
                        null
                    } else {
                        runCatching {
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            // Strict parsing rejects dates that do not exist, such as 2001-02-30.
                            // The inner runCatching turns that into a null date rather than an
                            // exception.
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
                    // Age is a difference of calendar years only, so a birthday of 2000-12-31
                    // gives age 24 on any day of 2024.
                    val age = Calendar.getInstance().get(Calendar.YEAR) - birthYear
                    // The first AgeGroup in declaration order whose range contains the age wins.
                    // Both bounds are inclusive, and a null maxAge leaves the top open. An age
                    // matching no group leaves ageGroup null.
                    AgeGroup.entries.firstOrNull { group ->
                        val maxAge = group.maxAge
                        if (maxAge == null) age >= group.minAge else group.minAge <= age && age <= maxAge
                    }
                }.getOrNull()
                // Blank titles are sent as no title. The content category is kept only when s_2.w
                // accepts it.
                val contentTitle = playingContent.name.takeIf { !it.isBlank() }
                val contentCategory = playingContent.contentCategory.takeIf { s_2.w(it) }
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
                // CMS types take their URL from d and sport types from e. A type that is both uses
                // the CMS branch, and other types get no ad tag.
                when {
                    type.isTypeContentCMS -> {
                        val vastAdsConfig: VastAdsConfig = (d as AdsRepositoryHolder).remoteConfig.getVastAdsConfig()
                        // Live CMS content uses urlLive and everything else uses url. When s_2.y
                        // rejects the chosen URL, the tag stays null.
                        val rawUrl = if (playingContent.isLive) vastAdsConfig.urlLive else vastAdsConfig.url
                        if (s_2.y(rawUrl)) AnalyticsUrlBuilder.appendToUrl(rawUrl, targeting) else null
                    }

                    type.isTypeContentSport -> {
                        val vastAdsConfig: VastAdsConfig = (e as AdsRepositoryHolder).remoteConfig.getVastAdsConfig()
                        val rawUrl = vastAdsConfig.sportUrl
                        if (s_2.y(rawUrl)) AnalyticsUrlBuilder.appendToUrl(rawUrl, targeting) else null
                    }

                    else -> null
                }
            } else null
            // Only adTagUrl changes; every other field of the built content is kept.
            playingContent.copy(
                    adTagUrl = url,
            )
        }
    }

}
