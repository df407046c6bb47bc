/*
 * Selects the same plan fields as SubscriptionPlanFields.SUBSCRIPTION_PLAN minus its type-specific
 * fragments; that selection embeds this one for addOnPlans.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ProductSubscriptionPlanFields {
    public static final String PRODUCT_SUBSCRIPTION_PLAN = GraphQlTemplate.buildWith("\nid\nname\n", SubscriptionPlanFields.PRICE_AND_PERIOD, "\npaymentMethods {\n\nprovider\nflow\nperiodDuration {\n\nvalue\nunit\n\n}\nperPeriodPrice {\n\nvalue\ncurrency\n\n}\nproductID\n\n}\ndescription {\n\nhtml\n\n}\nbenefits\nuiStyle {\n", BannerFields.BANNER_URLS, "\n}\nbillingType\n");
}
