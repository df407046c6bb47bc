/*
 * Builds two user profile selections that share the active subscription and suggested plan blocks;
 * the full one adds identity fields, linked accounts, saved and liked counts, and playlist IDs.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class UserProfileFields {
    /**
     * Any operation using this must declare $imageNameUserProfile and $screenScale.
     */
    public static final String USER_PROFILE_FULL = GraphQlTemplate.buildWith("\nid\navatarURL(imageName: $imageNameUserProfile, screenScale: $screenScale)\nfullName\nbirthDate\nemail\ngender\ntier\nphoneNumber\nisGoogleLinked\nisAppleLinked\nisFacebookLinked\nsavedCounts {\n    \nvod\nshort\ngenericCollection\nseries\n\n}\nlikedCounts {\n    \nvod\nshort\n\n}\nsavedPlaylistID\nlikedPlaylistID\nactiveSubscriptions {\n    ", ActiveSubscriptionFields.ACTIVE_SUBSCRIPTION, "\n}\nsuggestedSubscriptionPlans {\n    ", SubscriptionPlanFields.SUBSCRIPTION_PLAN, "\n}\n");
    /**
     * Requests only the two subscription blocks, without any identity fields.
     */
    public static final String USER_PROFILE_SUBSCRIPTIONS = GraphQlTemplate.buildWith("\nactiveSubscriptions {\n    ", ActiveSubscriptionFields.ACTIVE_SUBSCRIPTION, "\n}\nsuggestedSubscriptionPlans {\n    ", SubscriptionPlanFields.SUBSCRIPTION_PLAN, "\n}\n");
}
