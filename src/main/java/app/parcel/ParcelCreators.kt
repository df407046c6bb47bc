package app.parcel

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
import androidx.media3.session.legacy.ParcelableVolumeInfo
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
class ParcelCreators(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Each branch reads fields in exactly the order the matching type wrote them, since a parcel
     * has no field names. Moving, adding or dropping one read shifts every later read, including
     * those of nested objects. Nullable values are preceded by an int flag: 0 means null and
     * nothing follows; any other value means the value comes next. Lists are written as an int
     * count followed by that many items.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
      // Only 0 to 28 name a specific type. Every other kind, negative ones included, creates a
      // GradientColor from two strings, and newArray falls through the same way.
      when (kind) {
        // The framework description is read first and then converted. The compat extras and URI
        // are rebuilt from it.
        0 -> {
            val description = MediaDescription.CREATOR.createFromParcel(parcel)
            var result: MediaDescriptionCompat? = null
            if (description != null) {
                val mediaId = description.mediaId
                val title = description.title
                val subtitle = description.subtitle
                val descriptionText = description.description
                val iconBitmap = description.iconBitmap
                val iconUri = description.iconUri
                var extras: Bundle? = description.extras
                if (extras != null) {
                    // This runs before the bundle is first read, so values inside it are
                    // unparcelled through this step rather than on a later read.
                    BundleUtils.ensureClassLoader(extras)
                    try {
                        // forces the bundle to unparcel so that a broken parcel is caught here
                        extras.isEmpty()
                    } catch (e: BadParcelableException) {
                        // A broken bundle is dropped, so the description is still created without
                        // extras instead of the whole read failing.
                        Log.e("MediaSessionCompat", "Could not unparcel the data.")
                        extras = null
                    }
                }
                if (extras != null) {
                    // The copy keeps the key removals below from changing the bundle still held by
                    // description.
                    extras = Bundle(extras)
                }
                var mediaUri: Uri? = null
                if (extras != null) {
                    mediaUri = extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                    if (mediaUri != null) {
                        // The URI is carried inside the extras. If the only other key is the
                        // null-bundle flag, the extras held nothing else and began as null, so
                        // null is restored. For example, a bundle holding just these two keys has
                        // size 2.
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2
                        ) {
                            extras = null
                        } else {
                            // Otherwise both keys are removed, so the caller sees only its own
                            // extras and not the keys used to carry the URI.
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                }
                // This falls back to the URI field of the description when the extras carried
                // none.
                if (mediaUri == null) {
                    mediaUri = description.mediaUri
                }
                val compat = MediaDescriptionCompat(
                    mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras, mediaUri
                )
                compat.A = description
                result = compat
            }
            // a missing description cannot be converted
            return result!!
        }
        1 -> return MediaMetadataCompat(parcel)
        2 -> return MediaSessionCompat.QueueItem(parcel)
        // requireNonNull throws NullPointerException when the parcel holds a null parcelable, so a
        // Token is never built from null.
        3 -> return MediaSessionCompat.Token(Objects.requireNonNull(parcel.readParcelable<Parcelable>(null)), null)
        // Five ints are read in a fixed order, and the writer must use the same order.
        4 -> return ParcelableVolumeInfo().apply {
            c = parcel.readInt()
            f = parcel.readInt()
            g = parcel.readInt()
            i = parcel.readInt()
            d = parcel.readInt()
        }
        5 -> return PlaybackStateCompat(parcel)
        // The int is read before the float, matching the order in which they were written.
        6 -> return RatingCompat(parcel.readInt(), parcel.readFloat())
        7 -> return ScheduleProgramItem(
            channelId = parcel.readString(),
            eventId = parcel.readString(),
            title = parcel.readString(),
            imageUrl = parcel.readString(),
            startMillis = parcel.readLong(),
            endMillis = parcel.readLong(),
            duration = parcel.readString(),
            isOnAir = parcel.readInt() != 0,
            isExpired = parcel.readInt() != 0,
            isHighlighted = parcel.readInt() != 0,
            isNoChannelNow = parcel.readInt() != 0,
            isReminder = parcel.readInt() != 0,
            activeRestartTv = parcel.readInt() != 0,
            isBlackout = parcel.readInt() != 0,
            isCatchUp = parcel.readInt() != 0
        )
        8 -> return Playlist(
            id = parcel.readString(),
            name = parcel.readString(),
            description = parcel.readString(),
            videoCount = parcel.readInt(),
            image = parcel.readString(),
            isDefault = parcel.readInt() != 0,
            isPrivate = parcel.readInt() != 0,
            playlistType = PlaylistType.valueOf(parcel.readString()),
            itemAdded = if (parcel.readInt() == 0) null else parcel.readLong(),
            owner = if (parcel.readInt() == 0) null else PlaylistOwner.CREATOR.createFromParcel(parcel),
            updated = if (parcel.readInt() == 0) null else parcel.readLong(),
            durationOfPlaylist = if (parcel.readInt() == 0) null else parcel.readInt(),
            totalContinuePercentage = if (parcel.readInt() == 0) null else parcel.readInt(),
            contentType = ContentType2.valueOf(parcel.readString())
        )
        9 -> return PlaylistOwner(
            id = parcel.readString(),
            userName = parcel.readString(),
            avatar = parcel.readString(),
            isSTK = parcel.readInt() != 0,
            contentType = ContentType2.valueOf(parcel.readString())
        )
        10 -> return Benefit(
            id = parcel.readString(),
            title = parcel.readString(),
            description = parcel.readString()
        )
        11 -> return PaymentMethod(
            paymentProvider = PaymentProvider.valueOf(parcel.readString()),
            paymentFlow = PaymentFlow.valueOf(parcel.readString()),
            period = SubscriptionPeriod.CREATOR.createFromParcel(parcel),
            price = Price.CREATOR.createFromParcel(parcel),
            productCode = parcel.readString()
        )
        12 -> return Price(
            amount = parcel.readFloat(),
            currency = Currency.valueOf(parcel.readString())
        )
        13 -> return PriceWithPeriod(
            price = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
            period = if (parcel.readInt() == 0) {
                null
            } else {
                SubscriptionPeriod.CREATOR.createFromParcel(parcel)
            }
        )
        14 -> return Product(
            id = parcel.readString(),
            name = parcel.readString(),
            tiers = parcel.readInt().let { count ->
                ArrayList<Tier>(count).also { values ->
                    repeat(count) { values.add(Tier.CREATOR.createFromParcel(parcel)) }
                }
            }
        )
        15 -> return SubscriptionPeriod(
            duration = parcel.readInt(),
            durationUnit = DurationUnit.valueOf(parcel.readString())
        )
        16 -> return SubscriptionPlan(
            id = parcel.readString(),
            name = parcel.readString(),
            title = parcel.readString(),
            price = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
            period = if (parcel.readInt() == 0) {
                null
            } else {
                SubscriptionPeriod.CREATOR.createFromParcel(parcel)
            },
            paymentMethods = parcel.readInt().let { count ->
                ArrayList<PaymentMethod>(count).also { values ->
                    repeat(count) {
                        values.add(PaymentMethod.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            description = parcel.readString(),
            features = parcel.createStringArrayList(),
            style = if (parcel.readInt() == 0) {
                null
            } else {
                SubscriptionStyle.CREATOR.createFromParcel(parcel)
            },
            products = parcel.readInt().let { count ->
                ArrayList<SubscriptionPlan>(count).also { values ->
                    repeat(count) { values.add(SubscriptionPlan.CREATOR.createFromParcel(parcel)) }
                }
            },
            interval = BillingInterval.valueOf(parcel.readString()),
            billingType = BillingType.valueOf(parcel.readString()),
            renewalType = if (parcel.readInt() == 0) {
                null
            } else {
                RenewalType.valueOf(parcel.readString())
            },
            iframeId = parcel.readString()
        )
        17 -> return SubscriptionStyle(
            text = parcel.readString(),
            textColor = parcel.readString(),
            bgColor = parcel.readString()
        )
        18 -> return Tier(
            id = parcel.readString(),
            name = parcel.readString(),
            price = parcel.readInt(),
            title = parcel.readString(),
            description = parcel.readString(),
            style = if (parcel.readInt() == 0) {
                null
            } else {
                SubscriptionStyle.CREATOR.createFromParcel(parcel)
            },
            benefits = parcel.readInt().let { count ->
                ArrayList<Benefit>(count).also { values ->
                    repeat(count) { values.add(Benefit.CREATOR.createFromParcel(parcel)) }
                }
            },
            period = PriceWithPeriod.CREATOR.createFromParcel(parcel)
        )
        19 -> return UserSubscription(
            productCode = parcel.readString(),
            plan = if (parcel.readInt() == 0) {
                null
            } else {
                SubscriptionPlan.CREATOR.createFromParcel(parcel)
            },
            originTransactionId = parcel.readString(),
            purchaseUserId = parcel.readString(),
            transactionId = parcel.readString(),
            transactionDate = parcel.readString(),
            period = if (parcel.readInt() == 0) {
                null
            } else {
                SubscriptionPeriod.CREATOR.createFromParcel(parcel)
            },
            status = SubscriptionStatus.valueOf(parcel.readString()),
            startDate = parcel.readString(),
            endDate = parcel.readString(),
            paymentProvider = if (parcel.readInt() == 0) {
                null
            } else {
                PaymentProvider.valueOf(parcel.readString())
            },
            memberType = MemberType.valueOf(parcel.readString()),
            autoRenewStatus = parcel.readInt() != 0,
            billingType = BillingType.valueOf(parcel.readString()),
            product = if (parcel.readInt() == 0) {
                null
            } else {
                Product.CREATOR.createFromParcel(parcel)
            },
            tier = if (parcel.readInt() == 0) null else Tier.CREATOR.createFromParcel(parcel)
        )
        20 -> return EventExtraVideo(
            fileNormalUrl = parcel.readString(),
            fileSrtUrl = parcel.readString(),
            fileVttUrl = parcel.readString(),
            fileVttThumbnail = parcel.readString(),
            fileVttThumbnailFilmstrip = parcel.readString(),
            isDrm = parcel.readInt() != 0,
            isPrivate = parcel.readInt() != 0
        )
        21 -> return NamedImage(
            name = ImageName.valueOf(parcel.readString()),
            value = parcel.readString()
        )
        22 -> return Thumbnails(
            portrait = parcel.readString(),
            landscape = parcel.readString()
        )
        23 -> return Video(
            id = parcel.readString(),
            duration = parcel.readLong(),
            isAdsEnabled = parcel.readInt() != 0,
            drmLicenseUrlList = parcel.createStringArrayList(),
            subtitles = if (parcel.readInt() == 0) null else Thumbnails.CREATOR.createFromParcel(parcel),
            previewThumbnails = parcel.readString(),
            drmProvider = parcel.readParcelable<DrmProvider>(Video::class.java.classLoader),
            autoShowIntroPositionMillis = if (parcel.readInt() == 0) null else parcel.readLong(),
            autoShowNextEpisodePositionMillis = if (parcel.readInt() == 0) null else parcel.readLong()
        )
        24 -> return FamilyMember(
            uuid = parcel.readString(),
            relationship = FamilyRelationship.valueOf(parcel.readString())
        )
        25 -> return Channel(
            id = parcel.readString(),
            slug = parcel.readString(),
            accessTiers = parcel.readInt().let { count ->
                ArrayList<AccessTier>(count).also { values ->
                    repeat(count) { values.add(AccessTier.valueOf(parcel.readString())) }
                }
            },
            accessTierOrdinal = if (parcel.readInt() == 0) null else parcel.readInt(),
            name = parcel.readString(),
            events = parcel.readInt().let { count ->
                ArrayList<ScheduleProgramItem>(count).also { values ->
                    repeat(count) {
                        values.add(ScheduleProgramItem.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            video = TVChannelVideo.CREATOR.createFromParcel(parcel),
            noChannelNow = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            available = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            highlighted = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            dailyUpdated = parcel.readInt() != 0,
            reminder = if (parcel.readInt() == 0) null else parcel.readInt(),
            tvId = parcel.readString(),
            channelType = if (parcel.readInt() == 0) null else ChannelType.valueOf(parcel.readString()),
            profile = StudioProfile.CREATOR.createFromParcel(parcel),
            allowedPlans = parcel.readInt().let { count ->
                ArrayList<SubscriptionPlan>(count).also { values ->
                    repeat(count) {
                        values.add(SubscriptionPlan.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            products = parcel.readInt().let { count ->
                ArrayList<Product>(count).also { values ->
                    repeat(count) { values.add(Product.CREATOR.createFromParcel(parcel)) }
                }
            },
            partner = Partner.valueOf(parcel.readString()),
            campaign = if (parcel.readInt() == 0) {
                null
            } else {
                ChannelCampaignEntity.CREATOR.createFromParcel(parcel)
            },
            isPremium = parcel.readInt() != 0
        )
        26 -> return Credit(
            person = if (parcel.readInt() == 0) {
                null
            } else {
                PublicPerson.CREATOR.createFromParcel(parcel)
            },
            profile = if (parcel.readInt() == 0) {
                null
            } else {
                StudioProfile.CREATOR.createFromParcel(parcel)
            }
        )
        27 -> return Episode(
            id = parcel.readString(),
            uuid = parcel.readString(),
            position = parcel.readInt(),
            title = parcel.readString(),
            imdbRating = if (parcel.readInt() == 0) null else AgeRating.valueOf(parcel.readString()),
            description = parcel.readString(),
            video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
            coverThumbnail = if (parcel.readInt() == 0) {
                null
            } else {
                StudioProfile.CREATOR.createFromParcel(parcel)
            },
            originalTitle = parcel.readString(),
            playedDuration = parcel.readInt(),
            totalDuration = parcel.readInt(),
            isAdsEnabled = parcel.readInt() != 0,
            isEnabledImageChapter = parcel.readInt() != 0,
            hoursStart = parcel.readInt(),
            isSyncDrm = parcel.readInt() != 0,
            logo = parcel.readString(),
            isDrm = parcel.readInt() != 0,
            checkSum = parcel.readLong(),
            tags = parcel.createStringArrayList(),
            isPrivate = parcel.readInt() != 0
        )
        28 -> return GenericVod(
            id = parcel.readString(),
            uuid = parcel.readString(),
            title = parcel.readString(),
            imdbRating = AgeRating.valueOf(parcel.readString()),
            countries = parcel.createStringArrayList(),
            profile = if (parcel.readInt() == 0) {
                null
            } else {
                StudioProfile.CREATOR.createFromParcel(parcel)
            },
            genres = parcel.createStringArrayList(),
            video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
            duration = parcel.readLong(),
            contentType = parcel.readString(),
            year = parcel.readInt(),
            categoryId = parcel.readInt(),
            description = parcel.readString(),
            isImageCircle = parcel.readInt() != 0,
            hasOutsideLink = parcel.readInt() != 0,
            availableDate = parcel.readInt(),
            isYoutubeVideo = parcel.readInt() != 0,
            credits = parcel.createStringArrayList(),
            allowedPlans = parcel.readInt().let { count ->
                ArrayList<SubscriptionPlan>(count).also { values ->
                    repeat(count) {
                        values.add(SubscriptionPlan.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            products = parcel.readInt().let { count ->
                ArrayList<Product>(count).also { values ->
                    repeat(count) { values.add(Product.CREATOR.createFromParcel(parcel)) }
                }
            },
            isPremium = parcel.readInt() != 0,
            series = if (parcel.readInt() == 0) null else SeriesInfo.CREATOR.createFromParcel(parcel)
        )
        else -> return GradientColor(parcel.readString(), parcel.readString())
      }
    }
    /**
     * This must use the same kind-to-type mapping as createFromParcel, so that arrays built by the
     * parcel hold the type that kind creates.
     */
    override fun newArray(size: Int): Array<out Any?> {
      when (kind) {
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
        28 -> return arrayOfNulls<GenericVod>(size)
        else -> return arrayOfNulls<GradientColor>(size)
      }
    }
}
