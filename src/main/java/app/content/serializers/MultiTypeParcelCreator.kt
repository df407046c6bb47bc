/*
 * Rebuilds objects from a Parcel for one of thirty types, picked by the integer given to the
 * constructor, so one creator class serves many Parcelable types. createFromParcel hands off to
 * createAny, which switches on that integer. Each branch either reads the fields one by one in a
 * fixed order or passes the parcel to the type's own creator or constructor. newArray hands off to
 * newAnyArray, which uses the same numbering to build a typed array. Field reads must match the
 * writer's order and encoding: optional values carry a leading int flag where 0 means null, lists
 * carry an int count, and enums travel as their constant names.
 */
package app.content.serializers

import kotlinx.parcelize.parcelableCreator
import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

import com.auth0.android.jwt.JWT
import com.draribex.plugin.manifest.HLS.parser.DrmInitData
import com.draribex.plugin.manifest.HLS.parser.HlsTrackMetadataEntry
import com.draribex.plugin.manifest.HLS.parser.Metadata

import app.content.AccessTier
import app.content.AgeRating
import app.content.CampaignType
import app.content.ContactType
import app.content.ContentType2
import app.content.EventType
import app.content.Gender
import app.content.LinkType
import app.content.Partner

import app.util.ParcelLists

import io.obvibex.player.drm.DrmOption
import io.obvibex.player.internal.drm.DefaultDrmKeyParser
import io.obvibex.player.internal.drm.DrmTodayKeyParser
import io.obvibex.player.model.DrmTodayAttribute

