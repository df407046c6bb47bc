/*
 * Selects a channel's live and catch-up URLs and its DRM and login flags, adding selectorURLs
 * under the selector-URL flag.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class StreamUrlFields {
    /**
     * When the flag is on, any enclosing operation must also declare $protocolType.
     */
    public static final String SELECTOR_URL_OPTION = com.draribex.plugin.adapters.base.AppConfigAccessKt.getFeatureFlags().getSelectorUrlsEnabled() ? "selectorURLs(protocolType: $protocolType)" : "";
    public static final String STREAM_URLS = GraphQlTemplate.build("\nliveURL(clientType: $clientType)\ncatchUpURL(clientType: $clientType)\n", SELECTOR_URL_OPTION, "\ndrmEnabled\nloginRequired\n");
}
