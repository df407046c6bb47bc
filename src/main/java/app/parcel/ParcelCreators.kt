/*
 * Rebuilds media-session and app objects from a Parcel, with the integer kind picking the target
 * class: 0 to 28 map to fixed types and any other value maps to GradientColor. createFromParcel
 * forwards to createAny and newArray forwards to newAnyArray, and both switch on the same
 * numbering, so a number must name the same class in both. Each app branch reads fields in the
 * exact order and encoding the writer used: booleans as ints, nullable values behind an int
 * presence flag, lists behind an int count, enums by constant name, and nested objects through
 * their own creators. Kinds 0 to 6 delegate entirely to the library's CREATOR.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.media.MediaDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.media3.session.legacy.MediaDescriptionCompat
import androidx.media3.session.legacy.MediaMetadataCompat
import androidx.media3.session.legacy.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import androidx.media3.session.legacy.PlaybackStateCompat
import androidx.media3.session.legacy.RatingCompat

import app.content.AccessTier
import app.content.AgeRating
import app.content.BillingType
import app.content.ChannelType
import app.content.ContentType2
import app.content.Currency
import app.content.DurationUnit
import app.content.FamilyRelationship
import app.content.ImageName
import app.content.MemberType
import app.content.Partner
import app.content.PaymentFlow
import app.content.PaymentProvider
import app.content.PlaylistType
import app.content.RenewalType
import app.content.SubscriptionStatus
import app.subscription.BillingInterval

import java.util.ArrayList
import java.util.Objects

import vn.norsato.seenow.a.domain.models.v2.PublicPerson
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model.playlist.PlaylistOwner
import vn.norsato.seenow.tv.domain.model.subscription.Benefit
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.Thumbnails
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.additional.FamilyMember
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.content.Credit
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.GenericVod
import vn.norsato.seenow.tv.domain.model_v2.content.GradientColor
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo

/**
 * Parcelable creator shared by several parcelable types; [kind] selects the type that is created.
 */
