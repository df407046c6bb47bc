package app.concurrent;

import payload.DrmTodayPayload;

/** The settable future handed through a peer search (selection, broadcast, timeout). */
public final class ResultHolder extends DrmTodayPayload {
}
