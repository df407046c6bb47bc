/*
 * CloseHandle that pairs a SourceReader with a channel created by AppUtils2.createChannel. close()
 * tries to send the I7.A_2.a value into that channel so that a receiver can react to it.
 */
package app.ui.compose;

import app.channel.Channel2;
import app.state.CloseHandle;
import app.subscription3.AppUtils2;

public final class ChannelCloser implements CloseHandle {
    public final Channel2 channel;
    public final SourceReader source;

    public ChannelCloser(SourceReader sourceReader) {
        this.source = sourceReader;
        this.channel = AppUtils2.createChannel(0, 7, null);
    }

    @Override
    public final void close() {
        I7.A_2 unit = I7.A_2.a;
        this.channel.trySend_JP2dKIU(unit);
    }
}