class ParcelCreators<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * The cast to T is unchecked because T is erased, so a kind that does not match the caller's
     * expected type is not caught here; the ClassCastException surfaces later, where the result is
     * used as its concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = createAny(parcel) as T

    /**
     * Returns Any? so each branch can hand back its own class without a common supertype. The
     * parcel's read position advances by exactly what a branch consumes, so any mismatch with the
     * writer misaligns every later read from the same parcel.
     */
    fun createAny(parcel: Parcel): Any? {
      // kind is fixed at construction, so one instance always yields one class, and producing a
      // different class needs a separate instance.
      when (kind) {
        // Kinds 0 to 6 hand the whole parcel to the library creator, so their wire format is
        // whatever that class writes, not the flag-and-count scheme used below.
        0 -> return MediaDescriptionCompat.CREATOR.createFromParcel(parcel)
        1 -> return MediaMetadataCompat.CREATOR.createFromParcel(parcel)
        2 -> return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel)
        3 -> return MediaSessionCompat.Token.CREATOR.createFromParcel(parcel)
        4 -> return ParcelableVolumeInfo.CREATOR.createFromParcel(parcel)
        5 -> return PlaybackStateCompat.CREATOR.createFromParcel(parcel)
        6 -> return RatingCompat.CREATOR.createFromParcel(parcel)
        // Reads four strings, then two longs, then one more string, then eight int-encoded
        // booleans. Any nonzero int is true, so 1 and 2 both give true and only 0 gives false.
        7 -> return ScheduleProgramItem(
            programId = parcel.readString(),
            thumbnail = parcel.readString(),
            startTime = parcel.readString(),
            endTime = parcel.readString(),
            startTimeLong = parcel.readLong(),
            endTimeLong = parcel.readLong(),
            programName = parcel.readString(),
            isReminding = parcel.readInt() != 0,
            isLive = parcel.readInt() != 0,
            catchUpEnabled = parcel.readInt() != 0,
            canPlay = parcel.readInt() != 0,
            isUpComing = parcel.readInt() != 0,
            isEnableRemind = parcel.readInt() != 0,
            isActive = parcel.readInt() != 0,
            isSetToNotify = parcel.readInt() != 0
        )
        // Optional fields from publicationTimestamp on each start with an int flag. A flag of 0
        // means null and nothing more is read for that field; any other flag means the value
        // follows. For example, flag 1 then a long sets the timestamp, while flag 0 moves straight
        // on to the studioProfile flag. Both enums are read by name, and valueOf throws
        // IllegalArgumentException for a name with no matching constant.
        8 -> return Playlist(
            id = parcel.readString(),
            title = parcel.readString(),
            imageUrl = parcel.readString(),
            totalItems = parcel.readInt(),
            shareUrl = parcel.readString(),
            isLiked = parcel.readInt() != 0,
            isSaved = parcel.readInt() != 0,
            collectionType = PlaylistType.valueOf(parcel.readString()),
            publicationTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
            studioProfile = if (parcel.readInt() == 0) null else parcelableCreator<PlaylistOwner>().createFromParcel(parcel),
            lastUpdatedTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
            description = if (parcel.readInt() == 0) null else parcel.readString(),
            exclusiveHashtags = if (parcel.readInt() == 0) null else parcel.createStringArrayList(),
            contentType = ContentType2.valueOf(parcel.readString())
        )
        // Reads three strings, a verified flag as an int, then the content type by enum name, with
        // no optional fields.
        9 -> return PlaylistOwner(
            id = parcel.readString(),
            title = parcel.readString(),
            profileImageUrl = parcel.readString(),
            verified = parcel.readInt() != 0,
            type = ContentType2.valueOf(parcel.readString())
        )
        // Reads three strings in the order id, label, value with no presence flags; a string
        // written as null by writeString reads back as null directly.
        10 -> return Benefit(
            id = parcel.readString(),
            label = parcel.readString(),
            value = parcel.readString()
        )
        // Both nested objects are read without a presence flag, so the writer must always emit a
        // SubscriptionPeriod and then a Price here, between the flow name and productID.
        11 -> return PaymentMethod(
            provider = PaymentProvider.valueOf(parcel.readString()),
            flow = PaymentFlow.valueOf(parcel.readString()),
            periodDuration = parcelableCreator<SubscriptionPeriod>().createFromParcel(parcel),
            perPeriodPrice = parcelableCreator<Price>().createFromParcel(parcel),
            productID = parcel.readString()
        )
        // Reads a 4-byte float amount, then a Currency constant name.
        12 -> return Price(
            value = parcel.readFloat(),
            currency = Currency.valueOf(parcel.readString())
        )
        // Each half has its own presence flag, so a writer can omit the price, the period, both or
        // neither; flags 1 then 0 yield a price with a null period.
        13 -> return PriceWithPeriod(
            price = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel),
            period = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<SubscriptionPeriod>().createFromParcel(parcel)
            }
        )
        // tiers is length-prefixed. An int count n is read, a list is presized to n, then n Tier
        // records follow back to back. A count of 0 gives an empty list rather than null, and a
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        14 -> return Product(
            id = parcel.readString(),
            name = parcel.readString(),
            tiers = parcel.readInt().let { count ->
                ArrayList<Tier>(count).also { values ->
                    repeat(count) { values.add(parcelableCreator<Tier>().createFromParcel(parcel)) }
                }
            }
        )
        // Reads the int amount first, then the DurationUnit constant name.
        15 -> return SubscriptionPeriod(
            value = parcel.readInt(),
            unit = DurationUnit.valueOf(parcel.readString())
        )
        // This branch mixes presence-flagged values (price, period, uiStyle, partner),
        // count-prefixed lists (paymentMethods, addOnPlans), a plain string list and enum names,
        // all in one fixed sequence. addOnPlans recurses into SubscriptionPlan, so each add-on
        // carries its own full plan record, including its own add-on count.
        16 -> return SubscriptionPlan(
            id = parcel.readString(),
            name = parcel.readString(),
            label = parcel.readString(),
            price = if (parcel.readInt() == 0) null else parcelableCreator<Price>().createFromParcel(parcel),
            period = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<SubscriptionPeriod>().createFromParcel(parcel)
            },
            paymentMethods = parcel.readInt().let { count ->
                ArrayList<PaymentMethod>(count).also { values ->
                    repeat(count) {
                        values.add(parcelableCreator<PaymentMethod>().createFromParcel(parcel))
                    }
                }
            },
            description = parcel.readString(),
            benefits = parcel.createStringArrayList(),
            uiStyle = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<SubscriptionStyle>().createFromParcel(parcel)
            },
            addOnPlans = parcel.readInt().let { count ->
                ArrayList<SubscriptionPlan>(count).also { values ->
                    repeat(count) { values.add(parcelableCreator<SubscriptionPlan>().createFromParcel(parcel)) }
                }
            },
            planType = BillingInterval.valueOf(parcel.readString()),
            billingType = BillingType.valueOf(parcel.readString()),
            partner = if (parcel.readInt() == 0) {
                null
            } else {
                // partner is flagged: a nonzero flag is followed by a RenewalType name, and a 0
                // flag reads no string at all, so the next string read is
                // partnerSubscriptionPlanID.
                RenewalType.valueOf(parcel.readString())
            },
            partnerSubscriptionPlanID = parcel.readString()
        )
        // Reads three URL strings in a fixed order with no flags.
        17 -> return SubscriptionStyle(
            iconURL = parcel.readString(),
            backgroundURL = parcel.readString(),
            bannerURL = parcel.readString()
        )
        // minimumPriceWithPeriod has no outer flag, but its price and period each carry their own
        // flag inside it, so a Tier record always ends with at least two ints.
        18 -> return Tier(
            id = parcel.readString(),
            name = parcel.readString(),
            level = parcel.readInt(),
            description = parcel.readString(),
            label = parcel.readString(),
            uiStyle = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<SubscriptionStyle>().createFromParcel(parcel)
            },
            benefits = parcel.readInt().let { count ->
                ArrayList<Benefit>(count).also { values ->
                    repeat(count) { values.add(parcelableCreator<Benefit>().createFromParcel(parcel)) }
                }
            },
            minimumPriceWithPeriod = parcelableCreator<PriceWithPeriod>().createFromParcel(parcel)
        )
        // paymentProvider's flag decides whether an enum name is read between status's dates and
        // memberType. With flag 0, the next string read is already the memberType name. product
        // and tier at the end are flagged in the same way.
        19 -> return UserSubscription(
            id = parcel.readString(),
            subscriptionPlan = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<SubscriptionPlan>().createFromParcel(parcel)
            },
            planName = parcel.readString(),
            iconURL = parcel.readString(),
            thumbnailURL = parcel.readString(),
            startDate = parcel.readString(),
            periodDuration = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<SubscriptionPeriod>().createFromParcel(parcel)
            },
            status = SubscriptionStatus.valueOf(parcel.readString()),
            currentPeriodStartDate = parcel.readString(),
            nextPaymentDate = parcel.readString(),
            paymentProvider = if (parcel.readInt() == 0) {
                null
            } else {
                PaymentProvider.valueOf(parcel.readString())
            },
            memberType = MemberType.valueOf(parcel.readString()),
            isAutoRenewal = parcel.readInt() != 0,
            billingType = BillingType.valueOf(parcel.readString()),
            product = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<Product>().createFromParcel(parcel)
            },
            tier = if (parcel.readInt() == 0) null else parcelableCreator<Tier>().createFromParcel(parcel)
        )
        // Reads five strings and two int booleans with no optional fields.
        20 -> return EventExtraVideo(
            id = parcel.readString(),
            label = parcel.readString(),
            playURL = parcel.readString(),
            thumbnail = parcel.readString(),
            liveImage = parcel.readString(),
            isMain = parcel.readInt() != 0,
            drmEnabled = parcel.readInt() != 0
        )
        // The image name is looked up as an ImageName constant before the URL string is read.
        21 -> return NamedImage(
            name = ImageName.valueOf(parcel.readString()),
            url = parcel.readString()
        )
        // Reads two strings in order, with no flags.
        22 -> return Thumbnails(
            vttUrl = parcel.readString(),
            spriteBaseUrl = parcel.readString()
        )
        // drmProvider uses readParcelable, which reads the class header that writeParcelable
        // stores and resolves it with Video's class loader, unlike the other nested objects, which
        // are read through a known creator with no header. lastWatchPosition and introDuration are
        // flagged longs; for example, flags 1 then 0 give a position and a null intro length.
        23 -> return Video(
            playUrl = parcel.readString(),
            duration = parcel.readLong(),
            isDrmEnabled = parcel.readInt() != 0,
            selectorUrls = parcel.createStringArrayList(),
            thumbnails = if (parcel.readInt() == 0) null else parcelableCreator<Thumbnails>().createFromParcel(parcel),
            drmLicenseToken = parcel.readString(),
            drmProvider = parcel.readParcelable<DrmProvider>(Video::class.java.classLoader),
            lastWatchPosition = if (parcel.readInt() == 0) null else parcel.readLong(),
            introDuration = if (parcel.readInt() == 0) null else parcel.readLong()
        )
        // Reads a name string, then a FamilyRelationship constant name.
        24 -> return FamilyMember(
            name = parcel.readString(),
            relationship = FamilyRelationship.valueOf(parcel.readString())
        )
        // labels is a count followed by that many AccessTier names, e.g. 2 then two names. number,
        // canCatchUp, canStartOver, isFavorite and liveViewCount are each a flag plus a value. For
        // the three nullable booleans this takes two ints: flag 1 then 0 reads as false, while a
        // flag of 0 reads as null and consumes only one int. video and studioProfile have no flag
        // and are always read.
        25 -> return Channel(
            id = parcel.readString(),
            title = parcel.readString(),
            labels = parcel.readInt().let { count ->
                ArrayList<AccessTier>(count).also { values ->
                    repeat(count) { values.add(AccessTier.valueOf(parcel.readString())) }
                }
            },
            number = if (parcel.readInt() == 0) null else parcel.readInt(),
            logoURL = parcel.readString(),
            programmes = parcel.readInt().let { count ->
                ArrayList<ScheduleProgramItem>(count).also { values ->
                    repeat(count) {
                        values.add(parcelableCreator<ScheduleProgramItem>().createFromParcel(parcel))
                    }
                }
            },
            video = parcelableCreator<TVChannelVideo>().createFromParcel(parcel),
            canCatchUp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            canStartOver = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isP2pEnabled = parcel.readInt() != 0,
            liveViewCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            liveImageURL = parcel.readString(),
            errorCode = if (parcel.readInt() == 0) null else ChannelType.valueOf(parcel.readString()),
            studioProfile = parcelableCreator<StudioProfile>().createFromParcel(parcel),
            requiredSubscriptions = parcel.readInt().let { count ->
                ArrayList<SubscriptionPlan>(count).also { values ->
                    repeat(count) {
                        values.add(parcelableCreator<SubscriptionPlan>().createFromParcel(parcel))
                    }
                }
            },
            requiredProducts = parcel.readInt().let { count ->
                ArrayList<Product>(count).also { values ->
                    repeat(count) { values.add(parcelableCreator<Product>().createFromParcel(parcel)) }
                }
            },
            partner = Partner.valueOf(parcel.readString()),
            highestCampaign = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<ChannelCampaignEntity>().createFromParcel(parcel)
            },
            isLoginRequired = parcel.readInt() != 0
        )
        // Both members are optional and flagged independently, so a credit may carry a person, a
        // studio profile, both or neither.
        26 -> return Credit(
            person = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<PublicPerson>().createFromParcel(parcel)
            },
            studioProfile = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<StudioProfile>().createFromParcel(parcel)
            }
        )
        // Only ageRating, video and studioProfile sit behind flags; the remaining ints, longs and
        // booleans are read unconditionally in the order shown. hashTags uses
        // createStringArrayList, which carries its own length prefix.
        27 -> return Episode(
            seriesId = parcel.readString(),
            id = parcel.readString(),
            offset = parcel.readInt(),
            title = parcel.readString(),
            ageRating = if (parcel.readInt() == 0) null else AgeRating.valueOf(parcel.readString()),
            description = parcel.readString(),
            video = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
            studioProfile = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<StudioProfile>().createFromParcel(parcel)
            },
            shareUrl = parcel.readString(),
            viewCount = parcel.readInt(),
            likeCount = parcel.readInt(),
            isLiked = parcel.readInt() != 0,
            isSaved = parcel.readInt() != 0,
            commentCount = parcel.readInt(),
            commentEnabled = parcel.readInt() != 0,
            thumbnailUrl = parcel.readString(),
            hasNext = parcel.readInt() != 0,
            publishedAt = parcel.readLong(),
            hashTags = parcel.createStringArrayList(),
            isLoginRequired = parcel.readInt() != 0
        )
        // Unlike Episode, ageRating here has no presence flag and is always read as a name. The
        // required subscription and product lists are count-prefixed lists of full
        // SubscriptionPlan and Product records. Any kind outside 0 to 28 falls through to
        // GradientColor, which reads two strings.
        28 -> return GenericVod(
            id = parcel.readString(),
            title = parcel.readString(),
            description = parcel.readString(),
            ageRating = AgeRating.valueOf(parcel.readString()),
            warningCriteria = parcel.createStringArrayList(),
            studioProfile = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<StudioProfile>().createFromParcel(parcel)
            },
            categories = parcel.createStringArrayList(),
            video = if (parcel.readInt() == 0) null else parcelableCreator<Video>().createFromParcel(parcel),
            publishedAt = parcel.readLong(),
            thumbnailUrl = parcel.readString(),
            viewCount = parcel.readInt(),
            likeCount = parcel.readInt(),
            shareUrl = parcel.readString(),
            isLiked = parcel.readInt() != 0,
            isSaved = parcel.readInt() != 0,
            commentCount = parcel.readInt(),
            commentEnabled = parcel.readInt() != 0,
            hashTags = parcel.createStringArrayList(),
            requiredSubscriptions = parcel.readInt().let { count ->
                ArrayList<SubscriptionPlan>(count).also { values ->
                    repeat(count) {
                        values.add(parcelableCreator<SubscriptionPlan>().createFromParcel(parcel))
                    }
                }
            },
            requiredProducts = parcel.readInt().let { count ->
                ArrayList<Product>(count).also { values ->
                    repeat(count) { values.add(parcelableCreator<Product>().createFromParcel(parcel)) }
                }
            },
            isLoginRequired = parcel.readInt() != 0,
            seriesInfo = if (parcel.readInt() == 0) null else parcelableCreator<SeriesInfo>().createFromParcel(parcel)
        )
        else -> return GradientColor(parcel.readString(), parcel.readString())
      }
    }
    /**
     * This is the same unchecked cast as in createFromParcel: the array's runtime component type
     * comes from kind, not from T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newAnyArray(size) as Array<T?>

    /**
     * Creates a null-filled array whose runtime element type matches the class createAny builds
     * for the same kind, e.g. kind 12 gives an Array<Price?> of length size; a negative size
     * throws NegativeArraySizeException.
     */
    fun newAnyArray(size: Int): Array<out Any?> {
      when (kind) {
        // These branches must stay aligned with createAny, because Parcel.createTypedArray, for
        // instance, fills the array from newArray with objects from createFromParcel, and a
        // mismatched element type throws ArrayStoreException.
        0 -> return arrayOfNulls<MediaDescriptionCompat>(size)
        1 -> return arrayOfNulls<MediaMetadataCompat>(size)
        2 -> return arrayOfNulls<MediaSessionCompat.QueueItem>(size)
        3 -> return arrayOfNulls<MediaSessionCompat.Token>(size)
        4 -> return arrayOfNulls<ParcelableVolumeInfo>(size)
        5 -> return arrayOfNulls<PlaybackStateCompat>(size)
        6 -> return arrayOfNulls<RatingCompat>(size)
        7 -> return arrayOfNulls<ScheduleProgramItem>(size)
        8 -> return arrayOfNulls<Playlist>(size)
        9 -> return arrayOfNulls<PlaylistOwner>(size)
        10 -> return arrayOfNulls<Benefit>(size)
        11 -> return arrayOfNulls<PaymentMethod>(size)
        12 -> return arrayOfNulls<Price>(size)
        13 -> return arrayOfNulls<PriceWithPeriod>(size)
        14 -> return arrayOfNulls<Product>(size)
        15 -> return arrayOfNulls<SubscriptionPeriod>(size)
        16 -> return arrayOfNulls<SubscriptionPlan>(size)
        17 -> return arrayOfNulls<SubscriptionStyle>(size)
        18 -> return arrayOfNulls<Tier>(size)
        19 -> return arrayOfNulls<UserSubscription>(size)
        20 -> return arrayOfNulls<EventExtraVideo>(size)
        21 -> return arrayOfNulls<NamedImage>(size)
        22 -> return arrayOfNulls<Thumbnails>(size)
        23 -> return arrayOfNulls<Video>(size)
        24 -> return arrayOfNulls<FamilyMember>(size)
        25 -> return arrayOfNulls<Channel>(size)
        26 -> return arrayOfNulls<Credit>(size)
        27 -> return arrayOfNulls<Episode>(size)
        // Every other kind, including negative ones, falls to GradientColor, matching the else
        // branch of createAny.
        28 -> return arrayOfNulls<GenericVod>(size)
        else -> return arrayOfNulls<GradientColor>(size)
      }
    }
}
