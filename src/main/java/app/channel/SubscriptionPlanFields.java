/*
 * Builds the GraphQL selection for a subscription plan, with flag-gated price and period fields
 * and type-specific fields for main, add-on and partner plans.
 */
package app.channel;

import template.GraphQlTemplate;
import kotlin.text.StringsKt;

public abstract class SubscriptionPlanFields {
    /**
     * Must stay declared above SUBSCRIPTION_PLAN, which reads it while this class initializes;
     * ProductSubscriptionPlanFields reads it too.
     */
    public static final String PRICE_AND_PERIOD = com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getSubscriptionV2Enabled() ? StringsKt.trimIndent("\n    label\n    price {\n        \nvalue\ncurrency\n\n    }\n    period {\n        \nvalue\nunit\n\n    }\n    ") : "";
    /**
     * The __typename in each inline fragment tells the client which plan subtype came back; only
     * main plans nest their add-on plans.
     */
    public static final String SUBSCRIPTION_PLAN = GraphQlTemplate.build("\nid\nname\n", PRICE_AND_PERIOD, "\npaymentMethods {\n    \nprovider\nflow\nperiodDuration {\n\nvalue\nunit\n\n}\nperPeriodPrice {\n\nvalue\ncurrency\n\n}\nproductID\n\n}\ndescription {\n    \nhtml\n\n}\nbenefits\nuiStyle {\n    ", BannerFields.BANNER_URLS, "\n}\nbillingType\n... on MainSubscriptionPlan {\n    __typename\n    addOnPlans {\n        ", ProductSubscriptionPlanFields.PRODUCT_SUBSCRIPTION_PLAN, "\n    }\n}\n... on AddOnSubscriptionPlan {\n    __typename\n}\n... on PartnerSubscriptionPlan {\n    __typename\n    partner\n    partnerSubscriptionPlanID\n}\n");
}
