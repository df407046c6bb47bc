package app.decision;

import drm.DrmTodayPayload;

import telemetry.CurrentRequestsProgress;
import telemetry.InputRequest;
import telemetry.MediaRequest;

import android.support.v4.media.session.s_2;

import download2.DownloadState;

import factory.CoreFactory;

import java.util.ArrayList;

/**
 * Base for decision makers. Subclasses choose how each requested segment is fetched and report
 * progress through updateStatus.
 */
public abstract class DecisionMakerBase extends s_2 {

    public abstract ArrayList<MediaRequest> getSegments(CurrentRequestsProgress current, int segmentsToGet, CoreFactory playerHandler);

    public abstract void updateStatus(final CurrentRequestsProgress current, final DownloadState progress, final CoreFactory playerHandler);

    /**
     * The returned payload is where the chosen MediaRequest list is delivered.
     */
    public abstract DrmTodayPayload startDecision(InputRequest mr, CoreFactory playerHandler);
}
