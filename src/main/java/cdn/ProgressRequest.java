package cdn;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import telemetry.CDNStatListener;
import telemetry.PeerInfo;
import telemetry.SegmentRecord;

/**
 * The CDN side of the loader: the CDNs in use (one SegmentRecord each, a primary one), the
 * results of each download and the listeners told of them. Built on an InputStream, the same
 * class reads a response body in chunks on its own thread (readChunk).
 */
public final class ProgressRequest {
    public List segments;
    public List cdnPeers;
    public List cdnStatListeners;
    public List cdnUrlListeners;
    public Object primaryPeer;

    public final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    public final AtomicBoolean done = new AtomicBoolean(false);
    public Object readerThread;

    public ProgressRequest() {
    }

    /** Starts pumping the stream into the queue in chunks of at most 8192 bytes. */
    public ProgressRequest(InputStream inputStream) {
        Thread thread = new Thread(() -> {
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    queue.offer(chunk);
                }
            } catch (IOException ignored) {
            } finally {
                done.set(true);
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        });
        readerThread = thread;
        thread.start();
    }

    /** The next chunk read, or null once the stream is over and every chunk taken. */
    public final byte[] readChunk() throws InterruptedException {
        while (true) {
            byte[] chunk = queue.poll(50, TimeUnit.MILLISECONDS);
            if (chunk != null) {
                return chunk;
            }
            if (done.get() && queue.isEmpty()) {
                return null;
            }
        }
    }

    private SegmentRecord recordOf(String url) {
        if (segments == null || url == null) {
            return null;
        }
        for (Object item : segments) {
            SegmentRecord record = (SegmentRecord) item;
            for (Object peer : cdnPeers) {
                PeerInfo info = (PeerInfo) peer;
                if (info.peerId != null && info.peerId.equals(record.id) && info.address != null && url.startsWith(info.address)) {
                    return record;
                }
            }
        }
        return null;
    }

    /** Time to the response headers of a CDN download. */
    public final void onResponse(String url, double durationMs) {
        SegmentRecord record = recordOf(url);
        if (record != null) {
            record.duration = durationMs;
            record.date = new Date();
        }
    }

    public final void onSuccess(String url, byte[] content) {
        SegmentRecord record = recordOf(url);
        if (record != null && record.requests != null) {
            record.requests.add(new Date());
        }
        notifyListeners(url, record != null ? record.duration : 0.0d, false);
    }

    public final void onFailure(String url, Object error, Object headers, double weight) {
        SegmentRecord record = recordOf(url);
        if (record != null && record.failures != null) {
            record.failures.add(new Date());
        }
        notifyListeners(url, record != null ? record.duration : 0.0d, true);
    }

    private void notifyListeners(String url, double durationMs, boolean failed) {
        if (cdnStatListeners == null) {
            return;
        }
        for (Object listener : new ArrayList(cdnStatListeners)) {
            ((CDNStatListener) listener).onCdnStat(url, durationMs, failed);
        }
    }
}
