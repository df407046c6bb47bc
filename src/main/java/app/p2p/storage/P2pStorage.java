/*
 * Holds one map, peers, whose contents depend on storageType: P2pLoader instances keyed by id, a
 * nested index of SegmentRecord requests keyed by role ("client" or "server"), then peer id, then
 * request id, or CacheEntry peer records keyed by peer id. Most methods assume one of these shapes
 * and cast to it, so each is meant for one mode only. Incoming transfer data goes through
 * writeChunk and onDataReceived to the loaders whose requestId matches, while status events are
 * broadcast to every loader. release tears down whichever shape is held and sets peers to null.
 */
package app.p2p.storage;

import app.binding2.WebRtcPeer;

import telemetry.InputRequest;

import app.codec.FileDownloader;

import android.util.Log;

import app.subscription3.ComposeHelpersKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media2.SegmentRecord;

import org.json.JSONException;
import org.json.JSONObject;

import cache.ChunkInfo;

import cache.MediaKind;

import app.storage.CacheEntry;

import app.storage.MediaStorage;

import app.loader.P2pLoader;

import app.settings.GeneralSettings;

import factory.CoreFactory;

import factory.DownloadUtils;

import app.media2.Range;

public final class P2pStorage {
    /**
     * Raw type, so every access casts. getPeers and peers() return this same reference, and
     * release sets it to null.
     */
    public ConcurrentHashMap peers;
    // 0: events loader registry, 1: file request storage, otherwise peer list
    public final int storageType;

    /**
     * peers is not assigned here, so it must be set before any method that reads it is called.
     */
    public P2pStorage(int storageType) {
        this.storageType = storageType;
    }

    /**
     * Inserts a fresh CacheEntry for an unknown peer, or refreshes index, priority, rank, order
     * and timestamp of a known one. On update, pinned, the byte counters, complete, position and
     * connection keep their values. For example, two calls for the same peer with rank 3 and then
     * 5 leave one entry with rank 5 and the later timestamp.
     */
    public void updatePeer(String peer, int index, int priority, int rank, int order) {
        if (!this.peers.containsKey(peer)) {
            CacheEntry entry = new CacheEntry();
            // New entries start unpinned, incomplete and with zero byte counts, so
            // getSelectedPeers and getConnectedPeers skip them until complete becomes true.
            entry.pinned = false;
            entry.totalBytes = 0L;
            entry.downloadedBytes = 0L;
            entry.key = peer;
            entry.index = index;
            entry.priority = priority;
            entry.rank = rank;
            entry.order = order;
            entry.complete = false;
            entry.position = null;
            entry.timestamp = System.currentTimeMillis();
            this.peers.put(peer, entry);
            ComposeHelpersKt.logDebug("PEER_LIST", "[PeerListStorage] Add peer " + peer);
        } else if (this.peers.containsKey(peer)) {
            CacheEntry entry = (CacheEntry) this.peers.get(peer);
            entry.index = index;
            entry.priority = priority;
            entry.rank = rank;
            entry.order = order;
            entry.timestamp = System.currentTimeMillis();
            ComposeHelpersKt.logDebug("PEER_SELECTION", "[PeerListStorage] Update peer " + peer);
        }
    }

