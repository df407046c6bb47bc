/*
 * Root dependency graph for the app. The constructor fills 43 provider fields, each built from
 * this component and its own index. The typed getters below hand those same fields out through
 * unchecked casts, under the names that the view model component, the activities and
 * HiltApplicationBase read them by. Both DAO entry points go through provider42, and
 * createTrackingDatabase builds a Room database from the application context kept in
 * applicationModule. All fields are final and written once, so the set of providers is fixed after
 * construction.
 */
package app.di;

import core.DependencyModule;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import util.HashUtils;

import io.obvibex.tracking.internal.HiltWrapper_TrackingImpl_TrackingDatabaseProviderEntryPoint;
import io.obvibex.tracking.persistent.OnTrackingDatabase;
import app.tracking.db.EventDao;
import app.tracking.db.LogDao;

/**
 * Owns providers 0 to 42 and builds the tracking database behind the Hilt tracking entry point.
 */
public final class ApplicationComponentImpl implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, HiltWrapper_TrackingImpl_TrackingDatabaseProviderEntryPoint, GeneratedComponent {

    public final ApplicationComponentImpl self;
    /**
     * Kept for the Context it provides; createTrackingDatabase here and
     * HiltApplicationBase.onCreate both read it through
     * ApplicationContextModule_ProvideContextFactory.provideContext.
     */
    public final ApplicationContextModule applicationModule;

    /**
     * Each providerN is final, set once in the constructor, and built with the index N itself,
     * e.g. provider23 gets 23. HiltApplicationBase.onCreate reads provider0 directly and casts its
     * value to ClientConfig.
     */
    public final Provider provider0;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider provider13;
    public final Provider provider14;
    public final Provider provider15;
    public final Provider provider16;
    public final Provider provider17;
    public final Provider provider18;
    public final Provider provider19;
    public final Provider provider20;
    public final Provider provider21;
    public final Provider provider22;
    public final Provider provider23;
    public final Provider provider24;
    public final Provider provider25;
    public final Provider provider26;
    public final Provider provider27;
    public final Provider provider28;
    public final Provider provider29;
    public final Provider provider30;
    public final Provider provider31;
    public final Provider provider32;
    public final Provider provider33;
    public final Provider provider34;
    public final Provider provider35;
    public final Provider provider36;
    public final Provider provider37;
    public final Provider provider38;
    public final Provider provider39;
    public final Provider provider40;
    public final Provider provider41;
    /**
     * Both provideEventDataDAO and provideLogDataDAO read this one and cast its value to
     * OnTrackingDatabase; a value of any other type fails there with ClassCastException.
     */
    public final Provider provider42;

    /**
     * Fields are assigned in the order shown, not by index (1 before 0, 25 before 23), and every
     * provider is handed this while the fields assigned after it are still null.
     */
    public ApplicationComponentImpl(ApplicationContextModule applicationModule, DependencyModule dependencyModule) {
        this.self = this;
        this.applicationModule = applicationModule;
        // HashUtils.provider takes the component and the index; no DoubleCheck wrapper is added at
        // this point, unlike for the ServiceProvider fields below.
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
        // From 23 on, except 24 and 25, each provider is a ServiceProvider wrapped by DoubleCheck.provider
        // instead of coming from HashUtils.provider.
        this.provider23 = DoubleCheck.provider(new ServiceProvider(this, 23));
        // DoubleCheck.provider calls the wrapped ServiceProvider on the first get() only and
        // returns that same object on every later get(), with locking so that concurrent first
        // calls still yield one instance.
        this.provider27 = DoubleCheck.provider(new ServiceProvider(this, 27));
        this.provider26 = DoubleCheck.provider(new ServiceProvider(this, 26));
        this.provider29 = DoubleCheck.provider(new ServiceProvider(this, 29));
        this.provider28 = DoubleCheck.provider(new ServiceProvider(this, 28));
        this.provider30 = DoubleCheck.provider(new ServiceProvider(this, 30));
        this.provider32 = DoubleCheck.provider(new ServiceProvider(this, 32));
        this.provider31 = DoubleCheck.provider(new ServiceProvider(this, 31));
        this.provider33 = DoubleCheck.provider(new ServiceProvider(this, 33));
        this.provider34 = DoubleCheck.provider(new ServiceProvider(this, 34));
        this.provider35 = DoubleCheck.provider(new ServiceProvider(this, 35));
        this.provider36 = DoubleCheck.provider(new ServiceProvider(this, 36));
        this.provider37 = DoubleCheck.provider(new ServiceProvider(this, 37));
        this.provider39 = DoubleCheck.provider(new ServiceProvider(this, 39));
        this.provider40 = DoubleCheck.provider(new ServiceProvider(this, 40));
        this.provider38 = DoubleCheck.provider(new ServiceProvider(this, 38));
        this.provider41 = DoubleCheck.provider(new ServiceProvider(this, 41));
        this.provider42 = DoubleCheck.provider(new ServiceProvider(this, 42));
    }

