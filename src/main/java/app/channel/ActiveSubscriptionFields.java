/*
 * Builds the GraphQL field selection for an active subscription, nesting the subscription plan
 * selection and adding product and tier fields only when the subscription-v2 flag is on.
 */
package app.channel;

import template.GraphQlTemplate;
import kotlin.text.StringsKt;

public abstract class ActiveSubscriptionFields {
    private static final String PRODUCT_AND_TIER = StringsKt.trimIndent("\n    product {\n        \nid\nname\n\n    }\n    tier {\n        \nid\nname\nlevel\nbenefits {\n\nid\nlabel\nvalue\n\n}\n\n    }\n    ");
    /**
     * The flag is read once, when the class initializes, so a later flag change leaves this string
     * as it was.
     */
    public static final String ACTIVE_SUBSCRIPTION = GraphQlTemplate.buildWith("\nid\nsubscriptionPlan {\n", SubscriptionPlanFields.SUBSCRIPTION_PLAN, "\n}\n", com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getSubscriptionV2Enabled() ? PRODUCT_AND_TIER : "", "\npaymentMethod {\n\nprovider\nflow\nperiodDuration {\n\nvalue\nunit\n\n}\nperPeriodPrice {\n\nvalue\ncurrency\n\n}\nproductID\n\n}\nstartDate\ncurrentPeriodStartDate\nnextPaymentDate\nisAutoRenewal\nstatus\nmemberType\n");
}
