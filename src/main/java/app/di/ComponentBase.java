/*
 * Declares no members and only gathers interfaces: Hilt's activity entry points plus the activity
 * injectors of several screens, so a concrete subclass such as FeatureFlagComponent has to provide
 * every method they declare.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ComponentBase implements DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, ActivityComponent,
        app.login.LoginInjector, Oa.ActivityInjector, Ya.ActivityInjector, app.collection.CollectionsInjector,
        app.flow4.PlayerActivityInjector, app.flow.DetailSeriesInjector, app.studio.StudioProfileInjector,
        app.subscription.nav.ActivityInjector, app.urgent.UrgentModeInjector {
}