import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.content.Credit
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.GradientColor
import vn.norsato.seenow.tv.domain.model_v2.content.MovieVod
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.home_page.HomePageBlockTitle
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem
import vn.norsato.seenow.tv.domain.model_v2.studio.Contact
import vn.norsato.seenow.tv.domain.model_v2.studio.Link
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/** Shared creator for several parcelable types; [type] selects which one is read. */
class MultiTypeParcelCreator<T>(
        @JvmField val type: Int,
) : Parcelable.Creator<T> {

    /**
     * T is erased, so this cast checks nothing here; if type and T disagree, the
     * ClassCastException surfaces only where the caller uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = createAny(parcel) as T

    /**
     * Reads one object of the selected type and consumes exactly its encoded values, so the next
     * read on the shared parcel starts at whatever follows. Values 0 to 28 each choose a branch;
     * any other value, including negatives, ends in the last branch. A name that matches no enum
     * constant makes valueOf throw IllegalArgumentException, and a null at a !! throws
     * NullPointerException, so a malformed parcel fails with an exception.
     */
    fun createAny(parcel: Parcel): Any =
            when (type) {
                // The argument order here is the parcel order, so moving or adding an argument
                // without the same change on the writing side shifts every later read. Flagged
                // objects such as studioProfile or trailer read nothing more when the flag is 0.
                // For credit the flag comes before the count: ints 1, 2 then two Credit payloads
                // give a two-item list, and a lone 0 gives null. Each list loop stores the index
                // returned by ParcelLists.addFromParcel and stops only when it equals the count,
                // so a count of 0 reads nothing. A negative count makes the ArrayList constructor
                // throw IllegalArgumentException.
                0 -> MovieVod(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    ageRating = parcel.readString()!!.let { AgeRating.valueOf(it) },
                    warningCriteria = parcel.createStringArrayList()!!,
                    imdbRating = parcel.readFloat(),
                    seeNowRating = parcel.readFloat(),
                    categories = parcel.createStringArrayList()!!,
                    studioProfile = if (parcel.readInt() == 0) null else parcelableCreator<StudioProfile>().createFromParcel(parcel),
                    credit = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<Credit>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Credit.CREATOR, parcel, this, i, 1) } } },
                    trailer = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
                    video = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
                    thumbnailUrl = parcel.readString()!!,
                    viewCount = parcel.readInt(),
                    isLiked = parcel.readInt() != 0,
                    likeCount = parcel.readInt(),
                    shareUrl = parcel.readString()!!,
                    isSaved = parcel.readInt() != 0,
                    commentCount = parcel.readInt(),
                    commentEnabled = parcel.readInt() != 0,
                    productedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    publishedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    hashTags = parcel.createStringArrayList()!!,
                    rated = parcel.readInt() != 0,
                    seeNowRatingCount = parcel.readInt(),
                    requiredSubscriptions = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<SubscriptionPlan>(), parcel, this, i, 1) } } },
                    requiredProducts = parcel.readInt().let { l -> ArrayList<Product>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<Product>(), parcel, this, i, 1) } } },
                    isLoginRequired = parcel.readInt() != 0,
                )
                // labels uses a plain loop: a count, then that many AccessTier names, with i
                // advanced directly. Nullable booleans such as isReminded, isRead and
                // catchUpEnabled take two ints. For example, 1 then 0 gives false, 1 then 1 gives
                // true, and a single 0 gives null without reading a second int. eventType puts its
                // flag before the enum name, while ageRating has no flag and must always be
                // present. Nullable strings like thumbnailUrl rely on readString returning null,
                // with no extra flag.
                1 -> OverviewItem(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    thumbnailUrl = parcel.readString(),
                    labels = parcel.readInt().let { l -> ArrayList<AccessTier>(l).apply { var i = 0; while (i != l) { add(parcel.readString()!!.let { AccessTier.valueOf(it) }); i++ } } },
                    contentType = parcel.readString()!!.let { ContentType2.valueOf(it) },
                    titleArtUrl = parcel.readString(),
                    studioProfile = if (parcel.readInt() == 0) null else parcelableCreator<StudioProfile>().createFromParcel(parcel),
                    channel = if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel),
                    viewCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    liveViewCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    overlayColorGradient = if (parcel.readInt() == 0) null else GradientColor.CREATOR.createFromParcel(parcel),
                    startTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                    stopTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                    duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    publicationTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                    productionTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                    isReminded = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    shareURL = parcel.readString(),
                    playlistPosition = if (parcel.readInt() == 0) null else parcel.readInt(),
                    commentCount = parcel.readInt(),
                    trailerPlayUrl = parcel.readString(),
                    teaserPlayUrl = parcel.readString(),
                    teaserVerticalPlayUrl = parcel.readString(),
                    categories = parcel.createStringArrayList()!!,
                    description = parcel.readString(),
                    video = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
                    warningCriteria = parcel.createStringArrayList()!!,
                    programmeId = parcel.readString(),
                    programmeTitle = parcel.readString(),
                    programmeImageURL = parcel.readString(),
                    isLiked = parcel.readInt() != 0,
                    isSaved = parcel.readInt() != 0,
                    liveImageURL = parcel.readString(),
                    searchTerm = parcel.readString(),
                    catchUpDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    eventType = if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
                    ageRating = AgeRating.valueOf(parcel.readString()!!),
                    isRead = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isCountdownSupported = parcel.readInt() != 0,
                    channelLogoURL = parcel.readString(),
                    peakViewCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isLoginRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    itemCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    catchUpEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    number = if (parcel.readInt() == 0) null else parcel.readInt(),
                    imageURLs = parcel.readInt().let { l -> ArrayList<NamedImage>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<NamedImage>(), parcel, this, i, 1) } } },
                    seriesInfo = if (parcel.readInt() == 0) null else parcelableCreator<SeriesInfo>().createFromParcel(parcel),
                    isElveRelEvent = parcel.readInt() != 0,
                )
                // drmOption is read with readParcelable, which takes a class name from the parcel
                // and resolves it through PlayingContent's class loader. It can yield null without
                // a separate flag. warningCriteria is the only string list in this case read
                // without !!, so a null list stays null. elveRelVideos is flagged and then
                // counted, in the same order as credit in MovieVod. requiredSubscriptions and
                // requiredProducts are bare counts, where 0 gives an empty list and never null.
                2 -> PlayingContent(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    contentType = parcel.readString()!!.let { ContentType2.valueOf(it) },
                    description = parcel.readString(),
                    thumbnailUrl = parcel.readString(),
                    video = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
                    isP2pEnabled = parcel.readInt() != 0,
                    categories = parcel.createStringArrayList()!!,
                    adTagUrl = parcel.readString(),
                    drmOption = parcel.readParcelable(PlayingContent::class.java.classLoader),
                    viewCount = parcel.readInt(),
                    studioProfile = if (parcel.readInt() == 0) null else parcelableCreator<StudioProfile>().createFromParcel(parcel),
                    liked = parcel.readInt() != 0,
                    likeCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    ageRating = if (parcel.readInt() == 0) null else AgeRating.valueOf(parcel.readString()!!),
                    warningCriteria = parcel.createStringArrayList(),
                    saved = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    shareUrl = parcel.readString(),
                    publishedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    isLoginRequired = parcel.readInt() != 0,
                    requiredSubscriptions = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<SubscriptionPlan>(), parcel, this, i, 1) } } },
                    requiredProducts = parcel.readInt().let { l -> ArrayList<Product>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<Product>(), parcel, this, i, 1) } } },
                    seriesId = parcel.readString(),
                    seriesTitle = parcel.readString(),
                    episodeOffset = if (parcel.readInt() == 0) null else parcel.readInt(),
                    startTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                    endTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                    eventDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    hashTags = parcel.createStringArrayList()!!,
                    eventChannelId = parcel.readString(),
                    isLive = parcel.readInt() != 0,
                    channelNumber = parcel.readString(),
                    channelCanCatchup = parcel.readInt() != 0,
                    canStartOver = parcel.readInt() != 0,
                    liveEventCanStartOver = parcel.readInt() != 0,
                    epgId = parcel.readString(),
                    epgName = parcel.readString(),
                    epgCatchupEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    channelPartner = if (parcel.readInt() == 0) null else Partner.valueOf(parcel.readString()!!),
                    channelCampaign = if (parcel.readInt() == 0) null else parcelableCreator<ChannelCampaignEntity>().createFromParcel(parcel),
                    playlistId = parcel.readString(),
                    channelName = parcel.readString(),
                    elveRelVideos = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<EventExtraVideo>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<EventExtraVideo>(), parcel, this, i, 1) } } },
                )
                // The first nine reads match MovieVod's layout, from id through studioProfile.
                // After that the order differs: viewCount and likeCount are flagged ints, and
                // currentEpisode is read through Episode.CREATOR. So a MovieVod parcel read as a
                // Series goes wrong only after the ninth field. imdbRating and seeNowRating are
                // raw floats with no flag.
                3 -> Series(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    ageRating = parcel.readString()!!.let { AgeRating.valueOf(it) },
                    warningCriteria = parcel.createStringArrayList()!!,
                    imdbRating = parcel.readFloat(),
                    seeNowRating = parcel.readFloat(),
                    categories = parcel.createStringArrayList()!!,
                    studioProfile = if (parcel.readInt() == 0) null else parcelableCreator<StudioProfile>().createFromParcel(parcel),
                    viewCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    likeCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isLiked = parcel.readInt() != 0,
                    isSaved = parcel.readInt() != 0,
                    currentEpisode = if (parcel.readInt() == 0) null else Episode.CREATOR.createFromParcel(parcel),
                    credits = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<Credit>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Credit.CREATOR, parcel, this, i, 1) } } },
                    thumbnailUrl = parcel.readString()!!,
                    trailer = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
                    episodeCount = parcel.readInt(),
                    shareUrl = parcel.readString()!!,
                    commentCount = parcel.readInt(),
                    commentEnabled = parcel.readInt() != 0,
                    publishedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    hashTags = parcel.createStringArrayList()!!,
                    rated = parcel.readInt() != 0,
                    seeNowRatingCount = parcel.readInt(),
                    requiredSubscriptions = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<SubscriptionPlan>(), parcel, this, i, 1) } } },
                    requiredProducts = parcel.readInt().let { l -> ArrayList<Product>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<Product>(), parcel, this, i, 1) } } },
                    isLoginRequired = parcel.readInt() != 0,
                )
                // SeriesInfo is parcelized, so its own creator reads it.
                4 -> parcelableCreator<SeriesInfo>().createFromParcel(parcel)
                // The support library class reads its own layout through its CREATOR.
                5 -> MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel)
                // The parcel holds the platform MediaDescription form. It is read with the
                // platform creator and then converted to the compat type, so the writer must put
                // the platform object, not the compat one.
                6 -> MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
                // Like case 5, these two library types (case 8 is RatingCompat) define their
                // layouts through their own creators.
                7 -> MediaMetadataCompat.CREATOR.createFromParcel(parcel)
                8 -> RatingCompat.CREATOR.createFromParcel(parcel)
                // Four required strings in a fixed order; a null in any position throws at its !!.
                9 -> HomePageBlockTitle(
                    imageUrl = parcel.readString()!!,
                    text = parcel.readString()!!,
                    subtitle = parcel.readString()!!,
                    colorCode = parcel.readString()!!,
                )
                // The compat ResultReceiver is rebuilt by its own creator rather than field by
                // field.
                10 -> ResultReceiver.CREATOR.createFromParcel(parcel)
                // Seven required strings. Because every field has the same type, a writer that
                // swaps two of them causes no error, only wrong values in this object.
                11 -> DrmTodayProvider(
                    id = parcel.readString()!!,
                    sessionToken = parcel.readString()!!,
                    sessionID = parcel.readString()!!,
                    assetID = parcel.readString()!!,
                    operatorID = parcel.readString()!!,
                    externalUserID = parcel.readString()!!,
                    merchant = parcel.readString()!!,
                )
                // Two required strings, first the id and then the license token.
                12 -> OnDrmProvider(
                    id = parcel.readString()!!,
                    drmLicenseToken = parcel.readString()!!,
                )
                // One string holds the token, which the JWT constructor parses. A null string
                // fails at the cast, before the constructor runs.
                13 -> JWT(parcel.readString() as String)
                // Six required strings. type and contentType stay plain strings here rather than
                // enums, so no valueOf check applies to them.
                14 -> AutoCompleteItem(
                    type = parcel.readString()!!,
                    searchTerm = parcel.readString()!!,
                    name = parcel.readString()!!,
                    actualname = parcel.readString()!!,
                    tag = parcel.readString()!!,
                    contentType = parcel.readString()!!,
                )
                // A ContactType constant name comes first, then the detail string.
                15 -> Contact(
                    type = parcel.readString()!!.let { ContactType.valueOf(it) },
                    detail = parcel.readString()!!,
                )
                // Same shape as Contact: a LinkType name, then the URL.
                16 -> Link(
                    linkType = parcel.readString()!!.let { LinkType.valueOf(it) },
                    url = parcel.readString()!!,
                )
                // links and contacts are bare counts followed by entries, with no null flag. For
                // example, 2, two Link payloads, then 0 give two links and an empty contacts list,
                // and shareUrl is read after that.
                17 -> StudioInformation(
                    description = parcel.readString()!!,
                    links = parcel.readInt().let { l -> ArrayList<Link>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<Link>(), parcel, this, i, 1) } } },
                    contacts = parcel.readInt().let { l -> ArrayList<Contact>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<Contact>(), parcel, this, i, 1) } } },
                    shareUrl = parcel.readString()!!,
                )
                // featuredContents is flagged and then counted, and each entry is read through
                // OverviewItem.CREATOR. aboutTab, when its flag is non-zero, is read through the
                // StudioInformation creator. The trailing shareUrl must be present even when both
                // optional fields are null.
                18 -> StudioProfile(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    profileImageUrl = parcel.readString()!!,
                    followerCount = parcel.readInt(),
                    isFollowed = parcel.readInt() != 0,
                    isVerified = parcel.readInt() != 0,
                    videoCount = parcel.readInt(),
                    bannerImageUrl = parcel.readString()!!,
                    latestNewsfeedAvailable = parcel.readInt() != 0,
                    featuredContents = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<OverviewItem>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(OverviewItem.CREATOR, parcel, this, i, 1) } } },
                    aboutTab = if (parcel.readInt() == 0) null else parcelableCreator<StudioInformation>().createFromParcel(parcel),
                    shareUrl = parcel.readString()!!,
                )
                // campaignType goes through CampaignType.valueOf, so an unknown name throws. The
                // other four fields are required strings.
                19 -> ChannelCampaignEntity(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    notificationContent = parcel.readString()!!,
                    campaignType = parcel.readString()!!.let { CampaignType.valueOf(it) },
                    campaignImageURL = parcel.readString()!!,
                )
                // drmProvider is read with readParcelable, which picks the class from a name
                // stored in the parcel, and !! rejects a null result. isDrmEnabled treats any
                // non-zero int as true.
                20 -> TVChannelVideo(
                    liveUrl = parcel.readString()!!,
                    catchUpURL = parcel.readString()!!,
                    selectorUrls = parcel.createStringArrayList()!!,
                    drmLicenseToken = parcel.readString()!!,
                    isDrmEnabled = parcel.readInt() != 0,
                    drmProvider = parcel.readParcelable(TVChannelVideo::class.java.classLoader)!!,
                )
                // The result code comes first, then an int flag for the data Intent. For example,
                // ints 5 then 0 give code 5 with null data, and a non-zero flag is followed by an
                // Intent payload.
                21 -> ActivityResult(parcel.readInt(), if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel))
                // The androidx type reads itself through its own CREATOR.
                22 -> IntentSenderRequest.CREATOR.createFromParcel(parcel)
                // gender must name a Gender constant. subscriptions and then allPlans are
                // count-prefixed lists with no null flag, read in that order.
                23 -> UserProfileV2(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    avatar = parcel.readString()!!,
                    email = parcel.readString()!!,
                    gender = parcel.readString()!!.let { Gender.valueOf(it) },
                    locale = parcel.readString()!!,
                    dob = parcel.readString()!!,
                    subscriptions = parcel.readInt().let { l -> ArrayList<UserSubscription>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<UserSubscription>(), parcel, this, i, 1) } } },
                    allPlans = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(parcelableCreator<SubscriptionPlan>(), parcel, this, i, 1) } } },
                )
                // These three types take the parcel in their constructors and read themselves from
                // it, so their layout is set by those classes.
                24 -> DrmInitData(parcel)
                25 -> HlsTrackMetadataEntry(parcel)
                26 -> Metadata(parcel)
                // DrmOption's own creator (its static CREATOR) reads it.
                27 -> (DrmOption::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel)
                // Builds the parser from no parcel data; only the read position moves.
                28 -> run {
                    // One int is read and discarded so the parcel's position moves past it before
                    // the next object is read.
                    parcel.readInt()
                    DefaultDrmKeyParser()
                }
                else -> run {
                    // Reached for every type value not matched above, including negatives and
                    // values above 28. One int is skipped here, as in case 28.
                    parcel.readInt()
                    DrmTodayKeyParser()
                }
            }

    /**
     * The cast is unchecked because T is erased. The array's runtime element type is still the
     * concrete class chosen by newAnyArray, so casting it to that class's array type succeeds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newAnyArray(size) as Array<T?>

    /**
     * Uses the same numbering as createAny, so a given type yields elements and arrays of the same
     * class; adding a case to only one of the two methods breaks that match. The result holds size
     * nulls, size 0 gives an empty array, and a negative size throws NegativeArraySizeException.
     */
    fun newAnyArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<MovieVod>(size)
        1 -> arrayOfNulls<OverviewItem>(size)
        2 -> arrayOfNulls<PlayingContent>(size)
        3 -> arrayOfNulls<Series>(size)
        4 -> arrayOfNulls<SeriesInfo>(size)
        5 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
        6 -> arrayOfNulls<MediaDescriptionCompat>(size)
        7 -> arrayOfNulls<MediaMetadataCompat>(size)
        8 -> arrayOfNulls<RatingCompat>(size)
        9 -> arrayOfNulls<HomePageBlockTitle>(size)
        10 -> arrayOfNulls<ResultReceiver>(size)
        11 -> arrayOfNulls<DrmTodayProvider>(size)
        12 -> arrayOfNulls<OnDrmProvider>(size)
        13 -> arrayOfNulls<JWT>(size)
        14 -> arrayOfNulls<AutoCompleteItem>(size)
        15 -> arrayOfNulls<Contact>(size)
        16 -> arrayOfNulls<Link>(size)
        17 -> arrayOfNulls<StudioInformation>(size)
        18 -> arrayOfNulls<StudioProfile>(size)
        19 -> arrayOfNulls<ChannelCampaignEntity>(size)
        20 -> arrayOfNulls<TVChannelVideo>(size)
        21 -> arrayOfNulls<ActivityResult>(size)
        22 -> arrayOfNulls<IntentSenderRequest>(size)
        23 -> arrayOfNulls<UserProfileV2>(size)
        24 -> arrayOfNulls<DrmInitData>(size)
        25 -> arrayOfNulls<HlsTrackMetadataEntry>(size)
        26 -> arrayOfNulls<Metadata>(size)
        27 -> arrayOfNulls<DrmOption>(size)
        // Case 28 and the default mirror the last two branches of createAny, so any value outside
        // 0 to 28 yields DrmTodayKeyParser arrays.
        28 -> arrayOfNulls<DefaultDrmKeyParser>(size)
        else -> arrayOfNulls<DrmTodayKeyParser>(size)
    }
}
