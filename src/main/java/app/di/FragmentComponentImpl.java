/*
 * Fragment-level component: it declares Hilt's fragment entry point and many fragment injector
 * interfaces, and its one field, the activity component, answers the only method shown.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl implements DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, FragmentComponent,
        fragments.FragmentInjector, Ja.FragmentInjector, Ka.FragmentInjector, La.FragmentInjector,
        Ma.FragmentInjector, Ma.ScreenFragmentInjector, Na.FragmentInjector, pages.FragmentInjector,
        panes.FragmentInjector, sections.FragmentInjector, views.FragmentInjector, parts.FragmentInjector,
        Va.FragmentInjector, Va.ScreenFragmentInjector, Bb.FragmentInjector,
        phone.PhoneInjector, passcode.PassInjector, passcode.RegisterPassInjector, otp2.DrmTodayClient,
        channel.ChannelInjector, content.ContentInjector {

    /**
     * Set once by the constructor and never replaced.
     */
    public final FeatureFlagComponent featureComponent;

    public FragmentComponentImpl(FeatureFlagComponent featureComponent) {
        this.featureComponent = featureComponent;
    }

    // FragmentEntryPoint: fragments take their view models from the activity's factory.
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Nothing is stored here, so each call rebuilds the key map and a view model builder
        // inside FeatureFlagComponent.
        return this.featureComponent.getHiltInternalFactoryFactory();
    }
}
