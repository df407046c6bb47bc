package drm.today;

import database.DatabaseException;

/**
 * Adds no members; only a distinct type callers can catch.
 */
public final class DrmTodayFailure extends DatabaseException {
}
