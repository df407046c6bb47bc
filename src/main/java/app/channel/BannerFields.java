/*
 * Selects banner image URLs, adding bannerURL only under the subscription-v2 flag; any enclosing
 * operation must declare $clientType.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class BannerFields {
    public static final String BANNER_URLS = GraphQlTemplate.build("\niconURL\n", com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getSubscriptionV2Enabled() ? "bannerURL(clientType: $clientType)" : "", "\nbackgroundURL(clientType: $clientType)\n");
}
