package app.di;

/**
 * Gathers all the activity injector interfaces in one type; FeatureFlagComponent extends it.
 */
public abstract class ComponentBase implements Y6.a_2, Y6.h_2, Z6.g_2, b7.a_2,
        activities.ActivityInjector, Oa.ActivityInjector, Ya.ActivityInjector, app.collection.ActivityInjector,
        screens.ActivityInjector, Gb.ActivityInjector, Zb.ActivityInjector,
        app.subscription.nav.ActivityInjector, mc.ActivityInjector {
}
