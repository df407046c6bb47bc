/*
 * Describes a live TV channel with its schedule, video, studio, required subscriptions and
 * products, partner and optional campaign, and can be both serialized and parcelled.
 * ChannelSerializer builds instances through the mask constructor, which checks that all 20
 * properties were read before unwrapping them, and looks up the list element serializers in the
 * companion by element index. writeToParcel writes every property in declaration order, with lists
 * as a count then elements and enums as their names. The property order, the 20-bit mask and the
 * serializer indices therefore depend on one another and must change together.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.content.AccessTier
import app.content.ChannelType
import app.content.Partner
import kotlinx.serialization.Serializable
import app.parcel.ParcelCreators
import app.content.serializers.ChannelSerializer
import app.json.strategy.FieldChecks
import app.serialization.ChildSerializers
import kotlinx.serialization.builtins.ListSerializer
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo

@Serializable
public data class Channel(
    val id: String,
    val title: String,
    val labels: List<AccessTier>,
    val number: Int?,
    val logoURL: String?,
    val programmes: List<ScheduleProgramItem>,
    val video: TVChannelVideo,
    val canCatchUp: Boolean?,
    val canStartOver: Boolean?,
    val isFavorite: Boolean?,
    val isP2pEnabled: Boolean,
    val liveViewCount: Int?,
    val liveImageURL: String?,
    val errorCode: ChannelType?,
    val studioProfile: StudioProfile,
    val requiredSubscriptions: List<SubscriptionPlan>,
    val requiredProducts: List<Product>,
    val partner: Partner,
    val highestCampaign: ChannelCampaignEntity?,
    val isLoginRequired: Boolean
) : Parcelable {
    /** Used by ChannelSerializer: every element is required, [mask0] tells which were read. */
    @Suppress("UNCHECKED_CAST")
    constructor(mask0: Int, id: String?, title: String?, labels: List<*>?, number: Int?, logoUrl: String?, programmes: List<*>?, video: TVChannelVideo?, canCatchUp: Boolean?, canStartOver: Boolean?, isFavorite: Boolean?, isP2pEnabled: Boolean, liveViewCount: Int?, liveImageUrl: String?, errorCode: ChannelType?, studioProfile: StudioProfile?, requiredSubscriptions: List<*>?, requiredProducts: List<*>?, partner: Partner?, highestCampaign: ChannelCampaignEntity?, isLoginRequired: Boolean) : this(
        run {
            // 0xFFFFF has the 20 low bits set, one per property, so any clear bit means a property
            // was not read; for example mask0 = 0xFFFFE masks to 0xFFFFE, differs from 0xFFFFF,
            // and FieldChecks.throwMissingFieldException is called; bits above bit 19 are dropped
            // by the and.
            if (0xFFFFF != (mask0 and 0xFFFFF)) {
                FieldChecks.throwMissingFieldException(mask0, 0xFFFFF, ChannelSerializer.descriptor)
            }
            // The check runs inside run as the first argument, so it comes before any of the !!
            // unwraps and casts below; the list casts are unchecked and only test that the value
            // is a List, not its element types.
            id!!
        },
        title!!,
        labels as List<AccessTier>,
        number,
        logoUrl,
        programmes as List<ScheduleProgramItem>,
        video!!,
        canCatchUp,
        canStartOver,
        isFavorite,
        isP2pEnabled,
        liveViewCount,
        liveImageUrl,
        errorCode,
        studioProfile!!,
        requiredSubscriptions as List<SubscriptionPlan>,
        requiredProducts as List<Product>,
        partner!!,
        highestCampaign,
        isLoginRequired,
    )

    /**
     * Indices count properties from 0 in declaration order: 2 is labels, 5 programmes, 15
     * requiredSubscriptions and 16 requiredProducts out of 20, so adding or reordering properties
     * shifts them.
     */
    public companion object {
        /** The list elements' serializers by element index, as ChannelSerializer reads them. */
        val serializers = ChildSerializers.lazyAt(
            20,
            2 to { ListSerializer(AccessTier.serializer()) },
            5 to { ListSerializer(ScheduleProgramItem.serializer()) },
            15 to { ListSerializer(SubscriptionPlan.serializer()) },
            16 to { ListSerializer(Product.serializer()) },
        )

        // Android looks up a static field named CREATOR on a Parcelable, which @JvmField exposes;
        // whatever it builds must read values in the exact sequence writeToParcel writes them.
        @JvmField
        public val CREATOR: Parcelable.Creator<Channel> = ParcelCreators(25)
    }

    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A Parcel stores no field names, so this sequence is the format; moving a write changes how
     * every later value is read.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Nullable values are preceded by a 0/1 presence flag.
        dest.writeString(id)
        dest.writeString(title)
        // A list is written as its size followed by each element, so an empty list is a single 0.
        dest.writeInt(labels.size)
        for (label in labels) {
            dest.writeString(label.name)
        }
        // A null number writes one int 0, while 42 writes 1 then 42, so the flag tells the reader
        // whether a second int follows.
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(number)
        }
        // logoURL may be null yet has no flag, because Parcel.writeString accepts null itself.
        dest.writeString(logoURL)
        dest.writeInt(programmes.size)
        for (programme in programmes) {
            programme.writeToParcel(dest, flags)
        }
        video.writeToParcel(dest, flags)
        // A nullable Boolean takes one int when null (0) and two otherwise: false writes 1, 0 and
        // true writes 1, 1.
        if (canCatchUp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canCatchUp) 1 else 0)
        }
        if (canStartOver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canStartOver) 1 else 0)
        }
        if (isFavorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFavorite) 1 else 0)
        }
        // isP2pEnabled is not nullable, so it is a single 1 or 0 with no flag.
        dest.writeInt(if (isP2pEnabled) 1 else 0)
        if (liveViewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(liveViewCount)
        }
        dest.writeString(liveImageURL)
        // errorCode is written by enum constant name after its flag, so renaming a constant
        // changes the parcel content.
        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(errorCode.name)
        }
        // studioProfile is required and writes its own fields inline with no flag, as video does
        // above.
        studioProfile.writeToParcel(dest, flags)
        dest.writeInt(requiredSubscriptions.size)
        for (subscription in requiredSubscriptions) {
            subscription.writeToParcel(dest, flags)
        }
        dest.writeInt(requiredProducts.size)
        for (product in requiredProducts) {
            product.writeToParcel(dest, flags)
        }
        // partner is not nullable and is written by name with no flag.
        dest.writeString(partner.name)
        if (highestCampaign == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The campaign's own fields follow its flag only when it is present.
            highestCampaign.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isLoginRequired) 1 else 0)
    }
}
