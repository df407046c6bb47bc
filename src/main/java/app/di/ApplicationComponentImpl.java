package app.di;

import core.DependencyModule;

import android.app.Application;

import c4.A_2;

import util.HashUtils;

import io.obvibex.tracking.internal.HiltWrapper_TrackingImpl_TrackingDatabaseProviderEntryPoint;
import io.obvibex.tracking.persistent.OnTrackingDatabase;

/**
 * Owns providers 0 to 41 and builds the tracking database behind the Hilt tracking entry point.
 */
public final class ApplicationComponentImpl implements W6.a_2, Z6.c_2, b7.a_2, HiltWrapper_TrackingImpl_TrackingDatabaseProviderEntryPoint, GeneratedComponent {

    public final ApplicationComponentImpl self;
    public final a7.a_2 applicationModule;

    public final c7.d_2 provider0;
    public final c7.d_2 provider1;
    public final c7.d_2 provider2;
    public final c7.d_2 provider3;
    public final c7.d_2 provider4;
    public final c7.d_2 provider5;
    public final c7.d_2 provider6;
    public final c7.d_2 provider7;
    public final c7.d_2 provider8;
    public final c7.d_2 provider9;
    public final c7.d_2 provider10;
    public final c7.d_2 provider11;
    public final c7.d_2 provider12;
    public final c7.d_2 provider13;
    public final c7.d_2 provider14;
    public final c7.d_2 provider15;
    public final c7.d_2 provider16;
    public final c7.d_2 provider17;
    public final c7.d_2 provider18;
    public final c7.d_2 provider19;
    public final c7.d_2 provider20;
    public final c7.d_2 provider21;
    public final c7.d_2 provider22;
    public final c7.d_2 provider23;
    public final c7.d_2 provider24;
    public final c7.d_2 provider25;
    public final c7.d_2 provider26;
    public final c7.d_2 provider27;
    public final c7.d_2 provider28;
    public final c7.d_2 provider29;
    public final c7.d_2 provider30;
    public final c7.d_2 provider31;
    public final c7.d_2 provider32;
    public final c7.d_2 provider33;
    public final c7.d_2 provider34;
    public final c7.d_2 provider35;
    public final c7.d_2 provider36;
    public final c7.d_2 provider37;
    public final c7.d_2 provider38;
    public final c7.d_2 provider39;
    public final c7.d_2 provider40;
    public final c7.d_2 provider41;

    /**
     * this is handed to every provider while the fields are still being assigned, so no get() may
     * run before the constructor returns.
     */
    public ApplicationComponentImpl(a7.a_2 applicationModule, DependencyModule dependencyModule) {
        this.self = this;
        this.applicationModule = applicationModule;
        // The assignments are not in numeric order. What matters is that the index passed with
        // this always matches the number of the field it is stored in.
        this.provider1 = HashUtils.provider(this, 1);
        this.provider0 = HashUtils.provider(this, 0);
        this.provider4 = HashUtils.provider(this, 4);
        this.provider5 = HashUtils.provider(this, 5);
        this.provider3 = HashUtils.provider(this, 3);
        this.provider7 = HashUtils.provider(this, 7);
        this.provider6 = HashUtils.provider(this, 6);
        this.provider2 = HashUtils.provider(this, 2);
        this.provider9 = HashUtils.provider(this, 9);
        this.provider8 = HashUtils.provider(this, 8);
        this.provider11 = HashUtils.provider(this, 11);
        this.provider12 = HashUtils.provider(this, 12);
        this.provider14 = HashUtils.provider(this, 14);
        this.provider16 = HashUtils.provider(this, 16);
        this.provider15 = HashUtils.provider(this, 15);
        this.provider17 = HashUtils.provider(this, 17);
        this.provider13 = HashUtils.provider(this, 13);
        this.provider10 = HashUtils.provider(this, 10);
        this.provider19 = HashUtils.provider(this, 19);
        this.provider18 = HashUtils.provider(this, 18);
        this.provider20 = HashUtils.provider(this, 20);
        this.provider21 = HashUtils.provider(this, 21);
        this.provider22 = HashUtils.provider(this, 22);
        this.provider24 = HashUtils.provider(this, 24);
        this.provider25 = HashUtils.provider(this, 25);
        // From 23 on, except 24 and 25, each provider is a ServiceProvider wrapped by c7.a_2.a
        // instead of coming from HashUtils.provider.
        this.provider23 = c7.a_2.a(new ServiceProvider(this, 23));
        this.provider27 = c7.a_2.a(new ServiceProvider(this, 27));
        this.provider26 = c7.a_2.a(new ServiceProvider(this, 26));
        this.provider29 = c7.a_2.a(new ServiceProvider(this, 29));
        this.provider28 = c7.a_2.a(new ServiceProvider(this, 28));
        this.provider30 = c7.a_2.a(new ServiceProvider(this, 30));
        this.provider32 = c7.a_2.a(new ServiceProvider(this, 32));
        this.provider31 = c7.a_2.a(new ServiceProvider(this, 31));
        this.provider33 = c7.a_2.a(new ServiceProvider(this, 33));
        this.provider34 = c7.a_2.a(new ServiceProvider(this, 34));
        this.provider35 = c7.a_2.a(new ServiceProvider(this, 35));
        this.provider36 = c7.a_2.a(new ServiceProvider(this, 36));
        this.provider37 = c7.a_2.a(new ServiceProvider(this, 37));
        this.provider39 = c7.a_2.a(new ServiceProvider(this, 39));
        this.provider40 = c7.a_2.a(new ServiceProvider(this, 40));
        this.provider38 = c7.a_2.a(new ServiceProvider(this, 38));
        this.provider41 = c7.a_2.a(new ServiceProvider(this, 41));
    }

    /**
     * Builds a new database object on every call, and this method caches nothing.
     */
    public final OnTrackingDatabase createTrackingDatabase() {
        Application application = Z7.a_2.y(this.applicationModule.c);
        c7.c_2.x(application);
        // Both DAO providers rely on the "on-tracking" name, so changing it moves both of them to
        // a different database.
        A_2 builder = c4.c_2.c(application, OnTrackingDatabase.class, "on-tracking");
        builder.a(OnTrackingDatabase.l, OnTrackingDatabase.m, OnTrackingDatabase.n, OnTrackingDatabase.o);
        OnTrackingDatabase db = (OnTrackingDatabase) builder.b();
        return db;
    }

    // HiltWrapper entry point: provide EventDataDAO
    @Override
    public final D7.i_2 provideEventDataDAO() {
        // Each call opens its own database object, so this DAO and the log DAO never share one
        // instance.
        D7.i_2 dao = createTrackingDatabase().u();
        c7.c_2.x(dao);
        return dao;
    }

    @Override
    public final D7.l_2 provideLogDataDAO() {
        D7.l_2 dao = createTrackingDatabase().v();
        c7.c_2.x(dao);
        return dao;
    }
}
