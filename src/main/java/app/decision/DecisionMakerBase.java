/*
 * Default decision strategy. decide is final and only forwards to startDecision, so subclasses
 * change behaviour by overriding startDecision. Here startDecision delivers a single request at
 * once through a new payload, getSegments returns an empty list and updateStatus does nothing.
 */
package app.decision;

import payload.DrmTodayPayload;

import telemetry.CurrentRequestsProgress;
import telemetry.InputRequest;
import telemetry.MediaRequest;

import download2.DownloadState;

import factory.CoreFactory;

import java.util.ArrayList;

public abstract class DecisionMakerBase {

    public ArrayList<MediaRequest> getSegments(CurrentRequestsProgress current, int segmentsToGet, CoreFactory playerHandler) {
        return new ArrayList<>();
    }

    public void updateStatus(final CurrentRequestsProgress current, final DownloadState progress, final CoreFactory playerHandler) {
    }

    public DrmTodayPayload startDecision(InputRequest mr, CoreFactory playerHandler) {
        DrmTodayPayload deferred = new DrmTodayPayload();
        ArrayList<MediaRequest> decisions = new ArrayList<>();
        // Both URL arguments are the origin URL. This is the same constructor form the subclass
        // uses for its HTTP fallback.
        decisions.add(new MediaRequest(mr.getMediaType(), mr.getIndex(), mr.getQuality(), mr.getOriginUrl().toString(), mr.getOriginUrl().toString(), mr.progressOutputStream));
        deferred.deliver(decisions);
        return deferred;
    }

    /** The decision for a request: the list of sub-requests, delivered through the payload. */
    public final DrmTodayPayload decide(InputRequest mr, CoreFactory playerHandler) {
        return startDecision(mr, playerHandler);
    }
}