    /**
     * Each call makes a new builder and a new OnTrackingDatabase; nothing in this method caches
     * the result, so sharing one database depends on callers reusing what it returns.
     */
    public final OnTrackingDatabase createTrackingDatabase() {
        // The Context comes from applicationModule and is narrowed to its Application;
        // checkNotNullFromProvides throws NullPointerException if that yields null, before Room
        // sees it.
        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
        Preconditions.checkNotNullFromProvides(application);
        // Room keys the database file by the name on-tracking; a different name would open a
        // separate file without any of the stored rows.
        RoomDatabase.Builder<OnTrackingDatabase> builder = Room.databaseBuilder(application, OnTrackingDatabase.class, "on-tracking");
        // The four migration objects are registered on one builder; when the file on disk has an
        // older schema version, Room chains migrations by their version ranges, and a gap in that
        // chain makes opening the database fail.
        builder.addMigrations(OnTrackingDatabase.l, OnTrackingDatabase.m, OnTrackingDatabase.n, OnTrackingDatabase.o);
        OnTrackingDatabase db = builder.build();
        return db;
    }

    // HiltWrapper entry point: provide EventDataDAO
    @Override
    public final EventDao provideEventDataDAO() {
        // This DAO and the log DAO share one database object, built on first use.
        EventDao dao = ((OnTrackingDatabase) provider42.get()).u();
        // A null DAO stops here with a NullPointerException instead of reaching the caller.
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    @Override
    public final LogDao provideLogDataDAO() {
        // Same cast and null check as provideEventDataDAO; only the DAO accessor and the return
        // type differ.
        LogDao dao = ((OnTrackingDatabase) provider42.get()).v();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    // ActivityRetainedComponentBuilderEntryPoint: each activity's retained component starts here.
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new RetainedComponentBuilder is made per call and gets this component as its parent;
        // no builder is kept here.
        return new RetainedComponentBuilder(this);
    }

    // FragmentGetContextFixEntryPoint: no module turns the fix off.
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // Collections.emptySet() returns a shared immutable set, so any attempt to add to it
        // throws UnsupportedOperationException.
        return Collections.emptySet();
    }

