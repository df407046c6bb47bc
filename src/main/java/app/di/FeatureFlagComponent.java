/*
 * Activity-level component: it builds the map of view model class names that Hilt's view model
 * factory accepts, and it hands out builders for view model and fragment components. Every call to
 * buildFeatureFlags creates a fresh 32-entry map, and getHiltInternalFactoryFactory pairs such a
 * map with a new ViewModelComponentBuilderImpl over the two parent components that the constructor
 * stored. FragmentComponentImpl reaches the same factory through this object.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

public final class FeatureFlagComponent extends ComponentBase {

    public final FeatureFlagComponent self;
    public final ApplicationComponentImpl applicationComponent;
    /**
     * Parent retained component; together with applicationComponent it is passed unchanged into
     * every ViewModelComponentBuilderImpl made here.
     */
    public final ViewModelComponentImpl serviceComponent;

    public FeatureFlagComponent(ApplicationComponentImpl applicationComponent, ViewModelComponentImpl serviceComponent) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        this.serviceComponent = serviceComponent;
    }

    /**
     * Keys stay plain strings, and LazyClassKeyMap lets callers look them up by Class by comparing
     * with the class's getName(), so each key must spell the full class name exactly.
     */
    public final Map<Class<?>, Boolean> buildFeatureFlags() {
        // 32 matches the number of puts below exactly; it only sizes the builder, and build()
        // throws IllegalArgumentException if two puts share a key.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(32);
        // Every entry maps to this one Boolean.TRUE; no key maps to false.
        Boolean enabled = Boolean.TRUE;
        ImmutableMap featureMap = builder.put("app.schedule.ChannelSource", enabled)
                .put("app.collection.CollectionViewModel", enabled)
                .put("app.main.MainViewModel", enabled)
                .put("search.SearchViewModel", enabled)
                .put("app.flow2.FlowViewModel", enabled)
                .put("app.flow.SeriesDetailViewModel", enabled)
                .put("app.subscription.ui3.ProfileViewModel", enabled)
                .put("otp.handlers.OtpViewModel", enabled)
                .put("app.login3.PassViewModel", enabled)
                .put("login.phone.PhoneViewModel", enabled)
                .put("app.login.v2.IntroLoginViewModel", enabled)
                .put("app.login2.LoginViewModel", enabled)
                .put("app.main.MenuViewModel", enabled)
                .put("otp2.OtpViewModel", enabled)
                .put("app.player4.PlayerViewModel", enabled)
                .put("app.player6.PlayerViewModel", enabled)
                .put("app.channel2.ChannelViewModel", enabled)
                .put("app.redeem.ContentViewModel", enabled)
                .put("app.subscription3.PlanSelectionViewModel", enabled)
                .put("app.subscription3.SubscriptionPlanViewModel", enabled)
                .put("app.callbacks.SearchViewModel", enabled)
                .put("app.payment.flow.SelectPaymentViewModel", enabled)
                .put("app.subscription4.SubscriptionViewModel", enabled)
                .put("app.subscription4.PlanSelectionViewModel", enabled)
                .put("app.settings.nav.SettingsViewModel", enabled)
                .put("app.splash.SplashViewModel", enabled)
                .put("app.studio.ui.StudioViewModel", enabled)
                .put("app.submenu.SubmenuViewModel", enabled)
                .put("app.subscription.state.SubscriptionViewModel", enabled)
                .put("app.subscription.nav.SubscriptionState", enabled)
                .put("app.player.ui.TransactionHistoryViewModel", enabled)
                .put("app.toolbar.ToolbarViewModel", enabled)
                .build();
        // A new map and a new LazyClassKeyMap are built on every call, and nothing is cached.
        return LazyClassKeyMap.of(featureMap);
    }

    // ActivityEntryPoint: the activity's default view model factory goes through Hilt's.
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Both arguments are rebuilt on each call; FragmentComponentImpl delegates here too, so
        // fragments resolve view models against the same keys as the activity.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(buildFeatureFlags(), getViewModelComponentBuilder());
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        return buildFeatureFlags();
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new builder per call, always over the same two parents stored by the constructor.
        return new ViewModelComponentBuilderImpl(this.applicationComponent, this.serviceComponent);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each fragment builder gets this component as its parent.
        return new FragmentComponentBuilderImpl(this);
    }
}
