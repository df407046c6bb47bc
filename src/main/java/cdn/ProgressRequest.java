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
    private volatile IOException readError;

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
            } catch (IOException e) {
                readError = e;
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
    public final byte[] readChunk() throws InterruptedException, IOException {
        while (true) {
            byte[] chunk = queue.poll(50, TimeUnit.MILLISECONDS);
            if (chunk != null) {
                return chunk;
            }
            if (done.get() && queue.isEmpty()) {
                if (readError != null) {
                    throw readError;
                }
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

    /** The CDNs a URL may be served from; the prefix of a request URL names its CDN. */
    public final List<PeerInfo> getPrefixes() {
        return cdnPeers != null ? (List<PeerInfo>) cdnPeers : new ArrayList<>();
    }

    /** Makes the CDN with the fewest failed downloads the primary one; ties keep the current one. */
    public final synchronized void refresh() {
        if (segments == null || cdnPeers == null) {
            return;
        }
        int fewest = primaryPeer != null ? failuresOf((PeerInfo) primaryPeer) : Integer.MAX_VALUE;
        for (PeerInfo peer : getPrefixes()) {
            int failures = failuresOf(peer);
            if (failures < fewest) {
                fewest = failures;
                primaryPeer = peer;
            }
        }
    }

    private int failuresOf(PeerInfo peer) {
        for (Object item : segments) {
            SegmentRecord record = (SegmentRecord) item;
            if (record.id != null && record.id.equals(peer.peerId)) {
                return record.failures != null ? record.failures.size() : 0;
            }
        }
        return 0;
    }

    /** The URL on the primary CDN: a URL under another known CDN gets the primary's prefix. */
    public final String resolve(String url) {
        PeerInfo primary = (PeerInfo) primaryPeer;
        if (primary == null || primary.address == null) {
            return url;
        }
        for (PeerInfo peer : getPrefixes()) {
            if (peer.address != null && url.startsWith(peer.address)) {
                return primary.address + url.substring(peer.address.length());
            }
        }
        return url;
    }

    /** The URL on every known CDN, in the CDN list's order. */
    public final List<String> alternatives(String url) {
        ArrayList<String> urls = new ArrayList<>();
        for (PeerInfo peer : getPrefixes()) {
            if (peer.address != null && url.startsWith(peer.address)) {
                for (PeerInfo other : getPrefixes()) {
                    if (other.address != null) {
                        urls.add(other.address + url.substring(peer.address.length()));
                    }
                }
                break;
            }
        }
        return urls;
    }
}
