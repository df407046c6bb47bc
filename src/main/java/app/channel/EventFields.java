/*
 * Builds the full GraphQL selection for an event with its studio profile and channel, and exposes
 * two flag-gated field names that other event selections reuse.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class EventFields {
    /**
     * Each filter is the bare field name when its flag is on and an empty string otherwise, so
     * splicing it in adds or omits that one field.
     */
    public static final String FEATURED_FILTER = com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getFeaturedEnabled() ? "featured" : "";
    public static final String AGE_RATING_FILTER = com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getAgeRatingEnabled() ? "ageRating" : "";
    /**
     * Both filters must stay declared above this field, because static fields initialize in
     * textual order.
     */
    public static final String EVENT = GraphQlTemplate.build("\nid\ntitle\nimageUrl(screenScale: $screenScale,imageName: $imageNameEvent)\nstartTimestamp\nduration\ncatchUpDuration\nliveChatEnabled\nlikeCount\nisLiked\nshareURL\nwarningCriteria\ndescription {\n\nhtml\n\n}\ncategories\nstudioProfile {\n\nid\ntitle\nprofileImageURL(imageName: $imageNameStudioProfile,screenScale: $screenScale)\nbannerImageURL(screenScale: $screenScale)\nisVerified\nfollowed\nfollowerCount\n\n}\nchannel {\n", ChannelFields.CHANNEL, "\nliveImageURL(imageName: $imageNameChannelLive)\n}\nerrorCode\npeakViewCount\nisReminded\n", FEATURED_FILTER, "\n", AGE_RATING_FILTER, "\n");
}
