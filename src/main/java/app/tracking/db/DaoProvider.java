/*
 * Creates, on each call, a new DAO bound to the tracking database captured at construction.
 */
package app.tracking.db;

import io.obvibex.tracking.persistent.OnTrackingDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoProvider implements Function0 {
    public final int kind;
    public final OnTrackingDatabase_Impl database;

    public DaoProvider(OnTrackingDatabase_Impl onTrackingDatabase_Impl, int i) {
        this.kind = i;
        this.database = onTrackingDatabase_Impl;
    }

    // kind selects which DAO is created for the database
    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 map to the event, log and content DAOs, and any other value builds the
        // block-tracking DAO, so an out-of-range kind never fails.
        switch (this.kind) {
            case 0:
                return new EventDataDao(this.database);
            case 1:
                return new LogDataDao(this.database);
            case 2:
                return new ContentTrackingDao(this.database);
            default:
                return new BlockTrackingDao2(this.database);
        }
    }
}