    // The bindings by the names the view model component and the activities read them under.
    @SuppressWarnings("unchecked")
    public final Provider<app.drm.AuthRepository> getAuthRepositoryProvider() {
        // Each getter casts a raw Provider field to a typed one without any runtime check; a wrong
        // field would surface only as a ClassCastException where the provided value is used.
        return (Provider<app.drm.AuthRepository>) provider2;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.graphql.AuthRemoteDataSource> getAuthRemoteDataSourceProvider() {
        return (Provider<app.graphql.AuthRemoteDataSource>) provider3;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.AnalyticsTracker> getAnalyticsTrackerProvider() {
        return (Provider<app.content2.AnalyticsTracker>) provider6;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.TrackingHub> getTrackingHubProvider() {
        return (Provider<app.content2.TrackingHub>) provider8;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.ContentRepository2> getContentRepository2Provider() {
        return (Provider<app.content2.ContentRepository2>) provider10;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.RemoteConfigManager> getRemoteConfigManagerProvider() {
        // getConfigRepositoryProvider below returns this same provider13 field, so the two names
        // yield one provider, typed as RemoteConfigManager both times.
        return (Provider<app.content2.RemoteConfigManager>) provider13;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.RemoteConfigManager> getConfigRepositoryProvider() {
        return (Provider<app.content2.RemoteConfigManager>) provider13;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.PlaylistRepository> getPlaylistRepositoryProvider() {
        return (Provider<app.content2.PlaylistRepository>) provider18;
    }

    @SuppressWarnings("unchecked")
    public final Provider<io.obvibex.tracking.internal.TrackingSuggestionContentRepository> getTrackingSuggestionRepositoryProvider() {
        return (Provider<io.obvibex.tracking.internal.TrackingSuggestionContentRepository>) provider22;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.ContentRepository3> getSearchRepositoryProvider() {
        // provider23 is one of the DoubleCheck-wrapped ServiceProviders, so every get() on it
        // after the first returns the same object.
        return (Provider<app.content2.ContentRepository3>) provider23;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.drm.UserSessionRepository> getUserSessionRepositoryProvider() {
        // provider26 is DoubleCheck-wrapped as well, so one value is reused across all its get()
        // calls.
        return (Provider<app.drm.UserSessionRepository>) provider26;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.DeviceRepository> getDeviceRepositoryProvider() {
        return (Provider<app.content2.DeviceRepository>) provider28;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.OtpPrefs> getOtpPrefsProvider() {
        return (Provider<app.content2.OtpPrefs>) provider30;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.HomepageRepository> getHomepageRepositoryProvider() {
        return (Provider<app.content2.HomepageRepository>) provider31;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.ChannelHolder> getChannelHolderProvider() {
        return (Provider<app.content2.ChannelHolder>) provider33;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.drm.ContentRepository> getDrmContentRepositoryProvider() {
        return (Provider<app.drm.ContentRepository>) provider34;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.drm.AnalyticsUrlBuilder> getAnalyticsUrlBuilderProvider() {
        return (Provider<app.drm.AnalyticsUrlBuilder>) provider35;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.TelevisionRepository> getTelevisionRepositoryProvider() {
        return (Provider<app.content2.TelevisionRepository>) provider36;
    }

    /**
     * provider37 to provider42 are all DoubleCheck-wrapped, so the values read through them here
     * and in the getters below are each created once per component.
     */
    @SuppressWarnings("unchecked")
    public final Provider<app.drm.DrmManager> getDrmManagerProvider() {
        return (Provider<app.drm.DrmManager>) provider37;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.SubscriptionRepository> getSubscriptionRepositoryProvider() {
        return (Provider<app.content2.SubscriptionRepository>) provider38;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.ContentRepository2> getContentRepositoryProvider() {
        // Same provider10 as getContentRepository2Provider; both names hand out one HashUtils
        // provider with the same ContentRepository2 type.
        return (Provider<app.content2.ContentRepository2>) provider10;
    }

    @SuppressWarnings("unchecked")
    public final Provider<app.content2.ContentRepository> getStudioRepositoryProvider() {
        // The only getter typed as app.content2.ContentRepository; it is backed by provider41,
        // distinct from the provider10 used for ContentRepository2.
        return (Provider<app.content2.ContentRepository>) provider41;
    }

    /** The same providers under the names the activities' injectors read them by (ActivityInjector). */
    public final Provider<app.content2.TrackingHub> getTrackingHub() {
        // Returns the identical provider8 object as getTrackingHubProvider; these three shorter
        // names add no behavior.
        return getTrackingHubProvider();
    }

    public final Provider<app.content2.AnalyticsTracker> getAnalyticsTracker() {
        return getAnalyticsTrackerProvider();
    }

    public final Provider<app.drm.AuthRepository> getAuthRepository() {
        return getAuthRepositoryProvider();
    }
}
