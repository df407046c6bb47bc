/*
 * Exposes the channel selection that ChannelQueries builds around the stream URL fields.
 */
package app.channel;

public abstract class ChannelFields {
    public static final String CHANNEL = ChannelQueries.buildChannelVideoQuery(StreamUrlFields.STREAM_URLS);
}
