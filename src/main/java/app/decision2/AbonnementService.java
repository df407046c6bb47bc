/*
 * Keeps the set of peers this client has subscribed to, along with per-peer weights and their
 * running sum in totalWeight. requestSubscription records a peer and sends it an aboRequest over
 * the session's transport; cancelSubscription sends cancelAbo and removes the peer from both
 * collections. getSubscribedPeers returns the subscribed peers that the signaling storage still
 * knows, as sorted CacheEntry objects. release cancels every subscription, clears the collections
 * and nulls the session and collections, so no other method may be called afterwards.
 */
package app.decision2;

import app.callback.ResponseHandler;
import app.http.PeerMessageCodec;
import app.p2p.storage.P2pStorage;
import app.storage.CacheEntry;
import app.subscription3.ComposeHelpersKt;

import factory.P2PFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public final class AbonnementService {

    public P2PFactory session;
    public double totalWeight;
    public HashMap peerWeights;
    public ArrayList subscribedPeers;
    public boolean active;


    /**
     * The id is added before the message goes out and only if it is absent, so repeated requests
     * never duplicate a list entry. The reply is handled by ResponseHandler variant 27.
     */
    public final void requestSubscription(String clientId) {
        PeerMessageCodec transportService = this.session.transportService;
        HashMap subscription = new HashMap();
        subscription.put("type", "aboRequest");
        subscription.put("resource", 1.0);
        if (!this.subscribedPeers.contains(clientId)) {
            this.subscribedPeers.add(clientId);
        }
        transportService.sendMessage(
            clientId,
            new JSONObject(subscription),
            new ResponseHandler(27, this, this));
    }

    /**
     * Ids with no stored weight are ignored. Example: with weights {a=3, b=2} and totalWeight 5,
     * removeWeight("a") leaves {b=2} and a total of 2.
     */
    public final void removeWeight(String clientId) {
        if (this.peerWeights.containsKey(clientId)) {
            // The stored value must be an Integer, which addPeer supplies by boxing its int
            // argument.
            int weight = (int) this.peerWeights.get(clientId);
            this.peerWeights.remove(clientId);
            this.totalWeight -= weight;
        }
    }

    /**
     * Get a sorted list of peers that have subscribed
     */
    public final ArrayList getSubscribedPeers() {
        P2pStorage p2pStorage = this.session.signalingChannel;
        ArrayList subscribedPeers = this.subscribedPeers;

        // Ensure we don't modify the original list
        ArrayList activeSubscribed = new ArrayList<>();

        // Keep only the peers known to the storage
        for (String peerId : (ArrayList<String>) subscribedPeers) {
            // Subscribed ids that the storage no longer knows are dropped. The result holds the
            // storage's CacheEntry values, not the id strings.
            if (p2pStorage.peers.containsKey(peerId)) {
                activeSubscribed.add((CacheEntry) p2pStorage.peers.get(peerId));
            }
        }

        // Sort by natural order
        Collections.sort(activeSubscribed);
        // Sorting relies on CacheEntry's natural ordering. PeerSelectionTask uses element 0 of
        // this list.
        return activeSubscribed;
    }

    /**
     * Check if the AbonnementService is active
     */
    public final boolean isActive() {
        return this.active;
    }

    /**
     * Release all resources associated with this AbonnementService instance.
     */
    public final void release() {
        try {
            ComposeHelpersKt.logVerbose("ABONNEMENT_SERVICE", "Releasing AbonnementService resources");

            // Cancel active subscriptions first to notify peers
            if (this.subscribedPeers != null && !this.subscribedPeers.isEmpty()) {
                // Create a copy because cancelSubscription modifies the list
                ArrayList<String> peersCopy = new ArrayList<String>(this.subscribedPeers);
                // The loop walks a copy because cancelSubscription removes the peer from
                // subscribedPeers, and changing a list while iterating it with for-each throws
                // ConcurrentModificationException.
                for (String peerId : peersCopy) {
                    try {
                        cancelSubscription(peerId);
                    } catch (Exception e) {
                        // Continue even if cancelling fails
                    }
                }
            }

            // Clear peer weights
            if (this.peerWeights != null && !this.peerWeights.isEmpty()) {
                // The keys are copied for the same reason: removeWeight removes entries from
                // peerWeights.
                ArrayList<String> peerKeys = new ArrayList<String>(this.peerWeights.keySet());
                for (String peerId : peerKeys) {
                    try {
                        removeWeight(peerId);
                    } catch (Exception e) {
                        ComposeHelpersKt.logError("ABONNEMENT_SERVICE", "Error freeing resources for peer " + peerId + ": " + e.getMessage());
                    }
                }
            }

            // Explicitly clear collections
            if (this.peerWeights != null) {
                this.peerWeights.clear();
                this.peerWeights = null;
            }

            // After this point the fields are null, so calling requestSubscription,
            // cancelSubscription or getSubscribedPeers would throw a NullPointerException.
            if (this.subscribedPeers != null) {
                this.subscribedPeers.clear();
                this.subscribedPeers = null;
            }

            // Reset state
            this.totalWeight = 0;
            this.active = false;

            // Null out references
            this.session = null;

            ComposeHelpersKt.logVerbose("ABONNEMENT_SERVICE", "AbonnementService resources have been released");
        } catch (Exception e) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error releasing AbonnementService resources: ", e,
                    "ABONNEMENT_SERVICE");
        }
    }

    /**
     * A repeated id replaces its stored weight, while totalWeight still grows by the new weight.
     */
    public final void addPeer(int weight, String clientId) {
        this.peerWeights.put(clientId, weight);
        this.totalWeight += weight;
    }

    /**
     * Cancel subscription for a specific peer
     */
    public final void cancelSubscription(String clientId) {
        // The peer qualifies if it is in either collection, so a peer that only has a weight still
        // receives cancelAbo.
        if (this.peerWeights.containsKey(clientId) || this.subscribedPeers.contains(clientId)) {
            PeerMessageCodec transportService = this.session.transportService;
            HashMap cancelMessage = new HashMap();
            cancelMessage.put("type", "cancelAbo");
            transportService.sendMessage(
                clientId,
                new JSONObject(cancelMessage),
                new app.callback.ResponseHandler(13, this, this)
            );
            // Removing by index removes only the first occurrence and avoids the remove(Object)
            // overload.
            int peerIndex = this.subscribedPeers.indexOf(clientId);
            if (peerIndex > -1) {
                this.subscribedPeers.remove(peerIndex);
            }

            // The weight goes even when the peer was not in the subscribed list.
            removeWeight(clientId);
        }
    }
}
