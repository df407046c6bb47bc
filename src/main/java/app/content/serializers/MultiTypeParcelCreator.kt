package app.content.serializers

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

import app.drm.DrmKeyType
import app.os.ipc.ResultReceiverCallback
import app.os.ipc.ResultReceiverConstants
import app.os.ipc.ResultReceiverProxy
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
class MultiTypeParcelCreator(
        @JvmField val type: Int,
) : Parcelable.Creator<Any> {

    /**
     * Reads are positional: every field is read in a fixed order and width, so one extra or
     * missing read shifts every later field of this object and of anything read after it from the
     * same parcel. A nullable field costs a leading int flag. A flag of 0 means null with nothing
     * after it, and any other value means the payload follows. A null string under `!!` throws
     * NullPointerException, and an unknown enum name makes valueOf throw IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel): Any =
            when (type) {
                // credits is a nullable list, so it takes two ints before its elements: null is a
                // single 0, and an empty list is a nonzero flag followed by a count of 0. plans
                // and products have no flag and start straight at the count. Each list loop stops
                // only when the index returned by ParcelLists.addFromParcel equals the count
                // exactly. A count of 0 skips the loop, and a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                0 -> MovieVod(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    name = parcel.readString()!!,
                    ageRating = parcel.readString()!!.let { AgeRating.valueOf(it) },
                    actors = parcel.createStringArrayList()!!,
                    rating = parcel.readFloat(),
                    broadcast = parcel.readFloat(),
                    categories = parcel.createStringArrayList()!!,
                    sccProfile = if (parcel.readInt() == 0) null else StudioProfile.CREATOR.createFromParcel(parcel),
                    credits = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<Credit>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Credit.CREATOR, parcel, this, i, 1) } } },
                    thumbnail = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    player = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    trailer = parcel.readString()!!,
                    drmType = parcel.readInt(),
                    hasContract = parcel.readInt() != 0,
                    segmentTime = parcel.readInt(),
                    thumb_thumbnail = parcel.readString()!!,
                    thumbInitialized = parcel.readInt() != 0,
                    thumbTileCount = parcel.readInt(),
                    freeToWatch = parcel.readInt() != 0,
                    playWhenReady = if (parcel.readInt() == 0) null else parcel.readLong(),
                    playingPosition = if (parcel.readInt() == 0) null else parcel.readLong(),
                    trackingCampaign = parcel.createStringArrayList()!!,
                    acceptedTOS = parcel.readInt() != 0,
                    duration = parcel.readInt(),
                    plans = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(SubscriptionPlan.CREATOR, parcel, this, i, 1) } } },
                    products = parcel.readInt().let { l -> ArrayList<Product>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Product.CREATOR, parcel, this, i, 1) } } },
                    shouldAlert = parcel.readInt() != 0,
                )
                // categories is read without ParcelLists: a count, then one enum name per element,
                // each checked by AccessTier.valueOf. Flagged Booleans such as hideDatetime,
                // isFavorite and isWatched take two ints, the null flag and then the value, and
                // any nonzero value reads as true.
                1 -> OverviewItem(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    name = parcel.readString()!!,
                    categories = parcel.readInt().let { l -> ArrayList<AccessTier>(l).apply { var i = 0; while (i != l) { add(parcel.readString()!!.let { AccessTier.valueOf(it) }); i++ } } },
                    accessTier = parcel.readString()!!.let { ContentType2.valueOf(it) },
                    view = parcel.readString()!!,
                    sccProfile = if (parcel.readInt() == 0) null else StudioProfile.CREATOR.createFromParcel(parcel),
                    channel = if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel),
                    season = if (parcel.readInt() == 0) null else parcel.readInt(),
                    passId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    passColor = if (parcel.readInt() == 0) null else GradientColor.CREATOR.createFromParcel(parcel),
                    createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    startAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    endAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    broadcast = if (parcel.readInt() == 0) null else parcel.readLong(),
                    replayable_at = if (parcel.readInt() == 0) null else parcel.readLong(),
                    hideDatetime = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    linkedCampaign = parcel.readString()!!,
                    countViewIos = if (parcel.readInt() == 0) null else parcel.readInt(),
                    totalEpisode = parcel.readInt(),
                    player = parcel.readString()!!,
                    trailer = parcel.readString()!!,
                    passSKU = parcel.readString()!!,
                    popups = parcel.createStringArrayList()!!,
                    thumbnail = parcel.readString()!!,
                    thumbThumbnail = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    tracking_info = parcel.createStringArrayList()!!,
                    origin_thumbnail = parcel.readString()!!,
                    origin_channel_link_image = parcel.readString()!!,
                    origin_poster2 = parcel.readString()!!,
                    acceptedTOS = parcel.readInt() != 0,
                    freeToWatch = parcel.readInt() != 0,
                    linkedWebView = parcel.readString()!!,
                    timeToWatch = parcel.readString()!!,
                    timeStart = if (parcel.readInt() == 0) null else parcel.readLong(),
                    type = if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
                    ageRating = AgeRating.valueOf(parcel.readString()!!),
                    isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isDeleted = parcel.readInt() != 0,
                    actors = parcel.readString()!!,
                    duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isWatched = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    watchingProgress = if (parcel.readInt() == 0) null else parcel.readInt(),
                    watchingProgressUploaded = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    watchingProgressResource = if (parcel.readInt() == 0) null else parcel.readInt(),
                    interactions = parcel.readInt().let { l -> ArrayList<NamedImage>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(NamedImage.CREATOR, parcel, this, i, 1) } } },
                    interactionDetail = if (parcel.readInt() == 0) null else SeriesInfo.CREATOR.createFromParcel(parcel),
                    alreadyTrackViewState = parcel.readInt() != 0,
                )
                // drmOptions is read with readParcelable, which resolves the concrete class named
                // in the parcel through this class loader, and `!!` rejects a null entry.
                // eventExtraVideos is the only flagged list here, while plans and products are
                // never null.
                2 -> PlayingContent(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    type = parcel.readString()!!.let { ContentType2.valueOf(it) },
                    name = parcel.readString()!!,
                    thumbnail = parcel.readString()!!,
                    player = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    acceptedTOS = parcel.readInt() != 0,
                    trackingCampaign = parcel.createStringArrayList()!!,
                    channelId = parcel.readString()!!,
                    drmOptions = parcel.readParcelable(PlayingContent::class.java.classLoader)!!,
                    segmentTime = parcel.readInt(),
                    sccProfile = if (parcel.readInt() == 0) null else StudioProfile.CREATOR.createFromParcel(parcel),
                    hasContract = parcel.readInt() != 0,
                    duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                    ageRating = if (parcel.readInt() == 0) null else AgeRating.valueOf(parcel.readString()!!),
                    credits = parcel.createStringArrayList()!!,
                    shouldAlert = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    view = parcel.readString()!!,
                    broadcast = if (parcel.readInt() == 0) null else parcel.readLong(),
                    freeToWatch = parcel.readInt() != 0,
                    plans = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(SubscriptionPlan.CREATOR, parcel, this, i, 1) } } },
                    products = parcel.readInt().let { l -> ArrayList<Product>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Product.CREATOR, parcel, this, i, 1) } } },
                    trailer = parcel.readString()!!,
                    channelName = parcel.readString()!!,
                    seasonId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    startedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    endAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    replayAvailableAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    actors = parcel.createStringArrayList()!!,
                    channelSlug = parcel.readString()!!,
                    isLive = parcel.readInt() != 0,
                    eventPopup = parcel.readString()!!,
                    alreadyTrackViewState = parcel.readInt() != 0,
                    replayState = parcel.readInt() != 0,
                    isDeleted = parcel.readInt() != 0,
                    origin_thumbnail = parcel.readString()!!,
                    origin_channel_link_image = parcel.readString()!!,
                    timeToWatch = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    ticketProvider = if (parcel.readInt() == 0) null else Partner.valueOf(parcel.readString()!!),
                    campaign = if (parcel.readInt() == 0) null else ChannelCampaignEntity.CREATOR.createFromParcel(parcel),
                    shardUrl = parcel.readString()!!,
                    timeStart = parcel.readString()!!,
                    eventExtraVideos = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<EventExtraVideo>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(EventExtraVideo.CREATOR, parcel, this, i, 1) } } },
                )
                // The first nine fields, id through sccProfile, are read exactly as for MovieVod,
                // and the layouts differ from there on. Here segmentTime is a flagged Long, and
                // acceptedTOS is kept as the raw Int without being compared with 0.
                3 -> Series(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    name = parcel.readString()!!,
                    ageRating = parcel.readString()!!.let { AgeRating.valueOf(it) },
                    actors = parcel.createStringArrayList()!!,
                    rating = parcel.readFloat(),
                    broadcast = parcel.readFloat(),
                    categories = parcel.createStringArrayList()!!,
                    sccProfile = if (parcel.readInt() == 0) null else StudioProfile.CREATOR.createFromParcel(parcel),
                    currentEpisodes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    totalEpisodes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isFavorite = parcel.readInt() != 0,
                    isDeleted = parcel.readInt() != 0,
                    thumbnail = if (parcel.readInt() == 0) null else Episode.CREATOR.createFromParcel(parcel),
                    credits = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<Credit>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Credit.CREATOR, parcel, this, i, 1) } } },
                    origin_thumbnail = parcel.readString()!!,
                    player = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    drmType = parcel.readInt(),
                    trailer = parcel.readString()!!,
                    acceptedTOS = parcel.readInt(),
                    freeToWatch = parcel.readInt() != 0,
                    segmentTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                    trackingCampaign = parcel.createStringArrayList()!!,
                    hasContract = parcel.readInt() != 0,
                    duration = parcel.readInt(),
                    plans = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(SubscriptionPlan.CREATOR, parcel, this, i, 1) } } },
                    products = parcel.readInt().let { l -> ArrayList<Product>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Product.CREATOR, parcel, this, i, 1) } } },
                    shouldAlert = parcel.readInt() != 0,
                )
                // name has no `!!`, so a null string stays null here instead of throwing.
                4 -> SeriesInfo(name = parcel.readString(), count = parcel.readInt())
                5 -> MediaBrowserCompat.MediaItem(parcel)
                // The framework MediaDescription is read first and then converted, so the parcel
                // holds the framework layout.
                6 -> MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel))
                7 -> MediaMetadataCompat(parcel)
                // The rating style int comes first, then the float value.
                8 -> RatingCompat(parcel.readInt(), parcel.readFloat())
                9 -> HomePageBlockTitle(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    createdDateTime = parcel.readString()!!,
                    link = parcel.readString()!!,
                )
                // Only a binder is read, and the receiver takes no other state from the parcel. A
                // null binder leaves the callback null.
                10 -> run {
                    val receiver = ResultReceiver()
                    val binder = parcel.readStrongBinder()
                    val transactionCode = ResultReceiverConstants.TRANSACTION_CODE
                    val callback: ResultReceiverCallback?
                    if (binder == null) {
                        callback = null
                    } else {
                        // Use the local callback when the binder lives in this process, else wrap it in a proxy.
                        val local = binder.queryLocalInterface(ResultReceiverCallback.DESCRIPTOR)
                        if (local is ResultReceiverCallback) {
                            callback = local
                        } else {
                            val proxy = ResultReceiverProxy()
                            callback = proxy
                            proxy.remote = binder
                        }
                    }
                    receiver.c = callback
                    receiver
                }
                11 -> DrmTodayProvider(
                    id = parcel.readString()!!,
                    rawTicket = parcel.readString()!!,
                    merchantId = parcel.readString()!!,
                    userId = parcel.readString()!!,
                    sessionId = parcel.readString()!!,
                    url = parcel.readString()!!,
                    type = parcel.readString()!!,
                )
                12 -> OnDrmProvider(
                    id = parcel.readString()!!,
                    type = parcel.readString()!!,
                )
                // A null string fails the cast and throws, just as `!!` does in the other
                // branches.
                13 -> JWT(parcel.readString() as String)
                14 -> AutoCompleteItem(
                    name = parcel.readString()!!,
                    keyword = parcel.readString()!!,
                    iconUrl = parcel.readString()!!,
                    viewId = parcel.readString()!!,
                    targetType = parcel.readString()!!,
                    targetId = parcel.readString()!!,
                )
                15 -> Contact(
                    type = parcel.readString()!!.let { ContactType.valueOf(it) },
                    value = parcel.readString()!!,
                )
                16 -> Link(
                    type = parcel.readString()!!.let { LinkType.valueOf(it) },
                    value = parcel.readString()!!,
                )
                // Both list counts are unflagged, so mediafiles and medias are never null, though
                // either can be empty.
                17 -> StudioInformation(
                    about = parcel.readString()!!,
                    mediafiles = parcel.readInt().let { l -> ArrayList<Link>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Link.CREATOR, parcel, this, i, 1) } } },
                    medias = parcel.readInt().let { l -> ArrayList<Contact>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(Contact.CREATOR, parcel, this, i, 1) } } },
                    issued = parcel.readString()!!,
                )
                // StudioProfile holds OverviewItems in contents, and each OverviewItem can hold a
                // StudioProfile in sccProfile, so these reads can nest recursively as deep as the
                // data goes. Both contents and studioInformation are flagged, so either can come
                // back null.
                18 -> StudioProfile(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    name = parcel.readString()!!,
                    sccCount = parcel.readInt(),
                    isVerified = parcel.readInt() != 0,
                    isFollowing = parcel.readInt() != 0,
                    followers = parcel.readInt(),
                    avatar = parcel.readString()!!,
                    isDeleted = parcel.readInt() != 0,
                    contents = if (parcel.readInt() == 0) null else parcel.readInt().let { l -> ArrayList<OverviewItem>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(OverviewItem.CREATOR, parcel, this, i, 1) } } },
                    studioInformation = if (parcel.readInt() == 0) null else StudioInformation.CREATOR.createFromParcel(parcel),
                    passbookId = parcel.readString()!!,
                )
                19 -> ChannelCampaignEntity(
                    id = parcel.readString()!!,
                    slug = parcel.readString()!!,
                    name = parcel.readString()!!,
                    type = parcel.readString()!!.let { CampaignType.valueOf(it) },
                    thumbnail = parcel.readString()!!,
                )
                // drmProvider is resolved by readParcelable through this class loader and must be
                // present.
                20 -> TVChannelVideo(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    imageUrl = parcel.createStringArrayList()!!,
                    playerUrl = parcel.readString()!!,
                    isDrm = parcel.readInt() != 0,
                    drmProvider = parcel.readParcelable(TVChannelVideo::class.java.classLoader)!!,
                )
                // The result code comes first, then the flag for the optional data Intent.
                21 -> ActivityResult(parcel.readInt(), if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel))
                // The IntentSender is required and the fill-in Intent may be null. The two
                // trailing ints are the flags mask and the flag values, in that order.
                22 -> IntentSenderRequest(parcel.readParcelable(IntentSender::class.java.classLoader)!!, parcel.readParcelable(Intent::class.java.classLoader), parcel.readInt(), parcel.readInt())
                // subscriptions and allPlans are unflagged lists that always come back non-null,
                // possibly empty.
                23 -> UserProfileV2(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    avatar = parcel.readString()!!,
                    email = parcel.readString()!!,
                    gender = parcel.readString()!!.let { Gender.valueOf(it) },
                    locale = parcel.readString()!!,
                    dob = parcel.readString()!!,
                    subscriptions = parcel.readInt().let { l -> ArrayList<UserSubscription>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(UserSubscription.CREATOR, parcel, this, i, 1) } } },
                    allPlans = parcel.readInt().let { l -> ArrayList<SubscriptionPlan>(l).apply { var i = 0; while (i != l) { i = ParcelLists.addFromParcel(SubscriptionPlan.CREATOR, parcel, this, i, 1) } } },
                )
                24 -> DrmInitData(parcel)
                25 -> HlsTrackMetadataEntry(parcel)
                26 -> Metadata(parcel)
                // Options come as a count followed by that many key and value strings, key first.
                // LinkedHashMap keeps them in read order. A repeated key overwrites the earlier
                // value, so the map can end up smaller than the count, for example a count of 3
                // with one key repeated gives 2 entries.
                27 -> DrmOption(
                    file = parcel.readString()!!,
                    options = parcel.readInt().let { l -> LinkedHashMap<String, String>(l).apply { for (i in 0 until l) put(parcel.readString()!!, parcel.readString()!!) } },
                    certificateUri = parcel.readString()!!,
                    licenceUri = parcel.readString()!!,
                    type = parcel.readString()!!,
                    local = parcel.readString()!!,
                    encryptionMethod = parcel.readString()!!
                        .let { DrmKeyType.valueOf(it) },
                    customKeyParser = if (parcel.readInt() == 0) null else DrmTodayAttribute.CREATOR.createFromParcel(parcel),
                )
                // The int is read and dropped so the parcel position moves past this object's
                // one-int payload; the parser takes no state from it.
                28 -> run {
                    parcel.readInt()
                    DefaultDrmKeyParser()
                }
                else -> run {
                    // Every type other than 0 through 28, negative values included, lands here and
                    // yields a DrmTodayKeyParser. This branch also consumes one int.
                    parcel.readInt()
                    DrmTodayKeyParser()
                }
            }

    /**
     * Each type must map to the same class that createFromParcel builds for it, and the else
     * branch mirrors the else branch there, so any type outside 0 through 28 gets
     * DrmTodayKeyParser arrays.
     */
    override fun newArray(size: Int) = when (type) {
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
        28 -> arrayOfNulls<DefaultDrmKeyParser>(size)
        else -> arrayOfNulls<DrmTodayKeyParser>(size)
    }
}
