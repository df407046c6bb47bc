/*
 * Activity-retained component: it keeps the application component and one DoubleCheck-wrapped
 * lifecycle provider, gives each activity a builder tied to both, and returns that provider's
 * cached RetainedLifecycleImpl as the retained lifecycle.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ViewModelComponentImpl implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent, ActivityRetainedComponent {

    public final ViewModelComponentImpl self;
    public final ApplicationComponentImpl applicationComponent;
    /**
     * One per instance of this class, so two retained components get two different lifecycle
     * objects.
     */
    public final Provider repositoryProvider;

    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponent) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        // ProviderFactory makes a new object on every get(), so any reuse has to come from the
        // DoubleCheck.provider wrapper.
        this.repositoryProvider = DoubleCheck.provider(new ProviderFactory());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // A new builder per call, carrying both the application component and this retained
        // component.
        return new ActivityComponentBuilderImpl(this.applicationComponent, this);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Every call returns the same object for this component: the first RetainedLifecycleImpl
        // that ProviderFactory made.
        return (ActivityRetainedLifecycle) this.repositoryProvider.get();
    }
}
