/*
 * Selects live and catch-up URLs and the DRM and login flags, with selectorURLs only when its flag
 * is on.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ChannelStreamFields {
    public static final String CHANNEL_STREAM = GraphQlTemplate.build("\nliveURL(clientType: $clientType)\ncatchUpURL(clientType: $clientType)\n", StreamUrlFields.SELECTOR_URL_OPTION, "\ndrmEnabled\nloginRequired\n");
}