    /**
     * Drops client-role requests older than 30 seconds, measured from each record's createdAt,
     * then drops any peer whose request map is empty. The server role is not scanned. Removal goes
     * through the iterators of the ConcurrentHashMap views, which allow it during iteration. Any
     * exception, including one from a null createdAt, is caught and logged, so a failure ends the
     * sweep without propagating.
     */
    public void cleanupExpiredRequests() {
        try {
            // peers is null after release, so the sweep then does nothing.
            if (peers == null) return;
            synchronized (peers) {
                ConcurrentHashMap clientPeers = (ConcurrentHashMap) peers.get("client");
                if (clientPeers != null) {
                    Iterator peerIterator = clientPeers.values().iterator();

                    while(peerIterator.hasNext()) {
                        ConcurrentHashMap peerRequests = (ConcurrentHashMap)peerIterator.next();
                        if (peerRequests != null) {
                            Iterator requestIterator = peerRequests.values().iterator();

                            SegmentRecord request;
                            long requestAge;
                            while(requestIterator.hasNext()) {
                                request = (SegmentRecord)requestIterator.next();
                                requestAge = System.currentTimeMillis() - request.createdAt.getTime();
                                // The test is strictly greater, so a request exactly 30000 ms old
                                // survives, while one created 31000 ms ago is removed.
                                if (requestAge > 30000L) {
                                    ComposeHelpersKt.logDebug("MESSAGES_P2P", "Cleaning expired client request: " + request.requestId + " age: " + requestAge + "ms");
                                    requestIterator.remove();
                                }
                            }

                            // A peer left with no requests is also removed from the client map, so
                            // containsKey checks such as the one in getRequest no longer find it.
                            if (peerRequests.isEmpty()) {
                                peerIterator.remove();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during cleanup of expired client requests: ", e, "MESSAGES_P2P");
        }
    }

    /**
     * Delivers a chunk to every loader whose requestId matches and writes bytes strictly in offset
     * order. A chunk that starts at the loader's nextOffset is stored through putPartialData,
     * passed to onChunk, and advances nextOffset. Any other chunk, or one that arrives after the
     * loader is cancelled, is parked in pendingChunks under its start. Example: with nextOffset 0,
     * a 500-byte chunk at 1000 is parked. A 1000-byte chunk at 0 is then written and nextOffset
     * becomes 1000. The parked chunk is flushed next, and nextOffset ends at 1500.
     */
    public void writeChunk(long start, long startDate, String requestId, byte[] data) {
        for (Map.Entry entry : (Set<Map.Entry>) peers.entrySet()) {
            P2pLoader loader = (P2pLoader) entry.getValue();
            // Locking the loader keeps nextOffset and pendingChunks consistent across concurrent
            // writeChunk calls for the same loader.
            synchronized (loader) {
                if (requestId.equals(loader.requestId)) {
                    if (start == loader.nextOffset && !((AtomicBoolean) loader.cancelled).get()) {
                        CoreFactory context = loader.loaderContext;
                        MediaStorage storage = context.p2pService.p2pFactory.sessionTracker;
                        GeneralSettings session = context.playbackSession;
                        ChunkInfo chunk = new ChunkInfo(start, data.length);
                        MediaKind kind = DownloadUtils.toMediaKind(loader.request.mediaType);
                        InputRequest options = loader.options;
                        storage.putPartialData(kind, session.sessionId, options.index, options.quality, chunk, options.progressSent, options.storageUrl, data);
                        loader.options.onChunk(data, loader.nextOffset);
                        // nextOffset advances only after putPartialData and onChunk, because both
                        // must receive the chunk's own start offset.
                        loader.nextOffset += (long) data.length;
                        // Flush buffered chunks that now continue the stream
                        while (loader.pendingChunks.containsKey(loader.nextOffset) && !((AtomicBoolean) loader.cancelled).get()) {
                            byte[] pending = (byte[]) loader.pendingChunks.get(loader.nextOffset);
                            if (pending != null) {
                                ChunkInfo pendingChunk = new ChunkInfo(loader.nextOffset, pending.length);
                                MediaKind pendingKind = DownloadUtils.toMediaKind(loader.request.mediaType);
                                InputRequest pendingOptions = loader.options;
                                storage.putPartialData(pendingKind, session.sessionId, pendingOptions.index, pendingOptions.quality, pendingChunk, pendingOptions.progressSent, pendingOptions.storageUrl, pending);
                                loader.options.onChunk(pending, loader.nextOffset);
                                // The entry is removed under its own offset before nextOffset
                                // moves past it; otherwise the flushed chunk would stay buffered.
                                // Long.valueOf matches the boxed Long key created by put.
                                loader.pendingChunks.remove(Long.valueOf(loader.nextOffset));
                                loader.nextOffset += (long) pending.length;
                            }
                        }
                    } else {
                        loader.pendingChunks.put(start, data);
                    }
                }
            }
        }
    }

    /**
     * Sends the same status to every registered loader. Unlike writeChunk and onDataReceived, this
     * method does no filtering by reqId itself.
     */
    public void notifyStatus(long id, String status, String reqId, long positionBytes, int code) {
        for (Map.Entry entry : (Set<Map.Entry>) peers.entrySet()) {
            ((P2pLoader) entry.getValue()).reportProgress(reqId, id, positionBytes, status, "", code);
        }
    }

    /**
     * Reported to every loader as an error, with zeroed id and position and code -1.
     */
    public void notifyError(String error, String reqId) {
        for (Map.Entry entry : (Set<Map.Entry>) peers.entrySet()) {
            ((P2pLoader) entry.getValue()).reportProgress(reqId, 0L, 0L, error, "", -1);
        }
    }

    /**
     * Sends status "cancelled" with code -1 to every loader. response becomes the detail text that
     * notifyStatus leaves empty, and positionTimeMs takes the place of positionBytes.
     */
    public void notifyCancelled(String response, String requestId, long id, long positionTimeMs) {
        for (Map.Entry entry : (Set<Map.Entry>) peers.entrySet()) {
            ((P2pLoader) entry.getValue()).reportProgress(requestId, id, positionTimeMs, "cancelled", response, -1);
        }
    }

    /**
     * Completes every loader whose requestId equals the given one with the whole response. When
     * the loader's session has adsEnabled set, a window of the response is first compared byte by
     * byte with what FileDownloader.readRange returns for the same Range. A mismatch or an
     * IOException reports the request as cancelled with detail "invalid" instead of completing it.
     * Unlike writeChunk, this takes no lock on the loader.
     */
    public void onDataReceived(String requestId, Date date, byte[] response) {
        for (Map.Entry entry : (Set<Map.Entry>) peers.entrySet()) {
            P2pLoader loader = (P2pLoader) entry.getValue();
            if (loader.requestId.equals(requestId)) {
                if (loader.loaderContext.playbackSession.adsEnabled) {
                    // Compare a sampled byte range of the payload
                    InputRequest options = loader.options;
                    long length = response.length;
                    Range range;
                    // Short payloads are compared from byte 0; for example, 300 bytes gives
                    // Range(0, 299).
                    if (length < 412L) {
                        range = new Range(0L, length - 1L);
                    } else {
                        // Longer payloads get a window at a random offset. Example: 1000 bytes
                        // gives a shift in [0, 589), and a shift of 100 gives Range(306, 512). The
                        // same range goes to readRange, and its start indexes the response.
                        long shift = (long) (Math.random() * (length - 411L));
                        range = new Range(206L + shift, shift + 412L);
                    }
                    boolean valid = false;
                    try {
                        byte[] expected = FileDownloader.readRange(options, range);
                        long rangeStart = range.start;
                        // valid turns true only once readRange has returned, so an IOException
                        // leaves it false. An empty expected array passes the comparison.
                        valid = true;
                        for (int i = 0; i < expected.length; i++) {
                            if (response[(int) rangeStart + i] != expected[i]) {
                                valid = false;
                                break;
                            }
                        }
                    } catch (IOException e) {
                        // a failed read counts as not validated
                    }
                    if (valid) {
                        ComposeHelpersKt.logDebug("DL", "Data validated");
                        loader.completeRequest(response, date);
                    } else {
                        ComposeHelpersKt.logDebug("DL", "Data not validated");
                        loader.reportProgress(loader.requestId, -1L, -1L, "cancelled", "invalid", -1);
                    }
                } else {
                    loader.completeRequest(response, date);
                }
            }
        }
    }

    /**
     * Finds a request by scanning the peer's records for a matching requestId field rather than by
     * map key, unlike findRequest. Returns null when the peer or the request is unknown. A role
     * absent from peers throws NullPointerException from requireNonNull. The method is
     * synchronized on this instance, as getRequests and putRequest are.
     */
    public synchronized SegmentRecord getRequest(String type, String peerId, String requestId) {
        ConcurrentHashMap peerIdsCutoff = (ConcurrentHashMap) peers.get(type);
        Objects.requireNonNull(peerIdsCutoff);
        if (peerIdsCutoff.containsKey(peerId)) {
            peerIdsCutoff = (ConcurrentHashMap) peers.get(type);
            Objects.requireNonNull(peerIdsCutoff);
            ConcurrentHashMap requestsCutoff = (ConcurrentHashMap) peerIdsCutoff.get(peerId);
            Objects.requireNonNull(requestsCutoff);
            Iterator entryIterator = ((Iterable) requestsCutoff.entrySet()).iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                if (((SegmentRecord) entry.getValue()).requestId.equals(requestId)) {
                    return (SegmentRecord) entry.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Returns a new list holding every record of the peer under the role, or an empty list when
     * the peer is unknown. An unknown role throws NullPointerException.
     */
    public synchronized ArrayList getRequests(String type, String peerId) {
        ArrayList requests = new ArrayList();
        ConcurrentHashMap peerIdsCutoff = (ConcurrentHashMap) peers.get(type);
        Objects.requireNonNull(peerIdsCutoff);
        if (peerIdsCutoff.containsKey(peerId)) {
            peerIdsCutoff = (ConcurrentHashMap) peers.get(type);
            Objects.requireNonNull(peerIdsCutoff);
            ConcurrentHashMap requestsCutoff = (ConcurrentHashMap) peerIdsCutoff.get(peerId);
            Objects.requireNonNull(requestsCutoff);
            Iterator entryIterator = ((Iterable) requestsCutoff.entrySet()).iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                requests.add((SegmentRecord) entry.getValue());
            }
        }

        return requests;
    }

    /**
     * Each peer contributes the size of its request map, so the counts are of requests. Example:
     * client peers A with 2 requests and B with 1, plus server peer C with 4, give [3, 4]. Roles
     * are matched by identity against the maps stored under "server" and "client", and any other
     * role is ignored.
     */
    public int[] countPeers() {
        // [client requests, server requests]
        int[] counts = new int[]{0, 0};

        ConcurrentHashMap typeCutoff;
        for (Iterator typeIterator = peers.values().iterator(); typeIterator.hasNext(); ) {
            typeCutoff = (ConcurrentHashMap) typeIterator.next();
            Iterator peerIterator = ((Iterable) typeCutoff.values()).iterator();

            while (peerIterator.hasNext()) {
                ConcurrentHashMap peerIdsCutoff = (ConcurrentHashMap) peerIterator.next();
                if (typeCutoff == peers.get("server")) {
                    counts[1] += ((Map) peerIdsCutoff).size();
                } else if (typeCutoff == peers.get("client")) {
                    counts[0] += ((Map) peerIdsCutoff).size();
                }
            }
        }

        return counts;
    }

    /**
     * Collects the CacheEntry values whose complete flag is set. Every value is cast to
     * CacheEntry, so this fits only the peer-list mode, whereas getConnectedPeers filters by type
     * and tolerates a null map.
     */
    public ArrayList getSelectedPeers() {
        ArrayList selectedPeers = new ArrayList();
        Iterator entryIterator = peers.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();

            CacheEntry peer = (CacheEntry) entry.getValue();

            if (peer.complete) {
                selectedPeers.add(peer);
            }
        }

        return selectedPeers;
    }

    /**
     * Returns null for an unknown peer; findPeer delegates here.
     */
    public CacheEntry getPeer(String peer) {
        return (CacheEntry) peers.get(peer);
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes affect this storage.
     */
    public ConcurrentHashMap getPeers() {
        return peers;
    }

    /**
     * Key-based counterpart of getRequest, returning null when the peer or the request is absent.
     * An unknown role throws NullPointerException. Unlike getRequest, it is not synchronized.
     */
    public SegmentRecord findRequest(String connectionType, String peerId, String requestId) {
        ConcurrentHashMap peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
        Objects.requireNonNull(peerIdsCutoff);
        if (peerIdsCutoff.containsKey(peerId)) {
            peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
            Objects.requireNonNull(peerIdsCutoff);
            ConcurrentHashMap requestsCutoff = (ConcurrentHashMap) peerIdsCutoff.get(peerId);
            Objects.requireNonNull(requestsCutoff);
            if (requestsCutoff.containsKey(requestId)) {
                peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
                Objects.requireNonNull(peerIdsCutoff);
                requestsCutoff = (ConcurrentHashMap) peerIdsCutoff.get(peerId);
                Objects.requireNonNull(requestsCutoff);
                return (SegmentRecord) requestsCutoff.get(requestId);
            }
        }

        return null;
    }

    /**
     * Gathers the requests from all peers of a role that match video id, segment number and media
     * type. segmentNumber is compared with == on doubles, so 3.0 matches 3.0 but not 3.0000001. An
     * unknown role throws NullPointerException.
     */
    public ArrayList findMatchingRequests(String connectionType, String videoId, double segmentNumber, String mediaType) {
        ArrayList matchingRequests = new ArrayList();
        ConcurrentHashMap peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
        Objects.requireNonNull(peerIdsCutoff);
        Iterator peerEntryIterator = ((Iterable) peerIdsCutoff.entrySet()).iterator();

        while (peerEntryIterator.hasNext()) {
            Map.Entry peerId = (Map.Entry) peerEntryIterator.next();
            peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
            Objects.requireNonNull(peerIdsCutoff);
            ConcurrentHashMap peerConnectionRequests = (ConcurrentHashMap) peerIdsCutoff.get(peerId.getKey());
            Objects.requireNonNull(peerConnectionRequests);
            Iterator reqIter = peerConnectionRequests.entrySet().iterator();

            while (reqIter.hasNext()) {
                Map.Entry requestItem = (Map.Entry) reqIter.next();
                SegmentRecord existingRequest = (SegmentRecord) requestItem.getValue();
                if (existingRequest.videoId.equals(videoId) && existingRequest.segmentNumber == segmentNumber && existingRequest.mediaType.equals(mediaType)) {
                    matchingRequests.add(existingRequest);
                }
            }
        }

        return matchingRequests;
    }

    /**
     * Creates the peer's request map on first use, then stores a new SegmentRecord built from data
     * under requestId, replacing any earlier one. If the constructor throws JSONException, the
     * error is logged and the method returns whatever is already stored under that id, which is
     * null for a new id. Because the method is synchronized, the create-if-absent step cannot
     * interleave with the other synchronized methods. The role map for type must already exist.
     */
    public synchronized SegmentRecord putRequest(String type, String peerId, String requestId, JSONObject data) {
        if (!((ConcurrentHashMap) peers.get(type)).containsKey(peerId)) {
            ((ConcurrentHashMap) peers.get(type)).put(peerId, new ConcurrentHashMap());
        }

        try {
            ((ConcurrentHashMap) ((ConcurrentHashMap) peers.get(type)).get(peerId)).put(requestId, new SegmentRecord(requestId, peerId, data));
        } catch (JSONException parseError) {
            ComposeHelpersKt.logError("STORAGE", "Error parsing message to create WebRTCDraribexRequest Trace: " + Log.getStackTraceString(parseError));
        }

        return (SegmentRecord) ((ConcurrentHashMap) ((ConcurrentHashMap) peers.get(type)).get(peerId)).get(requestId);
    }

    /**
     * Frees resources according to storageType and leaves peers null, and each branch catches and
     * logs its own exceptions. Afterwards, only getConnectedPeers, removePeer, updateProgress and
     * cleanupExpiredRequests check for the null map.
     */
    public final void release() {
        switch (storageType) {
            case 0:
                try {
                    ComposeHelpersKt.logVerbose("EVENTS_P2P_LOADER", "Releasing EventsP2PLoader resources");
                    ConcurrentHashMap loaders = this.peers;
                    if (loaders != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) loaders.entrySet()) {
                            P2pLoader loader = (P2pLoader) entry.getValue();
                            if (loader != null) {
                                try {
                                    // A failing loader is skipped so the remaining loaders are
                                    // still released.
                                    loader.release();
                                } catch (Exception e) {
                                    // keep releasing the remaining loaders
                                }
                            }
                        }
                        this.peers.clear();
                        this.peers = null;
                    }
                    ComposeHelpersKt.logVerbose("EVENTS_P2P_LOADER", "EventsP2PLoader resources have been released");
                } catch (Exception e) {
                    com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing EventsP2PLoader resources: ", e, "EVENTS_P2P_LOADER");
                }
                return;
            case 1:
                try {
                    ComposeHelpersKt.logVerbose("FILE_REQUEST_STORAGE", "Releasing FileRequestStorage resources");
                    ConcurrentHashMap requestsByType = this.peers;
                    if (requestsByType != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) requestsByType.entrySet()) {
                            ConcurrentHashMap requestsByPeer = (ConcurrentHashMap) entry.getValue();
                            if (requestsByPeer != null) {
                                for (Map.Entry peerEntry : (Set<Map.Entry>) requestsByPeer.entrySet()) {
                                    ConcurrentHashMap requests = (ConcurrentHashMap) peerEntry.getValue();
                                    if (requests != null) {
                                        // Records are released before their maps are cleared,
                                        // innermost level first.
                                        for (SegmentRecord request : (Collection<SegmentRecord>) requests.values()) {
                                            if (request != null) {
                                                request.release();
                                            }
                                        }
                                        requests.clear();
                                    }
                                }
                                requestsByPeer.clear();
                            }
                        }
                        this.peers.clear();
                        this.peers = null;
                    }
                    ComposeHelpersKt.logVerbose("FILE_REQUEST_STORAGE", "FileRequestStorage resources have been released");
                } catch (Exception e) {
                    com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing FileRequestStorage resources: ", e, "FILE_REQUEST_STORAGE");
                }
                return;
            default:
                try {
                    ConcurrentHashMap peerEntries = this.peers;
                    if (peerEntries != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) peerEntries.entrySet()) {
                            CacheEntry peer = (CacheEntry) entry.getValue();
                            if (peer != null) {
                                try {
                                    // Entries are reset field by field as well as removed from the
                                    // map. Any reference to a CacheEntry kept outside this map
                                    // then no longer shows it as complete or connected.
                                    WebRtcPeer connection = peer.connection;
                                    if (connection != null) {
                                        try {
                                            connection.close();
                                        } catch (Exception e) {
                                            // the entry is reset regardless
                                        }
                                        peer.connection = null;
                                    }
                                    peer.position = null;
                                    peer.complete = false;
                                    peer.index = 0;
                                    peer.priority = 0;
                                    peer.rank = 0;
                                    peer.order = 0;
                                    peer.key = null;
                                } catch (Exception e) {
                                    // keep releasing the remaining peers
                                }
                            }
                        }
                        this.peers.clear();
                        this.peers = null;
                    }
                } catch (Exception e) {
                    com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during PeerListStorage release: ", e, "PEER_LIST");
                }
                return;
        }
    }

    /**
     * Removes one request by key and ignores an unknown peer or request. A peer left with no
     * requests keeps its empty map, unlike in cleanupExpiredRequests. An unknown role throws
     * NullPointerException.
     */
    public void removeRequest(String connectionType, String peerId, String requestId) {
        ConcurrentHashMap peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
        Objects.requireNonNull(peerIdsCutoff);
        if (peerIdsCutoff.containsKey(peerId)) {
            peerIdsCutoff = (ConcurrentHashMap) peers.get(connectionType);
            Objects.requireNonNull(peerIdsCutoff);
            ConcurrentHashMap requestsCutoff = (ConcurrentHashMap) peerIdsCutoff.get(peerId);
            Objects.requireNonNull(requestsCutoff);
            requestsCutoff.remove(requestId);
        }
    }

    /**
     * Removes the loader by key without calling its release, then logs how many loaders remain.
     */
    public void unregisterLoader(String peerId) {
        peers.remove(peerId);
        ComposeHelpersKt.logVerbose("EVENTS_P2P", "[EventsP2PLoader] P2P Loader unregistered for events. Number registered :  " + peers.size());
    }

    /** The peers with an open data channel. */
    public ArrayList getConnectedPeers() {
        ArrayList connected = new ArrayList();
        if (peers == null) {
            return connected;
        }
        for (Object value : peers.values()) {
            // The instanceof check lets this run in any storage mode, and it returns an empty list
            // when the values are not CacheEntry.
            if (value instanceof CacheEntry && ((CacheEntry) value).complete) {
                connected.add(value);
            }
        }
        return connected;
    }

    /**
     * Returns the same live map as getPeers, typed for the peer-list mode. The generic type is not
     * checked at runtime.
     */
    public ConcurrentHashMap<String, CacheEntry> peers() {
        return peers;
    }

    /** Forgets every request from or to the peer. */
    public void removePeer(String peerId) {
        if (peers == null || peerId == null) {
            return;
        }
        // Each role map drops the peer key together with all its requests. Values that are not
        // maps, as in the other modes, are skipped.
        for (Object role : peers.values()) {
            if (role instanceof ConcurrentHashMap) {
                ((ConcurrentHashMap) role).remove(peerId);
            }
        }
    }

    /** Progress of a request this client serves: the bytes sent so far. */
    public void updateProgress(long sentBytes, String peerId, String requestId, String status, String details) {
        // Only the "server" role is searched. Every peer's map in it that holds requestId gets
        // sentBytes and lastUpdate set.
        ConcurrentHashMap server = peers == null ? null : (ConcurrentHashMap) peers.get("server");
        if (server == null) {
            return;
        }
        for (Object byPeer : server.values()) {
            SegmentRecord record = (SegmentRecord) ((ConcurrentHashMap) byPeer).get(requestId);
            if (record != null) {
                record.sentBytes = sentBytes;
                record.lastUpdate = System.currentTimeMillis();
            }
        }
    }

    /**
     * Returns the same result as getPeer.
     */
    public CacheEntry findPeer(String peerId) {
        return getPeer(peerId);
    }
}
