/*
 * Selects a page of channels, each built by ChannelQueries around the stream fields, plus
 * nextCursor.
 */
package app.channel;

import template.GraphQlTemplate;

public abstract class ChannelsPageFields {
    public static final String CHANNELS_PAGE = GraphQlTemplate.build("\nchannels {\n", ChannelQueries.buildChannelVideoQuery(ChannelStreamFields.CHANNEL_STREAM), "\n}\nnextCursor\n");
}
