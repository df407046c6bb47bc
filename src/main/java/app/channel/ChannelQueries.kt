/*
 * Assembles the field selection text for channel queries and splices in optional blocks only when
 * their feature flags are on. The flags are read once, when the object is first initialised, so a
 * later change to a flag does not alter these strings.
 */
package app.channel

import com.draribex.plugin.adapters.base.getFeatureFlags

object ChannelQueries {

    /**
     * A disabled block is an empty string, so concatenation simply leaves it out of the query.
     */
    val p2pFlag: String = if (getFeatureFlags().p2pEnabled) "p2pEnabled" else ""
    val highestCampaignQuery: String = if (getFeatureFlags().campaignEnabled) {
        "\n    highestCampaign {\n        \nid\nname\nnotificationContent {\n\nhtml\n\n}\ncampaignType\ncampaignImageURL(screenScale: \$screenScale,clientType: \$clientType)\n\n    }\n    ".trimIndent()
    } else {
        ""
    }

    val requiredProductsQuery: String = if (getFeatureFlags().subscriptionV2Enabled) {
        "\n    requiredProducts {\n        \nid\nname\ntiers {\n\nid\nname\nlevel\ndescription {\n\nhtml\n\n}\nlabel\nuiStyle {\n\niconURL\nbackgroundURL\nbannerURL\n\n}\nbenefits {\n\nid\nlabel\nvalue\n\n}\nminimumPriceWithPeriod {\n\nprice {\n\nvalue\ncurrency\n\n}\nperiod {\n\nvalue\nunit\n\n}\n\n}\n\n}\n\n    }\n    ".trimIndent()
    } else {
        ""
    }

    @JvmStatic
    fun buildChannelVideoQuery(channelVideoResponse: String): String =
        "\nid\ntitle\nnumber\nlabels\nlogoURL(screenScale: \$screenScale,clientType: \$clientType)\nprogrammes {\n\nid\nstartTime\nstopTime\ntitle\nnotificationOn\nthumbnailURL(screenScale: \$screenScale,clientType: \$clientType)\ncatchUpEnabled\n\n}\nvideo {\n" +
            channelVideoResponse +
            "\n}\ncanCatchUp\ncanStartOver\nisFavorite\n" +
            p2pFlag +
            "\nliveViewCount\nerrorCode\nstudioProfile {\n\nid\ntitle\n\n}\nrequiredSubscriptions {\n" +
            SubscriptionPlanFields.SUBSCRIPTION_PLAN +
            "\n}\n" +
            requiredProductsQuery +
            "\npartner\n" +
            highestCampaignQuery +
            "\n"

}
