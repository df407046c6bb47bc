/*
 * Serves ExoPlayer reads from bytes the core has already loaded. open turns the DataSpec into one
 * core load, keeps the returned array and reports the transfer to BaseDataSource listeners. read
 * then copies slices of that array until it is used up. close drops the array. open must succeed
 * before read is called. The Factory gives every new source the same core.
 */
package com.draribex.media3exoplayer;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import com.draribex.plugin.core.DraribexCore;
import java.io.IOException;
import telemetry.ByteData;

/**
 * A media3 DataSource that loads through the core: each opened range (manifest or segment) is
 * fetched whole by the core, from peers or the CDN, and then read from memory.
 */
public final class DraribexBaseDataSource extends BaseDataSource {
    private final DraribexCore core;
    private Uri uri;
    private byte[] data;
    private int readPosition;
    private int bytesRemaining;

    public DraribexBaseDataSource(DraribexCore core) {
        // true marks this source as a network source for the transfer listeners.
        super(true);
        this.core = core;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        // An unbounded request from 0 loads the whole resource. Otherwise the end byte is
        // inclusive: position 100 and length 50 ask for bytes 100 to 149, and an unset length is
        // passed as -1.
        ByteData result = dataSpec.length == C.LENGTH_UNSET && dataSpec.position == 0
                ? core.load(dataSpec.uri)
                : core.load(dataSpec.uri, dataSpec.position,
                        dataSpec.length == C.LENGTH_UNSET ? -1L : dataSpec.position + dataSpec.length - 1);
        // A missing result or an "aborted" one fails with a connection-failed code. This happens
        // before transferStarted, so listeners see the transfer initialize but never start.
        if (result == null || "aborted".equals(result.contentType)) {
            throw new HttpDataSource.HttpDataSourceException("No data for " + dataSpec.uri, dataSpec,
                    androidx.media3.common.PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
        }
        data = result.data;
        readPosition = 0;
        bytesRemaining = data.length;
        transferStarted(dataSpec);
        // Reports the size of what the core returned, which read then serves in full.
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // A zero-length read returns 0 even at end of input.
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // With 1000 bytes held and a 4096-byte read, this returns 1000; the next read gives
        // END_OF_INPUT.
        int toRead = Math.min(length, bytesRemaining);
        System.arraycopy(data, readPosition, buffer, offset, toRead);
        readPosition += toRead;
        bytesRemaining -= toRead;
        bytesTransferred(toRead);
        return toRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        // transferEnded is reported only while data is held, so a second close reports nothing.
        if (data != null) {
            data = null;
            transferEnded();
        }
        uri = null;
    }

    /** Makes a data source over the core for each load. */
    public static final class Factory implements DataSource.Factory {
        private final DraribexCore core;

        public Factory(DraribexCore core) {
            this.core = core;
        }

        @Override
        public DataSource createDataSource() {
            // Each source keeps its own data and read position, so each load gets a new one.
            return new DraribexBaseDataSource(core);
        }
    }
}
